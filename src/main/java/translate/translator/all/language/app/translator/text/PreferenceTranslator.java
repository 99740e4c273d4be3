/*
 * Wraps the default SharedPreferences in one lazily created instance with typed getters and
 * setters for settings such as the target language, rating and promotion flags, text size and an
 * interval timestamp. Setters use apply, so the disk write is queued while later reads through the
 * same preferences already see the new value.
 */
package translate.translator.all.language.app.translator.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceTranslator {
    private final SharedPreferences mPref;
    private static PreferenceTranslator mTrans;

    private PreferenceTranslator(Context context) {
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceTranslator getInstance(Context context) {
        // The context from the first call is kept for the instance's lifetime, and contexts passed
        // later are ignored.
        if (mTrans == null) mTrans = new PreferenceTranslator(context);
        return mTrans;
    }

    public long getInterval() {
        // -1 marks a value never stored. The first call computes the current time in seconds plus
        // 10 days (864000 s), so 1,000,000 becomes 1,864,000, then saves it, and later calls
        // return that same value.
        long interval = mPref.getLong("interval", -1);
        if (interval != -1) return interval;
        interval = (System.currentTimeMillis() / 1000 + 10 * 24 * 60 * 60);
        setInterval(interval);
        return interval;
    }

    public void setLastSpinnerHistory(int position) {
        mPref.edit().putInt("lastSpinnerHistory", position).apply();
    }

    public void setInterval(Long value) {
        mPref.edit().putLong("interval", value).apply();
    }

    public void setRate(boolean value) {
        mPref.edit().putBoolean("rate", value).apply();
    }

    public void setTargetLanguage(int value) {
        mPref.edit().putInt("taal_naar", value).apply();
    }

    public void setPromotion(boolean promotion) {
        mPref.edit().putBoolean("promotion", promotion).apply();
    }

    public boolean getRate() {
        return mPref.getBoolean("rate", false);
    }

    public int getLastSpinnerHistory() {
        return mPref.getInt("lastSpinnerHistory", 0);
    }

    public boolean getShowKeyboard() {
        return mPref.getBoolean("showKeyboard", false);
    }

    public boolean getTranslateByEnter() {
        return mPref.getBoolean("translateByEnter", false);
    }

    public int getTextSize() {
        // textSize is stored as a string and parsed here, so a non-numeric stored value throws
        // NumberFormatException.
        return Integer.parseInt(mPref.getString("textSize", "20"));
    }

    public int getTargetLanguage() {
        return mPref.getInt("taal_naar", 0);
    }

    public boolean getPromotion() {
        return mPref.getBoolean("promotion", false);
    }
}

/*
 * Static helper that closes the soft keyboard opened for a field, using the field's window token.
 */
package translate.translator.all.language.app.translator.text;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class TransUtils {

    /**
     * Hides the soft keyboard that the given field opened; a missing context does nothing.
     */
    public static void hideSoftInputMethod(Context context, EditText editText) {
        if (context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 means no extra hide conditions; the token comes from the field, so the field
            // must be attached to a window.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}

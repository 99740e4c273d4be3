/*
 * Splits text into pieces no longer than a limit, keeping whole sentences together where possible.
 * splitText stores the limit in a static field, cuts the text into sentences with BreakIterator
 * and packs consecutive sentences into chunks. Any sentence that alone reaches the limit goes to
 * splitIntoChunks, which cuts it before whitespace or dots. splitIntoChunks relies on splitText
 * having set the limit first.
 */
package translate.translator.all.language.app.translator.text;

import java.text.BreakIterator;
import java.util.ArrayList;

public class Language {
    private static int limit;

    public static ArrayList<String> splitText(String text, int len) {
        limit = len;
        ArrayList<String> textList = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();

        BreakIterator sentence_iterator = BreakIterator.getSentenceInstance();
        sentence_iterator.setText(text);

        int sentence_index_end;
        int sentence_index_start = sentence_iterator.first();
        while ((sentence_index_end = sentence_iterator.next()) != BreakIterator.DONE) {
            data.add(text.substring(sentence_index_start, sentence_index_end));
            sentence_index_start = sentence_index_end;
        }

        StringBuilder result = new StringBuilder();
        // With limit 10 and sentences "Hi. ", "How are you? ", "Ok.", the result is "Hi. ", then
        // "How are" and " you? " from splitIntoChunks, then "Ok.".
        for (String dt : data) {
            if ((result.length() + dt.length()) > limit) {
                if (result.length() > 0)
                    textList.add(result.toString());
                if (dt.length() >= limit) {
                    splitIntoChunks(textList, dt);
                    result = new StringBuilder();
                } else
                    result = new StringBuilder(dt);
            } else {
                result.append(dt);
            }
        }

        // The last buffer is always added, so empty input, or input whose last sentence went to
        // splitIntoChunks, ends the list with an empty string.
        textList.add(result.toString());
        return textList;
    }

    private static void splitIntoChunks(ArrayList<String> textList, String text) {
        // The lookahead split keeps each space or dot at the start of the next piece, so joining
        // the pieces gives back the text.
        String[] data = text.split("(?=[\\s\\.])");
        int i = 0;
        while (data.length > i) {
            StringBuilder result = new StringBuilder();
            while (data.length > i) {
                // A piece longer than the limit on its own still makes a chunk of its own.
                if (result.length() > 0 && data[i].length() + result.length() >= limit) break;
                result.append(data[i]);
                i++;
            }
            textList.add(result.toString());
        }
    }

}

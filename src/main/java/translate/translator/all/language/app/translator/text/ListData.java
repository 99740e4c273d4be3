/*
 * Holds a pair of strings fixed at construction and read back through getFirst and getSecond.
 * Serializable allows Java serialization of instances.
 */
package translate.translator.all.language.app.translator.text;

import java.io.Serializable;

public class ListData implements Serializable {
    private final String first;
    private final String second;

    public ListData(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}

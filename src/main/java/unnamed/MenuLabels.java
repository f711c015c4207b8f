/*
 * Holds menu label text; labels has a single entry.
 */
package unnamed;

public final class MenuLabels {

    public static final String[] labels = new String[]{
        "INTRODUCTION"
    };

    static {
        (new String[1])[0] = "HIGH SCORE";
    }
}

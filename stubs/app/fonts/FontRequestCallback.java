// Stand-in for a renamed library internal (a typeface callback, and the event-name tables of
// Google Analytics' event mapping: empty here, so every event keeps its own name).
package app.fonts;

import android.graphics.Typeface;

public class FontRequestCallback {
    public static final String[] fromNames = {};
    public static final String[] toNames = {};

    public Typeface typeface;

    public void onTypefaceRetrieved(Typeface typeface) {
        this.typeface = typeface;
    }
}

// Stand-in for a renamed library internal (Firebase Realtime Database web socket); dead path, plain stand-in.
package connection;

import java.util.ArrayList;

/** Collects the text chunks of one frame; frozen once read. */
public final class StringListReader {
    public boolean frozen;
    public final ArrayList<String> parts = new ArrayList<>();

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (String part : parts) text.append(part);
        return text.toString();
    }
}

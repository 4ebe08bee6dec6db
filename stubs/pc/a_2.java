// Stand-in for a document picker's settings builder (renamed, not served): the fields ChatFragment
// sets (multiple choice, show hidden, ..., start tab, suffixes, chosen files).
package pc;

import java.util.ArrayList;

public final class a_2 {
    public boolean a;
    public boolean b;
    public boolean c;
    public boolean d;
    public int e;
    public String[] f;
    public ArrayList<rc.a_2> g;
}

// Stand-in for a renamed library internal (a pair of objects).
package pairs;

public class FuturePair {
    public final Object first;
    public final Object second;

    public FuturePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

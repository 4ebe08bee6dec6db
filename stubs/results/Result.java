// Stand-in for a renamed library internal (a result handed to a dispatcher).
package results;

public class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }
}

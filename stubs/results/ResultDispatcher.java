// Stand-in for a renamed library internal (hands a result on).
package results;

public interface ResultDispatcher {
    void dispatch(Result result);
}

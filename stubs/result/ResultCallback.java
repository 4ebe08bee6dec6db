// Stand-in for a renamed library internal (androidx activity's ActivityResultCallback).
package result;

public interface ResultCallback {
    void handleResult(Object result);
}

// Stand-in for a renamed library internal (AndroidAsync's completion callback).
package completion;

public interface CompletionCallback {
    void onComplete(Exception error);
}

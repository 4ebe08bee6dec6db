// Stand-in for a renamed library internal (Firebase Database's write completion listener).
package app.completion;

public interface CompletionListener {
    void onComplete(Object error, Object reference);
}

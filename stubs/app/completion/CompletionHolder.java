// Stand-in for a renamed library internal (holds a completion listener).
package app.completion;

public class CompletionHolder {
    public final Object listener;

    public CompletionHolder(Object listener) {
        this.listener = listener;
    }
}

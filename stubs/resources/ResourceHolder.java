// Stand-in for a renamed library internal (AndroidAsync: a stream to close and its callback).
package resources;

import java.io.Closeable;

import completion.CompletionCallback;

public class ResourceHolder {
    public Closeable stream;
    public CompletionCallback completion;

    public ResourceHolder(Closeable stream, CompletionCallback completion) {
        this.stream = stream;
        this.completion = completion;
    }
}

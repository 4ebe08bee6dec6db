// Stand-in for a renamed library internal (a message handed to a dispatcher).
package messages;

public class MessageEnvelope {
    public final Object value;

    public MessageEnvelope(Object value) {
        this.value = value;
    }
}

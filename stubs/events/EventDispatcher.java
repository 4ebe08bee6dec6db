// Stand-in for a renamed library internal (hands events and messages on).
package events;

import messages.MessageEnvelope;

public interface EventDispatcher {
    void dispatch(EventPayload event);

    void dispatch(MessageEnvelope message);
}

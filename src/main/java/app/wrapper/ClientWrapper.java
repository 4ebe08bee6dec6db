package app.wrapper;

/**
 * A client and the binder its tasks go through.
 */
public final class ClientWrapper {
    public final ClientBinder binder;

    public ClientWrapper(ClientBinder binder) {
        this.binder = binder;
    }
}

// Stand-in for a renamed library callback that AdvertisingInfoProvider(int) builds around itself:
// keeps its owner and kind.
package m8;

public final class OwnerCallback {
    public final Object owner;
    public final int kind;

    public OwnerCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}

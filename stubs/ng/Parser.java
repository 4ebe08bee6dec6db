// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

/** A public parser wrapping an internal one. */
public class Parser {
    public final InternalParser underlying;

    public Parser(InternalParser underlying) {
        this.underlying = underlying;
    }
}

// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

/** Tries its parsers in order; a null last entry makes the whole optional. */
public final class CompositeParser implements InternalParser {
    public final InternalParser[] parsers;

    public CompositeParser(InternalParser[] parsers) {
        this.parsers = parsers;
    }
}

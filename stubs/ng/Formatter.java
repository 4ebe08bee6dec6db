// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

/** A finished formatter: its printer and parser, either may be null. */
public final class Formatter {
    public final InternalPrinter printer;
    public final InternalParser parser;

    public Formatter(InternalPrinter printer, InternalParser parser) {
        this.printer = printer;
        this.parser = parser;
    }
}

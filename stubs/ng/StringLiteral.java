// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

public final class StringLiteral implements InternalPrinter, InternalParser {
    public final String value;

    public StringLiteral(String value) {
        this.value = value;
    }
}

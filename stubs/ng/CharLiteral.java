// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

public final class CharLiteral implements InternalPrinter, InternalParser {
    public final char value;

    public CharLiteral(char value) {
        this.value = value;
    }
}

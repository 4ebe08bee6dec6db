// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

import ig.FieldType;

public class UnpaddedNumber implements InternalPrinter, InternalParser {
    public final FieldType field;
    public final int maxParsedDigits;
    public final boolean signed;

    public UnpaddedNumber(FieldType field, int maxParsedDigits, boolean signed) {
        this.field = field;
        this.maxParsedDigits = maxParsedDigits;
        this.signed = signed;
    }
}

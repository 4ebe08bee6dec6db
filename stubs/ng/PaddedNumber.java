// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

import ig.FieldType;

public final class PaddedNumber extends UnpaddedNumber {
    public final int minPrintedDigits;

    public PaddedNumber(FieldType field, int maxParsedDigits, boolean signed, int minPrintedDigits) {
        super(field, maxParsedDigits, signed);
        this.minPrintedDigits = minPrintedDigits;
    }
}

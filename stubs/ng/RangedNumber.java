// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

import ig.FieldType;

public final class RangedNumber implements InternalPrinter, InternalParser {
    public final FieldType field;
    public final int minDigits;
    public final int maxDigits;

    public RangedNumber(FieldType field, int minDigits, int maxDigits) {
        this.field = field;
        this.minDigits = minDigits;
        this.maxDigits = maxDigits;
    }
}

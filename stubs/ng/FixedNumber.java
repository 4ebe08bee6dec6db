// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

import ig.FieldType;

public final class FixedNumber implements InternalPrinter, InternalParser {
    public final FieldType field;
    public final int digits;

    public FixedNumber(FieldType field, int digits) {
        this.field = field;
        this.digits = digits;
    }
}

// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

import ig.FieldType;

public final class FieldText implements InternalPrinter, InternalParser {
    public final FieldType field;
    public final boolean isShort;

    public FieldText(FieldType field, boolean isShort) {
        this.field = field;
        this.isShort = isShort;
    }
}

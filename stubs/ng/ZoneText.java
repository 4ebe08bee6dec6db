// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

public final class ZoneText implements InternalPrinter, InternalParser {
    public final String zoneId;
    public final String name;
    public final boolean prefer;
    public final int style;

    public ZoneText(String zoneId, String name, boolean prefer, int style) {
        this.zoneId = zoneId;
        this.name = name;
        this.prefer = prefer;
        this.style = style;
    }
}

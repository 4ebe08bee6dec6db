// Stand-in for a renamed library internal (Facebook SDK app events); an ad/analytics service, plain stand-in.
package support;

public class DeviceIdentifiers {
    public final String packageName;

    public DeviceIdentifiers(String packageName) {
        this.packageName = packageName;
    }
}

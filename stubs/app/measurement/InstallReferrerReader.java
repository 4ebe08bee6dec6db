// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

public class InstallReferrerReader {
    public final MeasurementService service;

    public InstallReferrerReader(MeasurementService service) {
        this.service = service;
    }
}

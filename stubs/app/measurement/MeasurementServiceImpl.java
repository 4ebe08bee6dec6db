// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

public class MeasurementServiceImpl {
    public final MeasurementController controller;

    public MeasurementServiceImpl(MeasurementController controller) {
        this.controller = controller;
    }
}

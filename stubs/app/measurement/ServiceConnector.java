// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

import measurement.MeasurementLogger;

/** The connection to the measurement service, with the consent and id it keeps. */
public class ServiceConnector {
    public static final class Consent {
        public boolean analyticsStorage;

        public boolean analyticsStorageAllowed() {
            return analyticsStorage;
        }
    }

    public static final class StringValue {
        public String value;

        public void set(String value) {
            this.value = value;
        }
    }

    public static final class Prefs {
        private final Consent consent = new Consent();
        public final StringValue appInstanceId = new StringValue();

        public Consent consent() {
            return consent;
        }
    }

    public static final class Identity {
        public String appInstanceId;

        public void setAppInstanceId(String id) {
            appInstanceId = id;
        }
    }

    public MeasurementServiceApi service;
    public int calls;
    private final MeasurementLogger logger = new MeasurementLogger();
    private final Prefs prefs = new Prefs();
    private final Identity identity = new Identity();
    private final MeasurementUtils utils = new MeasurementUtils();

    public MeasurementLogger zzj() {
        return logger;
    }

    public void onServiceCallDone() {
        calls++;
    }

    public Prefs prefs() {
        return prefs;
    }

    public Identity identity() {
        return identity;
    }

    public MeasurementUtils utils() {
        return utils;
    }
}

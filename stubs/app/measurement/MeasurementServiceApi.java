// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** The bound measurement service. */
public interface MeasurementServiceApi {
    void updateBatchStatus(AppMetadata metadata, BatchStatus status) throws RemoteException;

    String getAppInstanceId(AppMetadata metadata) throws RemoteException;

    void setDefaultEventParameters(Bundle parameters, AppMetadata metadata) throws RemoteException;
}

// Stand-in for a renamed library internal: Play Billing's in-app billing service interface (a
// billing service, plain stand-in). No implementation exists here: the client never connects.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzan {
    /** Consumes a purchase; its response code. */
    int zza(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** Consumes a purchase with extra parameters. */
    Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;

    /** The purchases of a type. */
    Bundle zzf(int apiVersion, String packageName, String type, String continuationToken, String unused) throws RemoteException;

    /** A buy intent for a product. */
    Bundle zzg(int apiVersion, String packageName, String sku, String type, String accountId, Bundle extraParams) throws RemoteException;

    /** Product details for a list of product ids. */
    Bundle zzl(int apiVersion, String packageName, String type, Bundle query, Bundle extraParams) throws RemoteException;
}

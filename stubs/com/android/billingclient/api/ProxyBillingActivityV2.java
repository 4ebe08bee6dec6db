// Stand-in for Play Billing's ProxyBillingActivityV2 (the served billing AAR can't be used, see
// README): a billing service, plain stand-in; only the result receiver app.wrapper.MultiAdapter reads.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    /** Where the external-offer result goes. */
    public ResultReceiver d;
}

// Stand-in for a renamed Firebase Auth internal (a token response; Firebase Auth is not served).
package com.google.android.gms.internal.firebase_auth_api;

public class zzagw {
}

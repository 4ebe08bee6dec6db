// Stand-in for a renamed library internal (gms: a key creator handed to a SourceBinding).
package com.google.android.gms.common;

public class j_2 {
}

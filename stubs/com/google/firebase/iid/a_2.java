// Stand-in for a renamed library internal (Firebase instance id); a plain stand-in.
package com.google.firebase.iid;

/** Holds one value. */
public class a_2 {
    public Object b;
}

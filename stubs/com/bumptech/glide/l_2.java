// Stand-in for a renamed library internal merged into Glide's package: here ZXing's minimal QR
// encoder state as TaskHolder kind 10 reads it (a: GS1 format, b: the text, c: the charsets by
// index, d: the error correction level).
package com.bumptech.glide;

public class l_2 {
    public boolean a;
    public Object b;
    public Object c;
    public Object d;
}

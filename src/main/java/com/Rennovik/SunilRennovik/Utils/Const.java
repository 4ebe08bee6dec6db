package com.Rennovik.SunilRennovik.Utils;

public class Const {
    /**
     * GST rate in percent applied to prices on the confirmation screen.
     */
    public static String gst_percent = "18";
}

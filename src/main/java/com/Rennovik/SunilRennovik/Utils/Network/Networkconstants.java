/*
 * Holds the user-facing messages that NetworkCall passes to ErrorCallBack for no connection,
 * transport failures and unparsable replies.
 */
package com.Rennovik.SunilRennovik.Utils.Network;

public class Networkconstants {

    public static final String check_your_internet_connection = "Check Your Internet Connection !!";
    public static final String CONNECTION_ERROR = "Connection error! Please try again";
    public static final String CONNECTION_TIMEOUT = "Connection Timeout! Please try again";
    public static final String SOMETHING_WENT_WRONG = "Something went wrong. Please try again";
}

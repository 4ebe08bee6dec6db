/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.Rennovik.SunilRennovik.Utils.Notification;

public class MyFirebaseInstanceIDService {}

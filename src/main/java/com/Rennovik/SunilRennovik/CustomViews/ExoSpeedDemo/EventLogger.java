/*
 * Empty final class that declares no fields or methods.
 */
package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

public final class EventLogger {
}

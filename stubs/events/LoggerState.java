// Stand-in for a renamed library internal (Facebook SDK app events); an ad/analytics service, plain stand-in.
package events;

import sdk.LoggerCompanion;

public final class LoggerState {
    public static final LoggerCompanion companion = new LoggerCompanion();
}

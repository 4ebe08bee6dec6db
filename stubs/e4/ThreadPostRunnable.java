// Stand-in for the Crashlytics kit the app starts Fabric with (Fabric/Crashlytics can't be had; a
// plain stand-in): a kit with nothing of its own to run.
package e4;

import advertising.KitComponent;

public class ThreadPostRunnable extends KitComponent {
}

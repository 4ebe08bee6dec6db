package analytics;

import java.util.HashSet;

// This is just an Extension command to initialize the HashSet with four entries
public final class LifecycleEventTypes extends HashSet
{
	/**
	 * CRASH, INSTALL, CUSTOM and PREDEFINED stay outside this set.
	 */
	public LifecycleEventTypes() {
		this.add((Object)EventType.START);
		this.add((Object)EventType.RESUME);
		this.add((Object)EventType.PAUSE);
		this.add((Object)EventType.STOP);
	}
}

// Stand-in for the Fabric SDK's time provider (renamed); SessionEventWriter reads the system time
// itself.
package time;

public class Clock {
}

// Stand-in for Google Analytics v4's Tracker (not served; a plain stand-in that sends nothing).
package g6;

public class Tracker {
}

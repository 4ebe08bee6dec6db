// Stand-in for a renamed library internal (the action bar's host callback).
package actionbar;

public interface HostCallback {
}

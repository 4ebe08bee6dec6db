// Stand-in for an outside library's change callback (not served, its maker unknown): the players
// only keep a field of this type, which nothing sets or calls.
package listeners;

public interface ChangeInterface {
}

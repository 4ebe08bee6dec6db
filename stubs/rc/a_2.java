// Stand-in for a document picker's file entry (renamed, not served); ChatFragment only keeps a list.
package rc;

public final class a_2 {
}

// Stand-in for a renamed library internal (Firebase Realtime Database repo); a plain stand-in.
package app.repo;

/** Aborts transactions for a repo, with the reason a set gives (-9: overridden by a set). */
public class ChildVisitor {
    public final Repo repo;
    public final int reason = -9;

    public ChildVisitor(Repo repo) {
        this.repo = repo;
    }
}

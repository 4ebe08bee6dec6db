// Stand-in for a renamed Firebase Database internal (the pending writes seen from one path).
package repo;

public class WriteTreeRef {
    public final WriteTree writeTree;
    public final RepoPath treePath;

    public WriteTreeRef(WriteTree writeTree, RepoPath treePath) {
        this.writeTree = writeTree;
        this.treePath = treePath;
    }
}

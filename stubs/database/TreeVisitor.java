// Stand-in for a renamed Firebase Database internal (a visitor of an immutable tree's values).
package database;

import repo.RepoPath;

public interface TreeVisitor {
    Object visit(RepoPath path, Object value, Object accumulator);
}

package view;

import repo.RepoPath;

/**
 * Which data a listen covers: a database path, and whether the listen loads all of it (no
 * filter) or a filtered part.
 */
public final class QueryDescriptor {
    public final RepoPath path;
    public final boolean loadsAllData;

    public QueryDescriptor(RepoPath path, boolean loadsAllData) {
        this.path = path;
        this.loadsAllData = loadsAllData;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QueryDescriptor && ((QueryDescriptor) other).path.equals(path)
                && ((QueryDescriptor) other).loadsAllData == loadsAllData;
    }

    @Override
    public int hashCode() {
        return path.hashCode() * 2 + (loadsAllData ? 1 : 0);
    }
}

// Stand-in for a renamed Firebase Database internal (the sync tree: active queries and the
// provider of their server listens).
package database;

import java.util.HashSet;
import java.util.Set;

import view.QueryDescriptor;

public class SyncManager {
    public final ListenProvider listenProvider;
    public final Set<QueryDescriptor> activeQueries = new HashSet<>();

    public SyncManager(ListenProvider listenProvider) {
        this.listenProvider = listenProvider;
    }

    /** A query that loads all data listens as the plain query at its path. */
    public static QueryDescriptor toListenQuery(QueryDescriptor query) {
        return query.loadsAllData ? new QueryDescriptor(query.path, true) : query;
    }

    public void dropQuery(QueryDescriptor query) {
        activeQueries.remove(query);
    }
}

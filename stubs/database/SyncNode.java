// Stand-in for a renamed Firebase Database internal (a sync point: the views kept at one path).
package database;

import java.util.ArrayList;
import java.util.List;

import view.QueryView;

public class SyncNode {
    public final List<QueryView> views = new ArrayList<>();

    public List<QueryView> views() {
        return views;
    }

    /** The view that loads all data at this path, or null. */
    public QueryView completeView() {
        for (QueryView view : views) {
            if (view.query.loadsAllData) {
                return view;
            }
        }
        return null;
    }

    public boolean hasCompleteView() {
        return completeView() != null;
    }
}

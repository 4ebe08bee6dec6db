package view;

/**
 * A view kept for one query at a sync point.
 */
public final class QueryView {
    public final QueryDescriptor query;

    public QueryView(QueryDescriptor query) {
        this.query = query;
    }
}

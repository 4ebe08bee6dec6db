// Stand-in for a renamed library callback: told that the item in a bucket changed.
package adapter;

public interface UpdateCallback {
    void onItemChanged(int bucketId, Object removed);
}

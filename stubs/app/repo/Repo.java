// Stand-in for a renamed library internal (Firebase Realtime Database repo); a plain stand-in.
package app.repo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.logs.Logger;
import app.measurement.WriteCallback;
import app.task.TaskHolder;
import repo.RepoPath;
import snapshot.Node;

/**
 * Local writes by path, the events they raise, the connection writes go out on, and the tree of
 * pending transactions (aborted and rerun ones are recorded).
 */
public class Repo {
    /** Where writes go out. */
    public interface Connection {
        void put(String action, String path, Object data, Object hash, WriteCallback callback);
    }

    /** The local view of the data: the last write at each path. */
    public static class SyncTree {
        public final HashMap<String, Node> writes = new HashMap<>();

        public Node calcCompleteEventCache(RepoPath path, List excludedWriteIds) {
            return writes.get(path.asString());
        }

        /** Stores the write; the event list names the changed path. */
        public List applyUserOverwrite(RepoPath path, Node newData, Node resolved, long writeId, boolean visible) {
            writes.put(path.asString(), resolved);
            List events = new ArrayList();
            if (visible) events.add(path);
            return events;
        }
    }

    public final Logger operationLogger = new Logger("RepoOperation");
    public final Logger dataLogger = new Logger("DataOperation");
    public final Logger transactionLogger = new Logger("Transaction");
    public Object clock;
    public final SyncTree syncTree = new SyncTree();
    public long nextWriteId = 1L;
    public final Connection connection;
    public final TaskHolder transactionQueue;
    public final List postedEvents = new ArrayList();
    public final List<RepoPath> abortedPaths = new ArrayList<>();
    public final List<RepoPath> rerunPaths = new ArrayList<>();

    public Repo(Connection connection, TaskHolder transactionQueue) {
        this.connection = connection;
        this.transactionQueue = transactionQueue;
    }

    public void postEvents(List events) {
        postedEvents.addAll(events);
    }

    public TaskHolder transactionNodeFor(RepoPath path) {
        return transactionQueue.getOrCreateChild(path);
    }

    public void abortTransactionsAtNode(TaskHolder node, int reason) {
        abortedPaths.add(node.getRootNode());
    }

    public void rerunTransactions(RepoPath path) {
        rerunPaths.add(path);
    }
}

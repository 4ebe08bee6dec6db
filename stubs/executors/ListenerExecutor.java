// Stand-in for a renamed library internal (the executor a future's listener runs on).
package executors;

import java.util.concurrent.Executor;

public interface ListenerExecutor extends Executor {
}

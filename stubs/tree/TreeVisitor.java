// Stand-in for a renamed Firebase Database internal (a visitor of the transaction tree).
package tree;

import app.task.TaskHolder;

public interface TreeVisitor {
    void visit(TaskHolder tree);
}

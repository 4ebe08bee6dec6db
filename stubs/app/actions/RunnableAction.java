// Stand-in for a renamed library internal (Firebase Realtime Database repo); a plain stand-in.
package app.actions;

import app.repo.ChildVisitor;
import app.task.TaskHolder;
import tree.TreeVisitor;

/** Visits every descendant of a tree node, aborting its transactions for the visitor's repo. */
public class RunnableAction implements TreeVisitor {
    public final TaskHolder root;
    public final ChildVisitor visitor;
    public final boolean includeSelf;
    public final int kind;

    public RunnableAction(TaskHolder root, ChildVisitor visitor, boolean includeSelf, int kind) {
        this.root = root;
        this.visitor = visitor;
        this.includeSelf = includeSelf;
        this.kind = kind;
    }

    @Override
    public void visit(TaskHolder node) {
        visitor.repo.abortTransactionsAtNode(node, visitor.reason);
        node.forEachChild(this);
    }
}

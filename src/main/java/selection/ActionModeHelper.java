package selection;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts and finishes the adapter's selection mode and selects or deselects items by position,
 * telling the adapter's SelectionListener of each change.
 */
public final class ActionModeHelper {
    public final SelectableAdapter adapter;
    public boolean actionModeStarted = false;

    public ActionModeHelper(SelectableAdapter adapter) {
        this.adapter = adapter;
    }

    public final void startActionMode() {
        if (actionModeStarted) return;
        actionModeStarted = true;
        if (adapter.selectionListener != null) adapter.selectionListener.onSelectionModeStarted();
    }

    public final void finishActionMode() {
        if (!actionModeStarted) return;
        actionModeStarted = false;
        if (adapter.selectionListener != null) adapter.selectionListener.onSelectionModeEnded();
    }

    public final void selectItem(int position, RecyclerView.ViewHolder holder) {
        if (adapter.selectionFrozen) return;
        adapter.setItemSelected(position, true);
        adapter.lastSelectedPosition = position;
        adapter.notifyItemChanged(holder.getAdapterPosition());
        if (adapter.selectionListener != null) adapter.selectionListener.onItemSelected(position, holder);
    }

    public final void deselectItem(int position, RecyclerView.ViewHolder holder) {
        if (adapter.selectionFrozen) return;
        adapter.setItemSelected(position, false);
        adapter.notifyItemChanged(holder.getAdapterPosition());
        if (adapter.selectionListener != null) adapter.selectionListener.onItemDeselected(position, holder);
    }
}

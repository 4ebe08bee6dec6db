/*
 * Handles a long press on one item of a SelectableAdapter by driving its ActionModeHelper. It
 * reads the adapter's selection flags and selected items to decide what to do. In multi-selection
 * mode the press starts action mode and selects the item. In single-selection mode it only ends
 * action mode and deselects the item when that item is the sole one selected.
 */
package selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemLongClick Listener that enables selection mode if an item view was long pressed.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final SelectableAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public ItemLongClickListener(SelectableAdapter adapter, RecyclerView.ViewHolder viewHolder, View v) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View v) {
        RecyclerView.ViewHolder holder = viewHolder;

        // Handle selection on LongClick event
        final int position = holder.getAdapterPosition() - adapter.positionOffset;

        if (adapter.selectable) {
            // With single selection, a press on an unselected item, or while more than one item is
            // selected, does nothing.
            if (!adapter.singleSelection) {
                adapter.actionModeHelper.startActionMode();
                adapter.actionModeHelper.selectItem(position, holder);
            } else if (adapter.selectedItems.size() <= 1
                    && adapter.selectedItems.contains(adapter.items.get(position))) {
                adapter.actionModeHelper.finishActionMode();
                adapter.actionModeHelper.deselectItem(position, holder);
            }
        }
        // Consumes the long press in every case, even when selection is off.
        return true;
    }
}

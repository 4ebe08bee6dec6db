/*
 * Keeps the selection state of a RecyclerView adapter as a list of selected item objects, beside
 * flags that listeners such as ItemLongClickListener read. setItemSelected keeps that list free of
 * duplicates and ends action mode through the shared ActionModeHelper once the last item is
 * deselected.
 */
package selection;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class in which the selection is managed.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final ActionModeHelper actionModeHelper;
    /**
     * Holds the items themselves, not positions, so contains and remove match by equals.
     */
    public ArrayList selectedItems = new ArrayList();
    public SelectionListener selectionListener;
    public boolean singleSelection = false;
    public boolean selectable = false;
    public boolean selectionFrozen = false;
    public boolean autoSelect = false;
    public int lastSelectedPosition = -1;
    /**
     * Added to item indexes to get adapter positions; listeners subtract it before indexing items.
     */
    public int positionOffset = 0;

    public SelectableAdapter(ArrayList items) {
        this.actionModeHelper = new ActionModeHelper(this);
        this.items = items;
    }

    /**
     * Selecting an item that is already selected changes nothing. Deselecting finishes action mode
     * only when the removal actually empties the list.
     */
    public final void setItemSelected(int position, boolean selected) {
        if (selected) {
            if (!selectedItems.contains(items.get(position)))
                selectedItems.add(items.get(position));
        } else {
            if (selectedItems.remove(items.get(position))) {
                if (selectedItems.isEmpty()) {
                    actionModeHelper.finishActionMode();
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Passes straight to RecyclerView.Adapter, which binds without using the payloads.
        super.onBindViewHolder(holder, position, payloads);
    }
}

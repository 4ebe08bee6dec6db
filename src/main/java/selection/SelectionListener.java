/*
 * Callbacks for selection mode starting, ending and resetting, and for each item selected or
 * deselected, with its position and view holder.
 */
package selection;

import androidx.recyclerview.widget.RecyclerView;

public interface SelectionListener {
    void onSelectionModeStarted();

    void onSelectionModeEnded();

    void onSelectionReset();

    void onItemDeselected(int position, RecyclerView.ViewHolder viewHolder);

    void onItemSelected(int position, RecyclerView.ViewHolder viewHolder);
}

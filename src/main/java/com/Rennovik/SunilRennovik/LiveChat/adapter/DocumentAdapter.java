/*
 * Lists Pdf entries by name, each with a checkbox that reflects the entry's selected flag. A
 * checkbox click flips that entry and clears every other one, then rebinds all rows, so after any
 * click at most one entry is selected. getSelectedPdf then reports the path of the first selected
 * entry, or null when none is.
 */
package com.Rennovik.SunilRennovik.LiveChat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.LiveChat.model.Pdf;
import com.Rennovik.SunilRennovik.R;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<Pdf> mediaFileArrayList;


    public DocumentAdapter(Context context, ArrayList<Pdf> mediaFileArrayList) {
        this.context = context;
        this.mediaFileArrayList = mediaFileArrayList;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast makes Java pick the MyViewHolder overload below, so this delegates rather than
        // recursing; a holder of another type would throw ClassCastException.
        onBindViewHolder((MyViewHolder) holder, position);
    }

    public void onBindViewHolder(DocumentAdapter.MyViewHolder holder, int position) {
        holder.tv_FileName.setText(mediaFileArrayList.get(position).getName());
        holder.doc_checkbox.setChecked(mediaFileArrayList.get(position).isSelected());

    }

    @Override
    public DocumentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.document_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mediaFileArrayList.size();
    }

    /**
     * Non-static so the click handler can reach the adapter's list and notifyDataSetChanged.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_FileName;
        CheckBox doc_checkbox;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_FileName = itemView.findViewById(R.id.tv_FileName);
            doc_checkbox = itemView.findViewById(R.id.doc_checkbox);
            doc_checkbox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives NO_POSITION (-1) while the holder is not bound, which the
            // check skips. Example: three entries with the second selected; clicking the second
            // clears all three, clicking the third selects only the third.
            int position = getAdapterPosition();
            if (position >= 0) {
                for (int i = 0; i < mediaFileArrayList.size(); i++) {
                    if (position == i) {
                        if (mediaFileArrayList.get(position).isSelected()) {
                            mediaFileArrayList.get(position).setSelected(false);
                        } else {
                            mediaFileArrayList.get(position).setSelected(true);
                        }
                    } else {
                        mediaFileArrayList.get(i).setSelected(false);
                    }
                }
                // Rebinding every row makes each checkbox show the model again, including the one
                // whose own click toggled it.
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Scans in list order, so if several entries are selected only the first one's path is
     * returned.
     */
    public String getSelectedPdf() {
        for (int i = 0; i < mediaFileArrayList.size(); i++) {
            if (mediaFileArrayList.get(i).isSelected()) {
                return mediaFileArrayList.get(i).getPath();
            }
        }
        return null;

    }
}

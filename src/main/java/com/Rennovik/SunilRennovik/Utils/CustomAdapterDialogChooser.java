/*
 * Adapts a list of ModelStates to a BaseAdapter for a chooser dialog. Count and items come
 * straight from the list given to the constructor, and each item's id is its position. getView
 * gets a layout inflater but inflates nothing and returns null.
 */
package com.Rennovik.SunilRennovik.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Rennovik.SunilRennovik.module.login.model.ModelStates;

import java.util.ArrayList;

public class CustomAdapterDialogChooser extends BaseAdapter {

    private Context context;
    private ArrayList<ModelStates> modelStatesList;

    public CustomAdapterDialogChooser(Context context, ArrayList<ModelStates> modelStatesList) {
        this.context = context;
        this.modelStatesList = modelStatesList;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes to it show up here once the adapter is
        // notified.
        return modelStatesList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelStatesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return null;
    }
}

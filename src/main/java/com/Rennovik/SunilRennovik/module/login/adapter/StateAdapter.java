/*
 * Shows country, state or city names from a list of ModelStates in a RecyclerView and passes the
 * tapped entry back to the hosting fragment. The int type chooses both the field shown and the
 * callback fired: 1 for country, 2 for state, 3 for city. filterList swaps the backing list, and
 * the click handler reads that list when the tap happens. Only FragmentSignUp and ProfileFragment
 * hosts get callbacks, and each receives the same three setters.
 */
package com.Rennovik.SunilRennovik.module.login.adapter;

import util.ApiRequestBuilder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.fragment.ProfileFragment;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentSignUp;
import com.Rennovik.SunilRennovik.module.login.model.ModelStates;

import java.util.ArrayList;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.MyViewHolder> {
    ArrayList<ModelStates> statesArrayList;
    Context context;
    /**
     * The mode passed in: 1 country, 2 state, 3 city. Any other value sets no row text and makes
     * taps do nothing.
     */
    int type;
    Fragment fragmentSignUp;
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_state;
        LinearLayout ll_main;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_state=itemView.findViewById(R.id.tv_state);
            ll_main=itemView.findViewById(R.id.ll_main);
        }
    }
    public StateAdapter(int type,Fragment fragmentSignUp,Context context, ArrayList<ModelStates> statesArrayList){
        this.context=context;
        this.statesArrayList=statesArrayList;
        this.fragmentSignUp=fragmentSignUp;
        this.type=type;
    }
    /**
     * Takes the caller's list by reference, with no copy, so later changes to that list show up
     * here. notifyDataSetChanged redraws every row, because the filtered list may differ in size
     * and order.
     */
    public void filterList(ArrayList<ModelStates> filterdNames) {
        this.statesArrayList = filterdNames;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ApiRequestBuilder.inflate(parent, R.layout.state_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        ModelStates model=statesArrayList.get(position);
        if(type==1 )
        {
            holder.tv_state.setText(model.getCountry());
        }else if(type==2){
            holder.tv_state.setText(model.getState());
        }else if(type==3){
            holder.tv_state.setText(model.getCity());
        }
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener looks up the entry by position in statesArrayList at tap time, so
                // after filterList it reads from the current list, not the one bound.
                if(fragmentSignUp instanceof FragmentSignUp)
                {
                    // In country mode the callback gets the country code and id, not the name
                    // shown. For example, a row showing a country name reports its
                    // getCountry_code() value.
                    if(type==1 )
                    {

                        ((FragmentSignUp)fragmentSignUp).setCountryClickListener(statesArrayList.get(position).getCountry_code(),statesArrayList.get(position).getId());
                    }else if(type==2){
                        ((FragmentSignUp)fragmentSignUp).setStateClickListener(statesArrayList.get(position).getState(),statesArrayList.get(position).getId());
                    }else if(type==3)
                    {
                        ((FragmentSignUp)fragmentSignUp).setCityClickListener(statesArrayList.get(position).getCity(),statesArrayList.get(position).getId());
                    }
                }else if(fragmentSignUp instanceof ProfileFragment)
                {
                    if(type==1 )
                    {

                        ((ProfileFragment)fragmentSignUp).setCountryClickListener(statesArrayList.get(position).getCountry_code(),statesArrayList.get(position).getId());
                    }else if(type==2){
                        ((ProfileFragment)fragmentSignUp).setStateClickListener(statesArrayList.get(position).getState(),statesArrayList.get(position).getId());
                    }else if(type==3)
                    {
                        ((ProfileFragment)fragmentSignUp).setCityClickListener(statesArrayList.get(position).getCity(),statesArrayList.get(position).getId());
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return statesArrayList.size();
    }
}

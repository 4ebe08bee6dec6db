/*
 * Feeds a list of chatPojo messages to a RecyclerView in one of two row layouts, picked once for
 * the whole adapter by its type string. With "trans", every row uses the MyViewHolder2 layout and
 * shows name, message and time on the admin side. With any other value, each bind reads the
 * logged-in user from PreferencesHelper and puts that user's own non-admin messages on the user
 * side and every other message on the admin side. Dates are parsed from one of two text patterns
 * and shown day first. A long press on a normal row fills the static reply state on
 * chatadaptervod_new and opens ChatFragment's reply bar.
 */
package com.Rennovik.SunilRennovik.LiveChat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.LiveChat.ChatFragment;
import com.Rennovik.SunilRennovik.LiveChat.model.Original;
import com.Rennovik.SunilRennovik.LiveChat.model.chatPojo;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatAdapter extends RecyclerView.Adapter implements Serializable{

    private static final String TAG = "LiveAdapter";
    Context mContext;
    /**
     * Read again from preferences under "LOGIN_USER" on every bind, so a change of logged-in user
     * shows on the next bind.
     */
    private SignUpResponse signUpResponse;
    /**
     * Only the exact value "trans" switches the layout. It must be non-null before the first bind,
     * because getItemViewType calls equals on it.
     */
    String type;
    /**
     * Holds the caller's list by reference, so changes the caller makes to it show up here; the
     * adapter must then be notified.
     */
    public ArrayList<chatPojo> dataSet;

    public ChatAdapter(Context context, String type, ArrayList<chatPojo> data) {
        this.mContext = context;
        this.dataSet = data;
        this.type = type;

    }
    /**
     * Leaves dataSet and type null; both must be assigned before the list is shown, since
     * getItemCount and getItemViewType dereference them.
     */
    public ChatAdapter() {

    }

    /**
     * The view type never depends on the position: 1 for every row when type is "trans", else 0
     * for every row. onCreateViewHolder and onBindViewHolder both rely on 1 meaning MyViewHolder2
     * and 0 meaning MyViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if(type.equals("trans")) {
            return 1;
        }
        else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {

        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);

        // The cast matches the holder that onCreateViewHolder built for the same view type.
        if(getItemViewType(listPosition) == 1) {
            setTransparentData((MyViewHolder2)holder,listPosition);


        }
        else {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            setData(myViewHolder, listPosition);
        }

    }

    /**
     * Binds the long-press handler, then chooses the side. A row counts as the user's own only if
     * its id equals the logged-in user's id and its type is not "admin" in any case, so an admin
     * message carrying the user's id still goes to the admin side.
     */
    public void setData(MyViewHolder holder, int listPosition){

        // A long press makes the message the reply target, as the VOD chat's rows do (chatadaptervod_new).
        holder.itemView.setOnLongClickListener(view -> {
            Toast.makeText(mContext, "send reply of this message", Toast.LENGTH_SHORT).show();
            // Uses the listPosition captured at this bind and copies only id, message, name and
            // picture into a new Original marked "text", replacing any earlier reply target.
            chatadaptervod_new.original = new Original();
            chatadaptervod_new.original.setId(dataSet.get(listPosition).getId());
            chatadaptervod_new.original.setMessage(dataSet.get(listPosition).getMessage());
            chatadaptervod_new.original.setName(dataSet.get(listPosition).getName());
            chatadaptervod_new.original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
            chatadaptervod_new.original.setType("text");
            chatadaptervod_new.status = "text";
            // These are static views on ChatFragment, so they must already be set when a long
            // press happens.
            ChatFragment.replylayout.setVisibility(View.VISIBLE);
            ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
            ChatFragment.type.setText(dataSet.get(listPosition).getMessage());
            ChatFragment.repliedimage.setVisibility(View.GONE);
            return true;
        });

        if(dataSet.get(listPosition).getId().equals(signUpResponse.getId()) && dataSet.get(listPosition).getType().equalsIgnoreCase("admin")==false){
            // Both sides live in one recycled layout, so every bind sets each side's visibility;
            // otherwise a reused view could keep the previous row's side.
            holder.llAdmin.setVisibility(View.GONE);
            holder.tvUser.setVisibility(View.VISIBLE);
            holder.llUser.setVisibility(View.VISIBLE);


            // A null message skips setting the text, so the view keeps its earlier text.
            if (dataSet.get(listPosition).getMessage() != null) {
                holder.tvUser.setText(dataSet.get(listPosition).getMessage().trim());
            }

            holder.tv_username1.setText(dataSet.get(listPosition).getName());

            // Admin dates have a comma after the year and others do not; the output swaps month
            // and day and drops that comma, so "MMM dd,yyyy, hh:mm a" becomes "dd MMM,yyyy hh:mm
            // a". A SimpleDateFormat built from a pattern alone uses the device's default locale,
            // so month abbreviations in the input must match it.
            try {
                SimpleDateFormat sdf;
                Date date;
                if (dataSet.get(listPosition).getType().equalsIgnoreCase("admin")) {
                    sdf = new SimpleDateFormat("MMM dd,yyyy, hh:mm a");
                } else {
                    sdf = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                }
                date = sdf.parse(dataSet.get(listPosition).getDate());
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                String strDate = formatter.format(date);
                holder.tv_time1.setText(strDate);
            } catch (Exception se) {
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                try {
                    Date date = sdf.parse(dataSet.get(listPosition).getDate());
                    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                    String strDate = formatter.format(date);
                    holder.tv_time1.setText(strDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                se.printStackTrace();
            }

            // Shows the logged-in user's picture from preferences, not the message's
            // profile_picture; an empty string gives the grey placeholder.
            if (signUpResponse.getProfile_picture().equals("") == false) {
                Glide.with(mContext).load(signUpResponse.getProfile_picture()).into(holder.ivUser);
            } else {
                holder.ivUser.setImageResource(R.drawable.profile_grey);
            }

        } else {
            //This is left layout of admin
            // the admin picture is not loaded; the logo is always shown
            holder.ivAdmin.setImageResource(R.drawable.login_logo);
            holder.llUser.setVisibility(View.GONE);
            holder.tvUser.setVisibility(View.GONE);
            holder.llAdmin.setVisibility(View.VISIBLE);
            holder.messageAdminTextView.setText(dataSet.get(listPosition).getMessage().trim());
            holder.tv_username.setText(dataSet.get(listPosition).getName());

            // Same parsing as the user side, writing to tv_time instead of tv_time1.
            try {
                SimpleDateFormat sdf;
                Date date;
                if (dataSet.get(listPosition).getType().equalsIgnoreCase("admin")) {
                    sdf = new SimpleDateFormat("MMM dd,yyyy, hh:mm a");
                } else {
                    sdf = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                }
                date = sdf.parse(dataSet.get(listPosition).getDate());
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                String strDate = formatter.format(date);
                holder.tv_time.setText(strDate);
            } catch (Exception se) {
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                try {
                    Date date = sdf.parse(dataSet.get(listPosition).getDate());
                    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                    String strDate = formatter.format(date);
                    holder.tv_time.setText(strDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                se.printStackTrace();
            }
        }
    }

    /**
     * Binds a "trans" row: only the admin side, with the message untrimmed and no long-press
     * handler.
     */
    private void setTransparentData(MyViewHolder2 holder, int listPosition){
        // the admin picture is not loaded; the logo is always shown
        holder.ivAdmin.setImageResource(R.drawable.login_logo);
        holder.llAdmin.setVisibility(View.VISIBLE);
        holder.tvAdmin.setText(dataSet.get(listPosition).getMessage());
        holder.tv_username.setText(dataSet.get(listPosition).getName());


        try {
            SimpleDateFormat sdf;
            Date date;
            // The pattern with a comma after the year is tried first, then the one without. If
            // both fail, tv_time is not set.
            sdf = new SimpleDateFormat("MMM dd,yyyy, hh:mm a");

            date = sdf.parse(dataSet.get(listPosition).getDate());
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
            String strDate = formatter.format(date);
            holder.tv_time.setText(strDate);

        } catch (Exception se) {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
            try {
                Date date = sdf.parse(dataSet.get(listPosition).getDate());
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                holder.tv_time.setText(formatter.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
            se.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Taking the parent's context here means Toast and Glide have a context even when the
        // no-argument constructor was used.
        mContext = viewGroup.getContext();
        if(viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_trans_chat_layout, viewGroup, false);
            MyViewHolder2 myViewHolder2 = new MyViewHolder2(view);
            return myViewHolder2;
        }
        else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_chat_layout, viewGroup, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Holds the views of both sides of the normal layout; setData toggles llUser and llAdmin so
     * one side shows per row. Static, so it keeps no reference to the adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvUser,tv_username,tv_time,tvAdmin,tv_username1,tv_time1;
        CircleImageView ivUser,ivAdmin;
        LinearLayout llUser,llAdmin;
        TextView messageAdminTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_username1        = itemView.findViewById(R.id.tv_username1);
            tv_username         = itemView.findViewById(R.id.tv_username);
            tv_time             = itemView.findViewById(R.id.tv_time);
            tv_time1             = itemView.findViewById(R.id.tv_time1);
            ivUser              = itemView.findViewById(R.id.iv_user);
            ivAdmin             = itemView.findViewById(R.id.iv_admin);
            tvUser              = itemView.findViewById(R.id.tv_user);
            tvAdmin             = itemView.findViewById(R.id.tv_admin);
            llUser              = itemView.findViewById(R.id.ll_user);
            llAdmin             = itemView.findViewById(R.id.ll_admin);
            messageAdminTextView= itemView.findViewById(R.id.messageAdminTextView);
        }


    }

    /**
     * Views for the "trans" layout, which has only the admin side.
     */
    public static class MyViewHolder2 extends RecyclerView.ViewHolder {

        TextView tv_username;
        TextView tv_time;
        ImageView ivAdmin;
        TextView tvAdmin;
        LinearLayout llAdmin;

        public MyViewHolder2(View itemView) {
            super(itemView);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_time = itemView.findViewById(R.id.tv_time);
            ivAdmin = itemView.findViewById(R.id.iv_admin);
            tvAdmin = itemView.findViewById(R.id.tv_admin);
            llAdmin = itemView.findViewById(R.id.ll_admin);
        }

    }
}

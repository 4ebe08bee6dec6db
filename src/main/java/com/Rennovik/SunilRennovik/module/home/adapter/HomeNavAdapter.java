/*
 * Drives the icon-and-title rows of the home navigation list. The selected entry gets a coloured
 * icon and the others a disabled-looking one. Icons come from parallel drawable arrays indexed by
 * row position. A shorter set is used when the stored user id matches Helper.in_release_user_id. A
 * tap marks only the tapped Navigation as selected in the list, redraws every row, then forwards
 * the view and position to the RecyclerViewClickListener.
 */
package com.Rennovik.SunilRennovik.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.model.Navigation;

import java.util.ArrayList;

public class HomeNavAdapter extends RecyclerView.Adapter<HomeNavAdapter.NavViewHolder> {

    Context context;
    ArrayList<Navigation> titleArr;
    private RecyclerViewClickListener itemListener;
    /**
     * Icons are looked up by position, so the title list must follow this order and be no longer
     * than the array, or binding throws ArrayIndexOutOfBoundsException. selected and unselected
     * hold 17 entries each.
     */
    int selected[] = {R.drawable.home, R.drawable.events, R.drawable.courses, R.drawable.newsletter, R.drawable.calculator, R.drawable.videos, R.drawable.youtube, R.drawable.gallery, R.drawable.share, R.drawable.demat, R.drawable.contact, R.drawable.about, R.drawable.feedback, R.drawable.term_and_contion, R.drawable.privacy, R.drawable.cancellation, R.drawable.logout};
    /**
     * The release sets hold 11 entries each, so a release user's list can have at most 11 rows, in
     * this order.
     */
    int selectedRelease[] = {R.drawable.home, R.drawable.courses, R.drawable.youtube, R.drawable.gallery, R.drawable.contact, R.drawable.about, R.drawable.feedback, R.drawable.term_and_contion, R.drawable.privacy, R.drawable.cancellation, R.drawable.logout};

    int unselected[] = {R.drawable.home_disable, R.drawable.event_disable, R.drawable.courses_disable, R.drawable.newsletter_disable, R.drawable.calculator_disable, R.drawable.videos_disable, R.drawable.youtube_disable, R.drawable.gallery_disable, R.drawable.share_disable, R.drawable.demat_disable, R.drawable.contact_disable, R.drawable.about_disable, R.drawable.feedback_disable, R.drawable.term_and_condition_disable, R.drawable.privacy_disable, R.drawable.cancellation_disable, R.drawable.logout_disable};
    int unselectedRelease[] = {R.drawable.home_disable, R.drawable.courses_disable, R.drawable.youtube_disable, R.drawable.gallery_disable, R.drawable.contact_disable, R.drawable.about_disable, R.drawable.feedback_disable, R.drawable.term_and_condition_disable, R.drawable.privacy_disable, R.drawable.cancellation_disable, R.drawable.logout_disable};
    public HomeNavAdapter(Context context, ArrayList<Navigation> titleArr, RecyclerViewClickListener itemListener) {
        this.context = context;
        this.titleArr = titleArr;
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_adapter, parent, false);
        return new NavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavViewHolder holder, int position) {

        Navigation navigation = titleArr.get(position);
        // The user id is read from preferences with "" as the default and compared ignoring case.
        // A match switches both icon states to the release arrays.
        if(PreferencesHelper.getInstance().getStringValue("user_id","").equalsIgnoreCase(Helper.in_release_user_id)){
            if (navigation.isSelected()) {
                holder.iv_home.setImageDrawable(context.getResources().getDrawable(selectedRelease[position]));
            } else {
                holder.iv_home.setImageDrawable(context.getResources().getDrawable(unselectedRelease[position]));
            }
        } else {
            if (navigation.isSelected()) {
                holder.iv_home.setImageDrawable(context.getResources().getDrawable(selected[position]));
            } else {
                holder.iv_home.setImageDrawable(context.getResources().getDrawable(unselected[position]));
            }
        }
        holder.tv_home.setText(navigation.getTitle());
    }

    @Override
    public int getItemCount() {
        return titleArr.size();
    }

    /**
     * Implemented by the host to react to a tap after the selection flags have been updated.
     */
    public interface RecyclerViewClickListener {
        void recyclerViewListClicked(View v, int position);
    }

    public class NavViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_home;
        ImageView iv_home;
        LinearLayout navigation_ll;

        public NavViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_home = itemView.findViewById(R.id.iv_home);
            tv_home = itemView.findViewById(R.id.tv_home);
            navigation_ll = itemView.findViewById(R.id.navigation_ll);
            // The listener is set on the row's layout, so the whole row responds to taps.
            navigation_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
            // removed. In that case the loop matches no index and every entry ends up deselected.
            int selected_pos = getAdapterPosition();

            // Leaves exactly one entry selected. For example, tapping row 2 of 5 sets index 2 true
            // and indexes 0, 1, 3 and 4 false.
            for (int i = 0; i < titleArr.size(); i++) {
                Navigation navigation = titleArr.get(i);
                if (i == (selected_pos)) {
                    navigation.setSelected(true);
                } else {
                    navigation.setSelected(false);
                }
            }
            // A full refresh is needed because the previously selected row must also swap back to
            // its disabled icon.
            notifyDataSetChanged();

            // The listener is called after the refresh, so it sees the updated selection flags.
            itemListener.recyclerViewListClicked(view, this.getPosition());
        }
    }
}

/*
 * Shows each venue of an event as a bookable row in a RecyclerView, in one of two layouts. The
 * hosting BookMySeatFragment's record picks the layout: a free-event block, or a paid block with
 * offer and total price. The adapter reads the venue list by position and passes taps back to the
 * fragment with that position. The fragment must therefore resolve positions against the same list
 * it passed in. Rows are bound only when the type given to the constructor is "0".
 */
package com.Rennovik.SunilRennovik.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events.BookMySeatFragment;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Venue;

import java.util.List;

public class BookSeatAdapter extends RecyclerView.Adapter<BookSeatAdapter.BookSeatHolder> {

    Context context;
    List<Venue> venueList;
    /**
     * Supplies the free-event flag through its record field and receives both kinds of booking
     * tap.
     */
    BookMySeatFragment bookMySeatFragment;
    /**
     * Decides whether onBindViewHolder fills the row at all; it is compared with "0" ignoring
     * case.
     */
    String type;

    public BookSeatAdapter(BookMySeatFragment bookMySeatFragment, String type, Context context, List<Venue> venueArrayList) {
        this.context = context;
        this.venueList = venueArrayList;
        this.type = type;
        this.bookMySeatFragment = bookMySeatFragment;
    }

    @NonNull
    @Override
    public BookSeatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_my_seat_adapter, parent, false);
        return new BookSeatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookSeatHolder holder, int position) {

        // With any other type value, nothing is set on the holder.
        if (type.equalsIgnoreCase("0")) {

            // The free flag comes from the fragment's record, not from the venue, so every row
            // uses the same layout. "yes" is matched ignoring case.
            if (bookMySeatFragment.record.getFree_event().equalsIgnoreCase("yes")) {

                holder.free_event_ll.setVisibility(View.VISIBLE);
                holder.ll_event_detail.setVisibility(View.GONE);

                holder.tv_free_date.setText(Helper.changeDateFormate(venueList.get(position).getEventStartDate()));
                holder.tv_free_place.setText(venueList.get(position).getVenue());

                // The listener captures this bind's position, and the fragment receives it with
                // the label "free".
                holder.tv_free_book_my_seat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bookMySeatFragment.bookFreeEvent(position, "free");
                    }
                });


            } else {

                holder.free_event_ll.setVisibility(View.GONE);
                holder.ll_event_detail.setVisibility(View.VISIBLE);

                holder.tv_date.setText(Helper.changeDateFormate(venueList.get(position).getEventStartDate()));
                holder.tv_place.setText(venueList.get(position).getVenue());

                // An offer is shown only when anyOffer is "1" and the offer price is not "0". For
                // example, anyOffer "1" with offerPrice "499" shows the start and end dates joined
                // by " to " and "₹ 499/-". An offerPrice of "0" falls back to the no-offer text
                // and NA, as does any anyOffer other than "1".
                if (venueList.get(position).getAnyOffer().equalsIgnoreCase("1")) {

                    if (venueList.get(position).getOfferPrice().equalsIgnoreCase("0")) {

                        holder.tv_valid_till.setText(context.getString(R.string.noOfferAvailable));
                        holder.tv_offer_price.setText(context.getString(R.string.na));

                    } else {
                        holder.tv_valid_till.setText(Helper.changeDateFormate(venueList.get(position).getOfferStartDate()) +" to "+Helper.changeDateFormate(venueList.get(position).getOfferEndDate()));
                        holder.tv_offer_price.setText("\u20b9 " + venueList.get(position).getOfferPrice() + "/-");
                    }

                } else {
                    holder.tv_offer_price.setText(context.getString(R.string.na));
                    holder.tv_valid_till.setText(context.getString(R.string.noOfferAvailable));
                }

                // Every paid row shows the total price, whether or not there is an offer, wrapped
                // in the rupee sign and "/-".
                holder.tv_total_price.setText("\u20b9 " + venueList.get(position).getTotalPrice() + "/-");

                holder.tv_book_my_seat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fragment gets only the position and resolves the venue itself to
                        // fill its booking data.
                        bookMySeatFragment.setBookMySeatData(position);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return venueList.size();
    }

    /**
     * Holds the views of both layouts; onBindViewHolder toggles free_event_ll and ll_event_detail
     * so only one is visible per row.
     */
    public class BookSeatHolder extends RecyclerView.ViewHolder {

        LinearLayout free_event_ll, ll_event_detail;
        TextView tv_free_date, tv_free_place, tv_free_book_my_seat;

        TextView tv_date, tv_place, tv_valid_till, tv_offer_price, tv_book_my_seat, tv_total_price;

        public BookSeatHolder(@NonNull View itemView) {
            super(itemView);

            free_event_ll = itemView.findViewById(R.id.free_event_ll);
            tv_free_date = itemView.findViewById(R.id.tv_free_date);
            tv_free_place = itemView.findViewById(R.id.tv_free_place);
            tv_free_book_my_seat = itemView.findViewById(R.id.tv_free_book_my_seat);

            tv_book_my_seat = itemView.findViewById(R.id.tv_book_my_seat);
            tv_valid_till = itemView.findViewById(R.id.tv_valid_till);
            tv_offer_price = itemView.findViewById(R.id.tv_offer_price);
            tv_total_price = itemView.findViewById(R.id.tv_total_price);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_place = itemView.findViewById(R.id.tv_place);

            ll_event_detail = itemView.findViewById(R.id.ll_event_detail);
        }
    }
}

package com.Rennovik.SunilRennovik.module.home.adapter.online_course;

import util.ApiRequestBuilder;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.FAQ;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The FAQ of a course: one row per question (layout single_row_faq). A tap on a row shows or
 * hides its answer and tells the listener which row was tapped.
 */
public class CommonListAdapter extends RecyclerView.Adapter<CommonListAdapter.FaqHolder> {

    public interface RecyclerViewClickListener {
        void recyclerViewListClicked(View v, int position);
    }

    Activity activity;
    String type;
    ArrayList<FAQ> faqArrayList;
    RecyclerViewClickListener itemListener;
    CommonFragForCourse commonFragForCourse;
    /** Positions whose answer is shown. */
    HashSet<Integer> expanded = new HashSet<>();

    public CommonListAdapter(Activity activity, String type, ArrayList<FAQ> faqArrayList, RecyclerViewClickListener itemListener, CommonFragForCourse commonFragForCourse) {
        this.activity = activity;
        this.type = type;
        this.faqArrayList = faqArrayList;
        this.itemListener = itemListener;
        this.commonFragForCourse = commonFragForCourse;
    }

    @Override
    public FaqHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqHolder(ApiRequestBuilder.inflate(parent, R.layout.single_row_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(FaqHolder holder, int position) {
        FAQ faq = faqArrayList.get(position);
        holder.questiontextTV.setText(faq.getQuestion());
        holder.answertextTV.setText(faq.getAnswer() == null ? "" : Html.fromHtml(faq.getAnswer(), Html.FROM_HTML_MODE_LEGACY));
        boolean shown = expanded.contains(position);
        holder.answertextTV.setVisibility(shown ? View.VISIBLE : View.GONE);
        holder.iv_faq.setRotation(shown ? 180f : 0f);
    }

    @Override
    public int getItemCount() {
        return faqArrayList.size();
    }

    public class FaqHolder extends RecyclerView.ViewHolder {
        TextView questiontextTV, answertextTV;
        ImageView iv_faq;

        public FaqHolder(View itemView) {
            super(itemView);
            questiontextTV = itemView.findViewById(R.id.questiontextTV);
            answertextTV = itemView.findViewById(R.id.answertextTV);
            iv_faq = itemView.findViewById(R.id.iv_faq);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                if (!expanded.remove(position))
                    expanded.add(position);
                notifyItemChanged(position);
                itemListener.recyclerViewListClicked(v, position);
            });
        }
    }
}

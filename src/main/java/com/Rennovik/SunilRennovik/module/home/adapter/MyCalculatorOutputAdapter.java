/*
 * Lists calculator results as title and value rows. Rows are coloured in three bands by their
 * position, not by their content. Each OutPutDisplay supplies a title and a value, and the value
 * is turned into text with String.valueOf.
 */
package com.Rennovik.SunilRennovik.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.model.my_calculator.OutPutDisplay;

import java.util.ArrayList;

public class MyCalculatorOutputAdapter extends RecyclerView.Adapter<MyCalculatorOutputAdapter.MyViewHolder> {

    ArrayList<OutPutDisplay> outPutDisplayArrayList;
    Context context;

    public MyCalculatorOutputAdapter(ArrayList<OutPutDisplay> outPutDisplayArrayList, Context context) {
        this.outPutDisplayArrayList = outPutDisplayArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycalculator_output_display, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        OutPutDisplay outPutDisplay = outPutDisplayArrayList.get(position);

        // Positions 0 to 3 get a green background with black text, 4 and 5 blue with white, and 6
        // onward orange with yellow. For example, the sixth row (position 5) is blue and the
        // seventh (position 6) orange. Every branch sets both the background and the text colours,
        // so a recycled row never keeps a previous band's colours.
        if (position <=3 ){

            holder.rl_calculator.setBackgroundColor(context.getResources().getColor(R.color.calculator_green));
            holder.tv_title.setTextColor(Color.BLACK);
            holder.tv_value.setTextColor(Color.BLACK);

        } else if (position > 3 && position < 6) {

            holder.rl_calculator.setBackgroundColor(context.getResources().getColor(R.color.calculator_blue));
            holder.tv_title.setTextColor(Color.WHITE);
            holder.tv_value.setTextColor(Color.WHITE);

        } else {

            holder.rl_calculator.setBackgroundColor(context.getResources().getColor(R.color.calculator_orange));

            holder.tv_title.setTextColor(Color.YELLOW);
            holder.tv_value.setTextColor(Color.YELLOW);
        }

        holder.tv_title.setText(outPutDisplay.getTitle());
        // String.valueOf turns the value into a string whatever its type, so setText shows it as
        // text. A bare int passed to setText would be treated as a resource id.
        holder.tv_value.setText(String.valueOf(outPutDisplay.getValue()));
    }

    @Override
    public int getItemCount() {
        return outPutDisplayArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title,tv_value;
        RelativeLayout rl_calculator;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            rl_calculator = itemView.findViewById(R.id.rl_calculator);
        }
    }
}

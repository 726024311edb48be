/*
 * Lists top-up charge options, each row showing the service code and amount of a
 * TopupItem.TopupServiceItem on a background chosen from the operator code given at construction.
 * Each holder passes taps, together with the row's current adapter position, to the single
 * OnItemClickListener set through setOnItemClickListener. The context is taken from the parent in
 * onCreateViewHolder, which runs before any holder is bound, so the drawables can be resolved in
 * onBindViewHolder.
 */
package com.cyvotix.esteghlal.adapter.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;

import ir.draritra.paymentmodule.Model.TopupItem;

import java.util.List;

public class ChargeItemsRVAdapter extends RecyclerView.Adapter<ChargeItemsRVAdapter.DataObjectHolder> {
    public List<TopupItem.TopupServiceItem> dataSet;
    public Context context;
    public String operator;
    public OnItemClickListener myClickListener;

    public ChargeItemsRVAdapter(String mnc, List<TopupItem.TopupServiceItem> dataSet) {
        this.dataSet = dataSet;
        operator = mnc;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        myClickListener = listener;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        if (dataSet != null) {
            TopupItem.TopupServiceItem currentObj = dataSet.get(position);
            // Concatenating with "" makes a String, so the CharSequence overload of setText is
            // used rather than the one that takes a resource id.
            holder.txt_service_code.setText("" + currentObj.getServiceCode());
            holder.txt_charge_amount.setText("" + currentObj.getAmount());
            // operator must not be null here; for example "0919" selects box_cyan, and any code
            // other than "0935" or "0919" falls through to box_purple.
            if (operator.equals("0935")) {
                holder.lin_item.setBackground(context.getResources().getDrawable(R.drawable.box_orange));
            } else if (operator.equals("0919")) {
                holder.lin_item.setBackground(context.getResources().getDrawable(R.drawable.box_cyan));
            } else {
                holder.lin_item.setBackground(context.getResources().getDrawable(R.drawable.box_purple));
            }
        }
    }

    @Override
    public ChargeItemsRVAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_charge_item, parent, false);
        return new DataObjectHolder(view);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView txt_service_code, txt_charge_amount;
        public LinearLayoutCompat lin_item;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_service_code = (AppCompatTextView) itemView.findViewById(R.id.txt_service_code);
            txt_charge_amount = (AppCompatTextView) itemView.findViewById(R.id.txt_charge_amount);
            lin_item = (LinearLayoutCompat) itemView.findViewById(R.id.lin_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's position at click time; a listener must be set
            // before the first tap.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

}

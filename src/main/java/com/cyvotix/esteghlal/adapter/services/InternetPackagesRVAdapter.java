/*
 * Lists internet packages from TopupItem.TopupServiceItem entries, each row showing the service
 * code, the duration title and the amount followed by a fixed currency suffix. Each holder
 * forwards taps, with its current adapter position, to the single OnItemClickListener given
 * through setOnItemClickListener, and the caller looks up the chosen entry in dataSet.
 */
package com.cyvotix.esteghlal.adapter.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;

import ir.draritra.paymentmodule.Model.TopupItem;

import java.util.List;

public class InternetPackagesRVAdapter extends RecyclerView.Adapter<InternetPackagesRVAdapter.DataObjectHolder> {
    public List<TopupItem.TopupServiceItem> dataSet;
    public Context context;
    public OnItemClickListener myClickListener;

    public InternetPackagesRVAdapter(List<TopupItem.TopupServiceItem> dataSet) {
        this.dataSet = dataSet;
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
            // Prefixing with "" forces a String, so setText does not treat the code as a resource
            // id.
            holder.txt_service_code.setText("" + currentObj.getServiceCode());
            holder.txt_package_title.setText(currentObj.getDurationTitle());
            // String concatenation turns the amount into text, so an amount of 20000 shows as
            // 20000, a space, then the suffix.
            holder.txt_package_price.setText(currentObj.getAmount() + " ریال");

        }
    }

    @Override
    public InternetPackagesRVAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_internet_packages, parent, false);
        return new DataObjectHolder(view);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView txt_package_title, txt_service_code,txt_package_price;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_package_title = (AppCompatTextView) itemView.findViewById(R.id.txt_package_title);
            txt_service_code = (AppCompatTextView) itemView.findViewById(R.id.txt_service_code);
            txt_package_price = (AppCompatTextView) itemView.findViewById(R.id.txt_package_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A listener must be set before the first tap; the position is read at click time, so
            // it reflects moves made after binding.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

}

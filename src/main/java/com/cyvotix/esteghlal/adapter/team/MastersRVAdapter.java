/*
 * Shows a fixed list of eight titles, one per row, and opens MasterDetailsFragment when a row is
 * tapped. No data list is involved: onBindViewHolder picks each title from a switch on the
 * position, and the click handler passes the row position itself to the fragment. The fragment and
 * this switch must therefore agree on what each index means.
 */
package com.cyvotix.esteghlal.adapter.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.fragment.team.MasterDetailsFragment;

public class MastersRVAdapter extends RecyclerView.Adapter<MastersRVAdapter.MasterViewHolder> {

    public class MasterViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView titleText;

        public MasterViewHolder(View itemView) {
            super(itemView);

            AppCompatImageView cover = itemView.findViewById(R.id.masterCover);
            titleText = itemView.findViewById(R.id.masterTitle);

            // The listener is set once per holder, so getAdapterPosition is read at click time to
            // get the row currently shown. For example, tapping the third row sends 2 under the
            // key "position".
            itemView.setOnClickListener(view -> {

                Fragment fragment = new MasterDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", getAdapterPosition());
                fragment.setArguments(bundle);
                MainActivity.loadFragment(fragment, fragment.getTag());

            });
        }
    }


    @Override
    public MasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_masters, parent, false);
        return new MasterViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MasterViewHolder holder, int position) {

        // The cases cover indexes 0 to 7, matching the count from getItemCount; a position outside
        // that range would leave a recycled row's old title in place.
        switch (position) {
            case 0:
                holder.titleText.setText("ناصر حجازی");
                break;
            case 1:
                holder.titleText.setText("دانایی فر");
                break;
            case 2:
                holder.titleText.setText("قلعه نوعی");
                break;
            case 3:
                holder.titleText.setText("کارگرجم");
                break;
            case 4:
                holder.titleText.setText("مظلومی");
                break;
            case 5:
                holder.titleText.setText("ناموجو");
                break;
            case 6:
                holder.titleText.setText("پروین مظلومی");
                break;
            case 7:
                holder.titleText.setText("پور حاجی");
                break;
        }

    }

    @Override
    public int getItemCount() {
        return 8;
    }
}

/*
 * Lists substitution events in two layouts. Rows for the side selected by
 * SummaryFragment.isHomePlay use the host layout, with names, the minute and player photos; all
 * other rows use the guest layout, with names, the minute and shirt numbers. The same team test
 * runs in getItemViewType and in onBindViewHolder, so the holder created for a view type matches
 * the cast made when binding, as long as the static flag stays the same between the two calls.
 */
package com.cyvotix.esteghlal.adapter.match.statistics;

import com.bumptech.glide.Glide;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.match.SummaryFragment;
import com.cyvotix.esteghlal.model.MatchResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.common.util.helper.TextHelper;

public class ExchangeRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each item must carry a team type and both incoming and outgoing player info, since binding
     * reads all of them without checks.
     */
    public List<MatchResponse.Data.Match.Statistics.Substitutes.Substitute> data;

    public ExchangeRVAdapter(List<MatchResponse.Data.Match.Statistics.Substitutes.Substitute> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        String type = data.get(position).getTeamType();
        // && binds tighter than ||, so this reads (host and home play) or (guest and not home
        // play). For example, with isHomePlay false a "guest" item gives 0 and a "host" item gives
        // 1. Any other team type always gives 1.
        if (type.equals("host") && SummaryFragment.isHomePlay || type.equals("guest") && !SummaryFragment.isHomePlay) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String type = data.get(position).getTeamType();
        // Must match the test in getItemViewType, because casting a holder to the wrong class
        // throws ClassCastException.
        if (type.equals("host") && SummaryFragment.isHomePlay || type.equals("guest") && !SummaryFragment.isHomePlay) {
            ((hostHolder) holder).bindHost(data, position);
        } else {
            ((guestHolder) holder).bindGuest(data, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 inflates the host layout; every other value falls to the guest layout.
        if (viewType == 0) {
            View v = TextHelper.inflate(viewGroup, R.layout.layout_host_exchange_item, viewGroup, false);
            return new hostHolder(v);
        } else {
            View v = TextHelper.inflate(viewGroup, R.layout.layout_guest_exchange_item, viewGroup, false);
            return new guestHolder(v);
        }
    }

    public class hostHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView inName;
        public AppCompatTextView outName;
        public CircleImageView inImage;
        public CircleImageView outImage;
        public AppCompatTextView time;


        public hostHolder(View itemView) {
            super(itemView);

            time = (AppCompatTextView) itemView.findViewById(R.id.time);
            inName = (AppCompatTextView) itemView.findViewById(R.id.in_exchange_name);
            outName = (AppCompatTextView) itemView.findViewById(R.id.out_exchange_name);
            inImage = (CircleImageView) itemView.findViewById(R.id.in_exchange);
            outImage = (CircleImageView) itemView.findViewById(R.id.out_exchange);

        }

        /**
         * Photos load through the application context from App, so the requests are not tied to an
         * activity's lifecycle.
         */
        public void bindHost(List<MatchResponse.Data.Match.Statistics.Substitutes.Substitute> data, int position) {
            // The minute gets a trailing apostrophe, so 23 becomes "23'".
            time.setText(data.get(position).getEventTime() + "'");
            inName.setText(data.get(position).getPlayerSubstituteComeInfo().getFullName());
            outName.setText(data.get(position).getPlayerSubstituteOutInfo().getFullName());
            Glide.with(App.context).load(data.get(position).getPlayerSubstituteComeInfo().getFullImage()).into(inImage);
            Glide.with(App.context).load(data.get(position).getPlayerSubstituteOutInfo().getFullImage()).into(outImage);

        }
    }

    public class guestHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView inName;
        public AppCompatTextView inNumber;
        public AppCompatTextView outName;
        public AppCompatTextView outNumber;
        public CircleImageView inImage;
        public CircleImageView outImage;
        public AppCompatTextView time;



        public guestHolder(View itemView) {
            super(itemView);

            time = (AppCompatTextView) itemView.findViewById(R.id.time);
            inName = (AppCompatTextView) itemView.findViewById(R.id.in_exchange_name);
            outName = (AppCompatTextView) itemView.findViewById(R.id.out_exchange_name);
            inNumber = (AppCompatTextView) itemView.findViewById(R.id.in_exchange_number);
            outNumber = (AppCompatTextView) itemView.findViewById(R.id.out_exchange_number);
            inImage = (CircleImageView) itemView.findViewById(R.id.in_exchange);
            outImage = (CircleImageView) itemView.findViewById(R.id.out_exchange);

        }

        /**
         * Guest rows show shirt numbers instead of photos; toString is called on each number
         * directly, so both players need one.
         */
        public void bindGuest(List<MatchResponse.Data.Match.Statistics.Substitutes.Substitute> data, int position) {

            time.setText(data.get(position).getEventTime() + "'");
            inName.setText(data.get(position).getPlayerSubstituteComeInfo().getFullName());
            inNumber.setText(data.get(position).getPlayerSubstituteComeInfo().getShirtNumber().toString());
            outName.setText(data.get(position).getPlayerSubstituteOutInfo().getFullName());
            outNumber.setText(data.get(position).getPlayerSubstituteOutInfo().getShirtNumber().toString());
        }
    }

}

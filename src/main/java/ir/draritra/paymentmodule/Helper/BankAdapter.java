package ir.draritra.paymentmodule.Helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import ir.draritra.paymentmodule.Model.response.card.CardInfo;
import ir.draritra.paymentmodule.ui.CardNumberFormatter;

import java.util.ArrayList;

/**
 * Saved-card suggestions for the card number field: the cards whose number starts with the digits
 * typed so far.
 */
public final class BankAdapter extends BaseAdapter implements Filterable {
    public Activity activity;
    public ArrayList<CardInfo> cards;
    public ArrayList<CardInfo> shown;

    public BankAdapter(Activity activity, ArrayList<CardInfo> cards) {
        this.activity = activity;
        this.cards = cards != null ? cards : new ArrayList<CardInfo>();
        this.shown = this.cards;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public CardInfo getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        view.setText(CardNumberFormatter.format(getItem(position).primaryAccNo));
        view.setTypeface(FontHelper.getTypeface(activity));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String typed = constraint == null ? "" : constraint.toString().replaceAll("-", "");
                ArrayList<CardInfo> list = new ArrayList<>();
                for (CardInfo card : cards)
                    if (card.primaryAccNo != null && card.primaryAccNo.startsWith(typed))
                        list.add(card);
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (ArrayList<CardInfo>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return CardNumberFormatter.format(((CardInfo) resultValue).primaryAccNo);
            }
        };
    }
}

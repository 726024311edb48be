/*
 * Shows a detail screen whose title text is chosen by the integer "position" argument, with a back
 * control that hands the press to the host activity. The view is inflated and bound only once per
 * fragment instance, then reused.
 */
package com.cyvotix.esteghlal.fragment.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;

public class MasterDetailsFragment extends Fragment {

    public View rootView;

    public AppCompatImageView cover;

    public AppCompatTextView title;

    public RippleView back;

    /**
     * Binds the views and fills the title. getArguments() must be non-null. A missing "position"
     * key reads as 0 and picks the first title. Positions outside 0 to 7 match no case, so the
     * title keeps whatever text the layout gives it.
     */
    private void setView(View view) {

        back = view.findViewById(R.id.rl_back);
        title = view.findViewById(R.id.title);
        cover = view.findViewById(R.id.masterCover);

        // Goes back once the ripple animation completes. requireActivity() throws if the fragment
        // is no longer attached.
        back.setOnRippleCompleteListener(rippleView -> requireActivity().onBackPressed());

        switch (getArguments().getInt("position")) {
            case 0:
                title.setText("ناصر حجازی");
                break;
            case 1:
                title.setText("دانایی فرد");
                break;
            case 2:
                title.setText("قلعه نوعی");
                break;
            case 3:
                title.setText("کارگرجم");
                break;
            case 4:
                title.setText("مظلومی");
                break;
            case 5:
                title.setText("نامجو");
                break;
            case 6:
                title.setText("پرویز مظلومی");
                break;
            case 7:
                title.setText("پور حاجی");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the same cached view, so the title and listener set here are kept.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_master_details, container, false);
            setView(rootView);
        }

        return rootView;
    }
}

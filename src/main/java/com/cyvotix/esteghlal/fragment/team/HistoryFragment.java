package com.cyvotix.esteghlal.fragment.team;

import androidx.fragment.app.Fragment;

/** The history tab of TeamFragmentNew; the code gives it no content of its own. */
public class HistoryFragment extends Fragment {

    public HistoryFragment() {
        // Required empty public constructor
    }
}

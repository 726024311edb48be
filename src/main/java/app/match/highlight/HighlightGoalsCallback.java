package app.match.highlight;

import android.view.View;

import com.cyvotix.esteghlal.fragment.match.MatchFragment;
import com.cyvotix.esteghlal.fragment.match.highlight.HighlightGoalsFragment;
import com.cyvotix.esteghlal.model.MatchResponse;

import x.c0;
import x.d;
import x.f;

public class HighlightGoalsCallback implements f<MatchResponse> {
    public final HighlightGoalsFragment fragment;

    public HighlightGoalsCallback(HighlightGoalsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(d<MatchResponse> call, c0<MatchResponse> response) {
        if (response.b()){
            if (response.b == null || !response.b.getSuccess())
                return;

            if (response.b.getData() != null
                    && response.b.getData().getMatch() != null
                    && response.b.getData().getMatch().get(0).getDetails() != null)
            {
                MatchFragment.MatchDetail = response.b.getData().getMatch().get(0).getDetails();
                fragment.refresh();
                fragment.rv_highlights.setVisibility(View.VISIBLE);
            }

            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(d<MatchResponse> call, Throwable throwable) {

    }
}

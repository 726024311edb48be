package app.match.timeline;

import android.view.View;

import com.cyvotix.esteghlal.fragment.match.MatchFragment;
import com.cyvotix.esteghlal.fragment.match.TimeLineFragment;
import com.cyvotix.esteghlal.model.MatchResponse;

import x.c0;
import x.d;
import x.f;

public class TimeLineCallback implements f<MatchResponse> {
    public final TimeLineFragment fragment;

    public TimeLineCallback(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(d<MatchResponse> call, c0<MatchResponse> response) {
        if (response.b()){
            if (response.b == null || !response.b.getSuccess())
                return;

            if (response.b.getData() != null
                    && response.b.getData().getMatch() != null
                    && response.b.getData().getMatch().get(0) != null
                    && response.b.getData().getMatch().get(0).getEvents() != null)
            {
                MatchFragment.MatchEvents = response.b.getData().getMatch().get(0).getEvents();
                fragment.refresh();
                fragment.timeLineList.setVisibility(View.VISIBLE);
            }

            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(d<MatchResponse> call, Throwable throwable) {

    }
}

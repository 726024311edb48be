/*
 * Handles the match response for the timeline screen. When the first match in a successful
 * response has an events list, that list is stored in the static MatchFragment.MatchEvents, the
 * fragment refreshes and the timeline list is made visible. Details are not read here, so
 * MatchDetail stays as it was.
 */
package app.match.timeline;

import android.view.View;

import com.cyvotix.esteghlal.fragment.match.MatchFragment;
import com.cyvotix.esteghlal.fragment.match.TimeLineFragment;
import com.cyvotix.esteghlal.model.MatchResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class TimeLineCallback implements Callback<MatchResponse> {
    public final TimeLineFragment fragment;

    public TimeLineCallback(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<MatchResponse> call, Response<MatchResponse> response) {
        // Stopped before any check so that every path, including the early returns, ends the
        // refresh.
        fragment.swipeRefreshLayout.setRefreshing(false);
        if (response.isSuccessful()){
            if (response.body() == null || !response.body().getSuccess())
                return;

            if (response.body().getData() != null
                    && response.body().getData().getMatch() != null
                    && !response.body().getData().getMatch().isEmpty()
                    && response.body().getData().getMatch().get(0) != null
                    && response.body().getData().getMatch().get(0).getEvents() != null)
            {
                MatchFragment.MatchEvents = response.body().getData().getMatch().get(0).getEvents();
                fragment.refresh();
                fragment.timeLineList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Call<MatchResponse> call, Throwable throwable) {
        // A failed call leaves MatchEvents and the list as they were.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}

/*
 * Handles the match response for the summary highlight screen by copying the first match's details
 * into the shared static MatchFragment.MatchDetail, then refreshing the fragment and revealing its
 * highlight list.
 */
package app.match.highlight;

import android.view.View;

import com.cyvotix.esteghlal.fragment.match.MatchFragment;
import com.cyvotix.esteghlal.fragment.match.highlight.HighlightSummaryFragment;
import com.cyvotix.esteghlal.model.MatchResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class HighlightSummaryCallback implements Callback<MatchResponse> {
    public final HighlightSummaryFragment fragment;

    public HighlightSummaryCallback(HighlightSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<MatchResponse> call, Response<MatchResponse> response) {
        // Cleared first so it stops whatever the outcome, including the early return below.
        fragment.swipeRefreshLayout.setRefreshing(false);
        if (response.isSuccessful()){
            if (response.body() == null || !response.body().getSuccess())
                return;

            // Besides a null or empty match list, this check also rejects a null first element
            // before its details are read.
            if (response.body().getData() != null
                    && response.body().getData().getMatch() != null
                    && !response.body().getData().getMatch().isEmpty()
                    && response.body().getData().getMatch().get(0) != null
                    && response.body().getData().getMatch().get(0).getDetails() != null)
            {
                MatchFragment.MatchDetail = response.body().getData().getMatch().get(0).getDetails();
                fragment.refresh();
                // The list is made visible only after a successful update, so a rejected response
                // keeps its previous visibility.
                fragment.rv_highlights.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Call<MatchResponse> call, Throwable throwable) {
        // On failure nothing else changes.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}

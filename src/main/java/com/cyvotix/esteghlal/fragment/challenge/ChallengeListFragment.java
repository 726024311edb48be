/*
 * Shows two lists on one page, upcoming challenges on top and challenge results below, each with
 * its own empty-state view. onCreateView inflates the layout, binds the views, then fires both
 * requests; each callback fills its RecyclerView or shows its empty view. getChallengeList is
 * public and static and works through static view fields and a static list, so other classes can
 * call it to reload the top list at a given scroll position. It always acts on the views from the
 * latest onCreateView. Both requests drive ChallengeFragment's shared loading image.
 */
package com.cyvotix.esteghlal.fragment.challenge;

import retrofit2.Call;
import retrofit2.Callback;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.challenge.ChallengeListRVAdapter;
import com.cyvotix.esteghlal.adapter.challenge.ChallengeResultsRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.Challenge;
import com.cyvotix.esteghlal.model.Match;

import app.util.AppUtils;

import java.util.ArrayList;

import retrofit2.Response;

public class ChallengeListFragment extends Fragment {
    /**
     * Static, so the adapter from the last load can be reached without an instance.
     */
    public static ChallengeListRVAdapter challengeListRVAdapter;
    public ChallengeResultsRVAdapter challengeResultsRVAdapter;
    public static RecyclerView rv_challenge_list,rv_challenge_results;
    public static LinearLayoutCompat topEmptyData;
    public static LinearLayoutCompat bottomEmptyData;
    /**
     * Replaced as a whole by each successful response, then filtered in place.
     */
    public static ArrayList<Match> challengesList=new ArrayList<>();
    public ArrayList<Match> challengeResults=new ArrayList<>();
    public View rootView;


    public ChallengeListFragment() {
        // Required empty public constructor
    }

    /**
     * scrollValue is the adapter position scrolled to once the filtered list is shown;
     * onCreateView passes 0.
     */
    public static void getChallengeList(int scrollValue)
    {
        if (AppUtils.isNetworkAvailable()){
            // Shown before the request; the success-with-body branch and onFailure hide it again.
            ChallengeFragment.loading.setVisibility(View.VISIBLE);
            try {

                AppUtils.getChallengeList().
                        enqueue( new Callback<Challenge>() {

                    @Override
                    public void onResponse(Call<Challenge> call, Response<Challenge> response)
                    {
                        if (response.isSuccessful() && response.body()!=null && response.body().getSuccess() ) {
                            ChallengeFragment.loading.setVisibility(View.GONE);

                            try {
                                if (response.body().getData() != null) {
                                    // When matches is null, the previous challengesList is kept
                                    // and filtered again.
                                    if (response.body().getData().getMatches() != null)
                                    {
                                        challengesList = response.body().getData().getMatches();

                                    }
                                    if (challengesList != null) {
                                        // Items with state 2 are removed and i steps back so the
                                        // item shifted into slot i is checked too. States
                                        // [1,2,2,0]: i=1 removes one, i=1 removes the next,
                                        // leaving [1,0].
                                        for (int i=0;i<challengesList.size();i++){
                                            if (challengesList.get(i).getState() == 2) {
                                                challengesList.remove(i);
                                                i--;
                                            }
                                        }
                                    }
                                    // A list that becomes empty after filtering shows the top
                                    // empty view even though the server sent items.
                                    if (challengesList != null && challengesList.size() > 0) {

                                        topEmptyData.setVisibility(View.GONE);
                                        challengeListRVAdapter = new ChallengeListRVAdapter(challengesList);
                                        rv_challenge_list.setAdapter(challengeListRVAdapter);
                                        rv_challenge_list.scrollToPosition(scrollValue);

                                    }
                                    else {
                                        topEmptyData.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                            catch (Exception e)
                            {
                                // Any exception while filling the list, such as a null view,
                                // becomes a toast instead of a crash.
                                Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.str_server_connection_error), Toast.LENGTH_SHORT).show();

                            }
                        }

                        else {
                            // An unsuccessful response or a false success flag shows the empty
                            // view.
                            topEmptyData.setVisibility(View.VISIBLE);
                        }


                    }

                    @Override
                    public void onFailure(Call<Challenge> call, Throwable t) {
                        ChallengeFragment.loading.setVisibility(View.GONE);
                        topEmptyData.setVisibility(View.VISIBLE);
                    }
                });

            } catch (Exception e) {
                // Only a failure while building or enqueueing the request lands here, and it is
                // just logged.
                Log.e("TAG","getChallengeList: "+e.getMessage());
            }
        }
        else {
            // When offline, the spinner is hidden and the empty view is left unchanged.
            ChallengeFragment.loading.setVisibility(View.GONE);
        }
    }
    /**
     * Same flow as getChallengeList for the lower list, but instance-scoped and with no filtering
     * or scrolling.
     */
    private void getChallengeResults()
    {
        if (AppUtils.isNetworkAvailable()){
            ChallengeFragment.loading.setVisibility(View.VISIBLE);
            try {

                AppUtils.getChallengeResults().
                        enqueue( new Callback<Challenge>() {

                    @Override
                    public void onResponse(Call<Challenge> call, Response<Challenge> response)
                    {
                        // Hidden first, whatever the outcome.
                        ChallengeFragment.loading.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body()!=null && response.body().getSuccess() )
                        {
                            try {
                                // A null getData() throws here and is turned into the toast below.
                                challengeResults=response.body().getData().getMatches();
                                if (challengeResults!=null && challengeResults.size()>0)
                                {
                                    bottomEmptyData.setVisibility(View.GONE);
                                    challengeResultsRVAdapter=new ChallengeResultsRVAdapter(challengeResults);
                                    rv_challenge_results.setAdapter(challengeResultsRVAdapter);
                                }
                                else
                                {
                                    bottomEmptyData.setVisibility(View.VISIBLE);
                                }
                            }
                            catch (Exception e)
                            {
                                Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.str_server_connection_error), Toast.LENGTH_SHORT).show();

                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<Challenge> call, Throwable t) {
                        ChallengeFragment.loading.setVisibility(View.GONE);
                        bottomEmptyData.setVisibility(View.VISIBLE);
                    }
                });

            } catch (Exception e) {
                Log.e("TAG","getChallengeResults: "+e.getMessage());
            }
        }

    }
    private void initViews()
    {
        rv_challenge_list=rootView.findViewById(R.id.rv_challenge_list);
        // Both lists use vertical linear layout managers on the application context.
        rv_challenge_list.setLayoutManager(new LinearLayoutManager(App.context));

        rv_challenge_results =rootView.findViewById(R.id.rv_challenge_results);
        rv_challenge_results.setLayoutManager(new LinearLayoutManager(App.context));

        // These static empty views are reassigned on every inflate.
        topEmptyData=rootView.findViewById(R.id.top_empty_data);
        bottomEmptyData=rootView.findViewById(R.id.bottom_empty_data);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView=inflater.inflate(R.layout.fragment_challenge_list, container, false);
        initViews();
        // Both requests run at the same time, with no order between their callbacks.
        getChallengeList(0);
        getChallengeResults();
        return rootView;
    }


}

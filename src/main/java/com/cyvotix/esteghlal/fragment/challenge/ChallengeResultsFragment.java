/*
 * Fetches challenge results into one list and, when there are no matches, shows an empty panel
 * whose message is set in code. onCreateView binds the views, calls initListeners, then starts the
 * request. Unlike the lower list in ChallengeListFragment, a transport failure here gives a toast
 * rather than the empty panel. It drives ChallengeFragment's static loading image, so that
 * fragment's view must be bound first.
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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.challenge.ChallengeResultsRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.Challenge;
import com.cyvotix.esteghlal.model.Match;

import app.util.AppUtils;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Standalone results list with its own empty view; it uses the same AppUtils.getChallengeResults() request as the lower
 * list in ChallengeListFragment.
 */
public class ChallengeResultsFragment extends Fragment {

    public ChallengeResultsRVAdapter challengeResultsRVAdapter;
    public LinearLayoutCompat lin_empty;
    public AppCompatTextView txt_empty_message;
    public ArrayList<Match> challengeResults=new ArrayList<>();

    public RecyclerView rv_challenge_results;
    public View rootView;


    public ChallengeResultsFragment() {
        // Required empty public constructor
    }
    private void getChallengeResults()
    {
        // Shown before the network check, so the offline branch below has to hide it again.
        ChallengeFragment.loading.setVisibility(View.VISIBLE);
        if (AppUtils.isNetworkAvailable()){
            try {

                AppUtils.getChallengeResults().
                        enqueue( new Callback<Challenge>() {

                            @Override
                            public void onResponse(Call<Challenge> call, Response<Challenge> response)
                            {
                                ChallengeFragment.loading.setVisibility(View.GONE);
                                // An unsuccessful response hides the spinner but leaves both the
                                // list and the empty panel unchanged.
                                if (response.isSuccessful() && response.body()!=null && response.body().getSuccess() )
                                {
                                    try {
                                        // A null getData() throws and falls into the toast below.
                                        challengeResults=response.body().getData().getMatches();
                                        if (challengeResults!=null && challengeResults.size()>0)
                                        {
                                            lin_empty.setVisibility(View.GONE);
                                            challengeResultsRVAdapter=new ChallengeResultsRVAdapter(challengeResults);
                                            rv_challenge_results.setAdapter(challengeResultsRVAdapter);
                                        }
                                        else
                                        {
                                            lin_empty.setVisibility(View.VISIBLE);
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
                                // A transport failure shows only a toast; the empty panel is not
                                // revealed.
                                Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.str_server_connection_error), Toast.LENGTH_SHORT).show();
                            }
                        });

            } catch (Exception e) {
                Log.e("TAG","getChallengeResults: "+e.getMessage());
            }
        }
        else
        {
            ChallengeFragment.loading.setVisibility(View.GONE);
        }

    }
    private void initViews()
    {
        lin_empty=rootView.findViewById(R.id.lin_empty);
        txt_empty_message=rootView.findViewById(R.id.txt_empty_message);
        // The fixed text set here replaces the message from the layout.
        txt_empty_message.setText("هیچ نتیجه ای برای نمایش وجود ندارد!");
        rv_challenge_results =rootView.findViewById(R.id.rv_challenge_results);
        // Vertical linear layout on the application context.
        rv_challenge_results.setLayoutManager(new LinearLayoutManager(App.context));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView=inflater.inflate(R.layout.fragment_challenge_results, container, false);
        initViews();
        initListeners();
        getChallengeResults();
        return rootView;
    }
    private void initListeners()
    {

    }


}

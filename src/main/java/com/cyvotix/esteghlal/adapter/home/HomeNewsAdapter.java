package com.cyvotix.esteghlal.adapter.home;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;
import com.cyvotix.esteghlal.fragment.home.NewsDetailsFragment;
import com.cyvotix.esteghlal.model.HomeResponse;

import i.m.a.f;

import java.util.List;

import app.core.base.ads.AppUtils;
import app.config.AppConstants;
import app.request.b;
import app.request.i_2;
import l.d.a.o.k_2;

/**
 * Home news rows: image, title and an optional play button. Tapping the image opens
 * NewsDetailsFragment.
 */
public class HomeNewsAdapter extends RecyclerView.Adapter<HomeNewsAdapter.NewsHolder> {

    public List<HomeResponse.Data.News> data;
    public Context context;

    /**
     * The holder starts VideoPlayerActivity from this context without FLAG_ACTIVITY_NEW_TASK, so
     * it should be an Activity context.
     */
    public HomeNewsAdapter(Context context, List<HomeResponse.Data.News> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_view, parent, false);
        NewsHolder newsHolder = new NewsHolder(view);
        return newsHolder;
    }

    public class NewsHolder extends RecyclerView.ViewHolder{

        public AppCompatImageView image;
        public AppCompatTextView description;
        public RippleView playButton;
        public View itemView;

        public NewsHolder(View itemView){
            super(itemView);
            // Child views are looked up in onBindViewHolder, not here, so every bind repeats the
            // findViewById calls.
            this.itemView = itemView;


        }

        public void playVideo(List<HomeResponse.Data.News> data , int position, RippleView rippleView){
            // Blanks "value" in "exo_position" and commits synchronously, so the stored value is
            // already empty when VideoPlayerActivity starts.
            SharedPreferences sharedPreferences = context.getSharedPreferences("exo_position", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("value" , "");
            editor.commit(); // commit changes


           Intent intent = new Intent(context , VideoPlayerActivity.class);
           // Full URL: AppConstants.newsVideosUrl plus the file name.
           intent.putExtra("VideoUrl" , AppConstants.newsVideosUrl + data.get(position).getVideo());
           context.startActivity(intent);
        }

        public void openNewsDetails(List<HomeResponse.Data.News> data , int position , View view){
            String name = AppConstants.newsVisitKey;
            AppUtils.logEvent("NewsId", data.get(position).getId() + "" , name);

            Bundle bundle = new Bundle();
            bundle.putString("NewsImage" , AppConstants.newsImagesUrl + data.get(position).getImage());
            bundle.putString("NewsTitle" , data.get(position).getTitle());
            bundle.putString("NewsDescription" , data.get(position).getDescription());
            // Unlike playVideo, this passes the bare file name without AppConstants.newsVideosUrl.
            bundle.putString("VideoUrl" , data.get(position).getVideo());


            NewsDetailsFragment fragment = new NewsDetailsFragment();

            fragment.setArguments(bundle);

            MainActivity.loadFragment(fragment , "");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        // Captured at bind time, so the click handlers keep using this list even if data is later
        // replaced.
        List<HomeResponse.Data.News> newsData = data;
        holder.image = holder.itemView.findViewById(R.id.add_image);
        holder.description = holder.itemView.findViewById(R.id.txt_description);
        holder.playButton = (RippleView) holder.itemView.findViewById(R.id.rpl_play_video);

        // Pick the request manager of the fragment or activity that hosts the item view
        View hostView = holder.itemView;
        k_2 retriever = b.c(hostView.getContext());
        Fragment supportFragment = null;
        android.app.Fragment fragment = null;
        if (retriever == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        i_2 requestManager;
        // When this holds, the application context is used regardless of which activity or
        // fragment hosts the row.
        if (l.d.a.t.i_2.k()) {
            requestManager = retriever.f(hostView.getContext().getApplicationContext());
        } else {
            i.x.b.g(hostView, "Argument must not be null");
            i.x.b.g(hostView.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = k_2.a(hostView.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // The view-to-fragment map is cleared before it is filled and again after the
                    // walk. Each bind therefore starts empty and leaves no views in the map.
                    retriever.f.clear();
                    k_2.c(fragmentActivity.getSupportFragmentManager().e(), retriever.f);
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    // Walks from the item view up to the content view. The nearest ancestor found
                    // in the map wins. The walk also stops when a parent is not a View.
                    for (; !hostView.equals(content); hostView = (View) hostView.getParent()) {
                        supportFragment = retriever.f.get(hostView);
                        if (supportFragment != null || !(hostView.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.f.clear();
                    if (supportFragment != null) {
                        i.x.b.g(supportFragment.getContext(),
                                "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (l.d.a.t.i_2.k()) {
                            requestManager = retriever.f(supportFragment.getContext().getApplicationContext());
                        } else {
                            f childFragmentManager = supportFragment.getChildFragmentManager();
                            requestManager = retriever.k(supportFragment.getContext(), childFragmentManager, supportFragment, supportFragment.isVisible());
                        }
                    } else {
                        // No fragment hosts the row, so the activity itself is used.
                        requestManager = retriever.g(fragmentActivity);
                    }
                } else {
                    // Same walk for platform fragments, using the separate map retriever.g.
                    retriever.g.clear();
                    retriever.b(activity.getFragmentManager(), retriever.g);
                    View content = activity.findViewById(android.R.id.content);
                    for (; !hostView.equals(content); hostView = (View) hostView.getParent()) {
                        fragment = retriever.g.get(hostView);
                        if (fragment != null || !(hostView.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.g.clear();
                    if (fragment == null) {
                        requestManager = retriever.e(activity);
                    } else {
                        // A platform fragment found in the walk must still be attached.
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        if (!l.d.a.t.i_2.k()) {
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                        } else {
                            requestManager = retriever.f(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                // The context does not resolve to an activity, so the application context is used.
                requestManager = retriever.f(hostView.getContext().getApplicationContext());
            }
        }

        requestManager.o(AppConstants.newsImagesUrl + data.get(position).getImage()).z(holder.image);

        holder.description.setText(data.get(position).getTitle());

        if (data.get(position).getVideo() != null)
            holder.playButton.setVisibility(View.VISIBLE);
        else holder.playButton.setVisibility(View.GONE);

        // position is fixed when bound. A row moved without rebinding plays or opens the item that
        // was at that index.
        holder.playButton.setOnRippleCompleteListener(v -> holder.playVideo(newsData , position, v));

        holder.image.setOnClickListener(view -> holder.openNewsDetails(newsData , position, view));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }





}

/*
 * Shows a paged news list in a RecyclerView and fetches the next page as the user scrolls to the
 * bottom. The view is built once and kept in rootView, so coming back to the fragment reuses the
 * same list and adapter instead of fetching again. Each request goes to the URL held in url, and
 * each successful response replaces url with the server's next-page link, so a null link ends
 * paging. isLoading stops requests from overlapping: the scroll check sets it before a load, and
 * the response, failure and no-network paths clear it.
 */
package com.cyvotix.esteghlal.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.home.MoreNewsRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.MoreNews;

import app.config.AppConstants;

import app.util.AppUtils;
import ui.toolbar.ToolbarHelper;

import java.util.ArrayList;
import java.util.Map;

import app.common.util.helper.TextHelper;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class MoreNewsFragment extends Fragment {

  public View rootView;
  public RecyclerView rv_more_news;
  public MoreNewsRVAdapter moreNewsRVAdapter;
  /**
   * The adapter is given this same list, so pages appended here show up once notifyDataSetChanged
   * is called.
   */
  public ArrayList<MoreNews.Datum> moreNews =  new ArrayList<>();
  public boolean isLoading;
  public int page = 1;
  /**
   * Starts as the first-page path; after each response it holds the next-page URL, and null blocks
   * further loads.
   */
  public String url = AppConstants.newsPath ;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflating only when rootView is null keeps the fetched items and the adapter across view
    // recreation; onDestroy detaches the view from its old parent so it can be attached again.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_more_news, container, false);

      //ToolBar
      String toolBar_title = "اخبار";
      ToolbarHelper.setupToolbar(App.currentActivity, rootView, toolBar_title);

      initViews();
      initListeners();

      loadData();
    }
    return rootView;
  }

  private void initViews() {
    rv_more_news = rootView.findViewById(R.id.rv_more_news);
    rv_more_news.setLayoutManager(new LinearLayoutManager(App.context));
    moreNewsRVAdapter = new MoreNewsRVAdapter(moreNews);
    rv_more_news.setAdapter(moreNewsRVAdapter);
  }

  private void initListeners() {
    rv_more_news.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls (dy > 0) are checked, and no new request starts while one is in
        // flight or after the last page has left url null.
        if (!isLoading && dy > 0 && url != null) {
          configLoadMore(recyclerView);
        }
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView,
                                       int scrollState) {
      }
    });
  }

  private void configLoadMore(RecyclerView recyclerView) {
    int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    // Fires when the last visible row reaches the end of the list, e.g. first visible position 15
    // plus 5 visible children gives 20, which is at least 20 total items.
    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
      isLoading = true;
      page++;
      loadData();
    }
  }

  private void loadData() {

    if (AppUtils.isNetworkAvailable()) {
      try {

        String url = this.url;
        Map<String, String> headers = AppUtils.getHeaders();
        Call<MoreNews> apiCall = AppUtils.getApiService().getMoreNews(url, headers);
        apiCall.enqueue(new Callback<MoreNews>() {

          @Override
          public void onResponse(Call<MoreNews> call,
                                 Response<MoreNews> response) {

            try {

              // The next-page link is stored before the items are appended so the next scroll asks
              // for the following page; a null body throws here and is handled by the catch, which
              // clears the flag and shows a snackbar.
              MoreNewsFragment.this.url=response.body().getData().getNews().getNextPageUrl();

              if (response.body().getData().getNews().getData() != null
                  && response.body().getData().getNews().getData().size() > 0) {
                moreNews.addAll(response.body().getData().getNews().getData());
              }

              // Skipping the refresh on an empty list avoids redrawing when the first page
              // returned nothing.
              if (moreNews.size() > 0) {
                moreNewsRVAdapter.notifyDataSetChanged();
              }
              isLoading = false;

            } catch (Exception e) {
              isLoading = false;
              String text = App.context.getResources().getString(R.string.str_server_connection_error);
              app.ads.AppUtils.showSnackbar(text);
            }
          }

          @Override
          public void onFailure(Call<MoreNews> call, Throwable t) {

            try {
              isLoading = false;
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });

      } catch (Exception e) {
        TextHelper.logError(e, TextHelper.createBuilder("loadData: "), "TAG");
      }
    } else {
      // Without network no request is made, so the flag is cleared here to let a later scroll try
      // again.
      isLoading = false;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (rootView != null) {
      // The cached view may still belong to a container, and it has to be removed before it can be
      // added to a new one.
      if (rootView.getParent() != null) {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
      }
    }
  }
}

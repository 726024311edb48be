/*
 * Fills a list of exactly seven movie cards that all show the same content: a cover loaded as a
 * bitmap, a fixed title, a fixed price and a fixed unit. The cover location comes from the system
 * property movies.coverUrl when that is set, and from a built-in default otherwise. Tapping any
 * card creates a new MovieFragment and hands it to MainActivity.loadFragment.
 */
package com.cyvotix.esteghlal.adapter.services;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.services.MovieFragment;
import com.bumptech.glide.Glide;

public class MoviesRVAdapter extends RecyclerView.Adapter<MoviesRVAdapter.MovieViewHolder> {

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_movie_item, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        // Glide is bound to the application context from App, so the load is not tied to an
        // activity's lifecycle.
        Glide.with(App.getContext())
                .asBitmap()
                .load(System.getProperty("movies.coverUrl", "https://www.gem021.com/wp-content/uploads/2019/08/Hayoola-16.jpg"))
                .into(holder.coverImage);

        holder.titleText.setText("هیولا قسمت 16");

        holder.priceText.setText("5000");
        holder.unitText.setText("تومان");

        holder.cardView.setOnClickListener(view -> {
            // A fragment that has not been added yet has no tag, so getTag returns null here.
            MovieFragment movieFragment = new MovieFragment();
            MainActivity.loadFragment(movieFragment, movieFragment.getTag());
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data list, so every row binds the same
        // values.
        return 7;
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public AppCompatImageView coverImage;
        public AppCompatTextView titleText;
        public AppCompatTextView priceText;
        public AppCompatTextView unitText;

        public MovieViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.movieCard);
            coverImage = itemView.findViewById(R.id.movieCover);
            titleText = itemView.findViewById(R.id.name);
            priceText = itemView.findViewById(R.id.money);
            unitText = itemView.findViewById(R.id.unit);
        }
    }

}

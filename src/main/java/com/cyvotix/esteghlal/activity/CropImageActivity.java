/*
 * Glide loads the image as a Bitmap into an ImageView created in code as the only view. The
 * activity crops the centre square, scales it to at most 300 px a side, and waits for a tap to
 * return it. If the load fails, the activity finishes without calling setResult, so the caller
 * receives a cancelled result.
 */
package com.cyvotix.esteghlal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Crops the picture at the "imageUri" extra to its centre square (at most 300 px, small enough for
 * an Intent) and shows it; a tap returns it as the Bitmap extra "edited_bitmap".
 */
public class CropImageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView preview = new ImageView(this);
        setContentView(preview);
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("imageUri")).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The offsets split the extra length evenly. For an 800×600 image, size is 600 and
                // the crop starts at x 100, y 0.
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
                // A square of 300 px or less keeps its size; a larger one is filtered down to
                // 300×300.
                Bitmap cropped = Bitmap.createScaledBitmap(square, Math.min(size, 300), Math.min(size, 300), true);
                preview.setImageBitmap(cropped);
                preview.setOnClickListener(v -> {
                    setResult(RESULT_OK, new Intent().putExtra("edited_bitmap", cropped));
                    finish();
                });
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                finish();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}

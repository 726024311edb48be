/*
 * Gives every list item the same top offset in pixels; a negative value pulls each item up over
 * the one above.
 */
package com.cyvotix.esteghlal.utils.diagonalRecyclerView;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NegativeTopItemDecorator extends RecyclerView.ItemDecoration {
    public final int mTopMargin;

    public NegativeTopItemDecorator(int topMargin) {
        mTopMargin = topMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = mTopMargin;
    }
}

package friday.suratoffer.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives each item of the list the same left padding.
 */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private final int mPadding;

    public PaddingItemDecoration(int padding) {
        mPadding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mPadding;
    }
}

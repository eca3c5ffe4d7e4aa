/*
 * Gives every grid cell equal margins on all four sides.
 */
package com.cylevik.kaguraML;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpacing;

	public GridSpacingDecoration(Context context, float dp) {
		// Half the gap goes on each side, in pixels: 8 dp at density 2 gives 8 px per side, so
		// neighbouring cells end up 16 px apart.
		halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}

/*
 * Works in two passes. getItemOffsets keeps height pixels of room under each row except the last,
 * and onDraw fills that room with the paint's colour across the list's width inside its left and
 * right padding. Both passes skip the same rows, so a divider is drawn only where room was kept.
 */
package com.zenberel.delivery.client.ui.orders.create.calculate_order;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider of the given colour and height (pixels) under every row except the last, and keeps
 * that room below the row.
 */
public class ItemDecorator extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public ItemDecorator(int color, int height) {
        this.paint.setColor(color);
        this.height = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A row whose adapter position is NO_POSITION gets no room. With 5 items, positions 0 to 3
        // get height below them and position 4 gets 0.
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1 ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The same test as in getItemOffsets, so no line is drawn below a row that was given
            // no room.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The strip starts at the child's bottom edge, inside the room kept below it.
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}

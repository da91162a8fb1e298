/*
 * Counts the model's items, plus one extra position while paging is in progress. That extra
 * position is always the last one and gets view type -1 and a centred progress bar built in code.
 * Every other position is type 0 and gets its holder from getViewHolder. onBindViewHolder is left
 * to subclasses and is called for the progress row as well.
 */
package com.zenberel.delivery.client.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberel.delivery.client.model.PageableModel;

import core.AppContext;

/**
 * Rows of a pageable list, with one progress row after them while the next page loads.
 * Subclasses make the rows' holders; the progress row's view type is {@link #VIEW_TYPE_PAGING}.
 */
public abstract class PageableAdapter<M extends PageableModel<?>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative, so it cannot clash with the type 0 that every item row gets here.
     */
    public static final int VIEW_TYPE_PAGING = -1;

    protected M pageableModel;

    public PageableAdapter(M pageableModel) {
        this.pageableModel = pageableModel;
    }

    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    /** The model's items changed (or another model is given): rebuild the rows. */
    public abstract void swapModel(M model);

    /** The application's context, for texts and resources of the rows. */
    protected Context getContext() {
        return AppContext.applicationContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PAGING) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }
        return getViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items and paging in progress, positions 0 to 9 are type 0 and position 10 is the
        // progress row.
        return position >= pageableModel.getItems().size() ? VIEW_TYPE_PAGING : 0;
    }

    @Override
    public int getItemCount() {
        // Reads the model on every call, so the count follows the model without keeping a copy of
        // its items.
        return pageableModel.getItems().size() + (pageableModel.isPagingInProgress() ? 1 : 0);
    }
}

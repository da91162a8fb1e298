/*
 * Builds its view in code: a RecyclerView inside a FrameLayout, to which the empty view is added
 * the first time it is needed. The model is taken once in onCreate. Its listeners are added in
 * onStart and removed in onStop, so updates arrive only while the screen is started. onStart shows
 * the model's current state at once before calling update(false), and each finished update redraws
 * the list and checks again for emptiness.
 */
package com.zenberel.delivery.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.model.PageableModel;
import com.zenberel.delivery.client.model.UpdatableModel;

import java.util.List;

/**
 * A screen showing a pageable model in a list: the model is updated when the screen starts, the
 * next page is loaded as the list nears its end, and an empty view stands in for an empty model.
 */
public abstract class PageableListFragment<M extends PageableModel<?>> extends BaseFragment
        implements UpdatableModel.UpdateListener<M>, PageableModel.PagingListener<M> {

    /** Rows left below the last visible one when the next page is asked for. */
    private static final int PAGING_THRESHOLD = 3;

    protected FrameLayout frameLayout;
    protected RecyclerView recyclerView;
    protected M updatableModel;
    private View emptyDataView;

    protected abstract M getUpdatableModel();

    /** Shows the model's current items. */
    protected abstract void updateView(M updatableModel);

    protected abstract boolean modelIsEmpty();

    protected abstract View getEmptyDataView(LayoutInflater inflater);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, which does not run again when only the view is recreated, so the same
        // model serves every view of this fragment.
        updatableModel = getUpdatableModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        frameLayout = new FrameLayout(requireContext());
        recyclerView = new RecyclerView(requireContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy > 0 reacts only to downward scrolling. With 20 rows the next page is asked
                // for once the last visible position reaches 17, and every later downward scroll
                // event past that point calls loadNextPage again.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - PAGING_THRESHOLD) {
                    updatableModel.loadNextPage();
                }
            }
        });
        // The list fills the frame; the empty view, added later, is drawn over it.
        frameLayout.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        updatableModel.addListener(this);
        updatableModel.addPagingListener(this);
        // Shows what the model already holds before the update starts, so a returning screen is
        // not blank while it loads.
        updateView(updatableModel);
        refreshEmptyDataView();
        updatableModel.update(false);
    }

    @Override
    public void onStop() {
        // Removed before super.onStop, the reverse of their order in onStart.
        updatableModel.removeListener(this);
        updatableModel.removePagingListener(this);
        super.onStop();
    }

    @Override
    public void updateStarted(M updatable, boolean force) {
    }

    @Override
    public void onUpdated(M updatableModel, boolean success, List<Error> errors) {
        // An update that arrives while there is no view is dropped.
        if (getView() == null) {
            return;
        }
        updateView(updatableModel);
        refreshEmptyDataView();
    }

    /** Shows the empty view while the model is empty, the list otherwise. */
    protected void refreshEmptyDataView() {
        // Null before the first onCreateView.
        if (frameLayout == null) {
            return;
        }
        boolean empty = modelIsEmpty();
        // Created only once the model is first empty and reused after that; it is never removed,
        // only hidden.
        if (empty && emptyDataView == null) {
            emptyDataView = getEmptyDataView(getLayoutInflater());
            frameLayout.addView(emptyDataView);
        }
        if (emptyDataView != null) {
            emptyDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        // Exactly one of the list and the empty view is visible.
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Dropped with the view, so the next onCreateView's new FrameLayout gets an empty view of
        // its own rather than one still attached to the old frame.
        emptyDataView = null;
        super.onDestroyView();
    }
}

/*
 * Subclasses supply the content view, the model and the redraw. onCreateView wraps the content in
 * a SwipeRefreshLayout made in code. The fragment listens to the model only between onStart and
 * onStop, and the model's callbacks drive both the spinner and the redraw.
 */
package com.zenberel.delivery.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenberel.delivery.client.api.Error;
import com.zenberel.delivery.client.model.UpdatableInterface;
import com.zenberel.delivery.client.model.UpdatableModel;

import java.util.List;

/**
 * A screen of one model that refreshes itself: its content sits in a pull-to-refresh layout, a pull
 * forces an update of the model, and the screen is redrawn each time the model reports an update
 * while the screen is started.
 */
public abstract class UpdatableFragment<T extends UpdatableInterface> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, UpdatableModel.UpdateListener<T> {

    protected SwipeRefreshLayout swipeRefreshLayout;

    protected abstract View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract T getUpdatableModel();

    protected abstract void updateView(T model);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        swipeRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        swipeRefreshLayout.addView(getContentView(inflater, swipeRefreshLayout, savedInstanceState));
        swipeRefreshLayout.setOnRefreshListener(this);
        return swipeRefreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getUpdatableModel must return the same instance here and in onStop, or removeListener
        // misses the listener registered here.
        getUpdatableModel().addListener(this);
    }

    @Override
    public void onStop() {
        getUpdatableModel().removeListener(this);
        // Once unregistered, this screen gets no onUpdated, so a spinner left running would never
        // stop by itself.
        swipeRefreshLayout.setRefreshing(false);
        super.onStop();
    }

    @Override
    public void onRefresh() {
        getUpdatableModel().update(true);
    }

    @Override
    public void updateStarted(T updatable, boolean force) {
        // Only a forced update, such as the one a pull starts, shows the spinner; an update
        // started otherwise hides it.
        swipeRefreshLayout.setRefreshing(force);
    }

    @Override
    public void onUpdated(T updatable, boolean success, List<Error> errors) {
        swipeRefreshLayout.setRefreshing(false);
        // The screen is redrawn whether or not the update succeeded; the errors are not shown
        // here.
        updateView(updatable);
    }
}

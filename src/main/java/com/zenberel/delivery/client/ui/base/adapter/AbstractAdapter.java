/*
 * Base RecyclerView adapter. Subclasses create a view holder for each view type in getVHForId and
 * fill their item list in buildModels, and inflate gives item views full-width, content-height
 * layout params.
 */
package com.zenberel.delivery.client.ui.base.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

public abstract class AbstractAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    protected abstract AbstractViewHolder getVHForId(int viewType);

    protected abstract void buildModels();

    protected View inflate(Context context, int layoutId) {
        // With a null parent the inflated root gets no layout params from its XML, so they are set
        // explicitly on the next lines.
        View res = LayoutInflater.from(context).inflate(layoutId, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        res.setLayoutParams(lp);
        return res;
    }

}

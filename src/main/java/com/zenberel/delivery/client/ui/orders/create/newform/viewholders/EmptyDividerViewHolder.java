/*
 * A blank spacer row in the order form that binds nothing, watches no views and shows no errors,
 * so the base class's subscription and lock logic run on empty hooks.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.viewholders;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.items.EmptyDividerModel;

import java.util.HashMap;

public class EmptyDividerViewHolder extends AbstractOrderCreateViewHolder<EmptyDividerModel> {

	public EmptyDividerViewHolder(Context context, View itemView) {
		super(itemView);
	}

	@Override
	protected void subscribeToViewChanges() {

	}

	@Override
	public void bindData(EmptyDividerModel data) {

	}

	@Override
	public void updateViewHolderErrors(HashMap<Field, String> fieldErrorsPair) {

	}
}

/*
 * Lays out a row of equal-width, tappable segments inside a scroll view, one for each adapter
 * item. setAdapter stores the adapter and rebuilds the row, and each segment starts out selected
 * if its item's flag is set. A tap clears every segment view and every item flag, marks the tapped
 * pair, tells the listener and vibrates. Selection is therefore kept both in the views and in the
 * items, and the click handler keeps the two in step.
 */
package com.zenberel.delivery.client.ui.utils.pickers.segmented;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.utils.DIP;
import com.zenberel.utils.Vibration;

public class SegmentedPicker<T extends AdapterItem>  extends ScrollView {

    private LinearLayout container;
    /**
     * This is a raw type so the handler can pass an item of type T. When it is null, taps only
     * change the selection.
     */
    private OnItemSelectedListener selectedListener;
    private Adapter<T> adapter;

    public SegmentedPicker(Context context) {
        super(context);
        init();
    }

    public SegmentedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SegmentedPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("WrongViewCast")
    private void init(){
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.segmented_picker, this);

        container = (LinearLayout) findViewById(R.id.container);
    }

    /**
     * The adapter must not be null, since update calls getItems on it right away.
     */
    protected void setAdapter(final Adapter<T> adapter){
        this.adapter = adapter;
        update();
    }

    protected void setSelectedItem(T item){

    }

    private void update() {
        container.removeAllViews();

        resetSelection();

        // The weight sum equals the item count and each segment has weight 1, so with 4 items each
        // segment takes a quarter of the width.
        container.setWeightSum(adapter.getItems().size());

        for (final T item : adapter.getItems()){

            View v = LayoutInflater.from(getContext()).inflate(R.layout.segmented_picker_item, null);
            View rootView = v.findViewById(R.id.rootView);

            // The first item gets the left-edge background and the last gets the right-edge one;
            // middle items keep the layout default. Because this uses equals, a single item only
            // ever takes the left branch.
            if(item.equals(adapter.getItems().get(0))){
                rootView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.segmented_picker_left_item_selector));
            } else if(item.equals(adapter.getItems().get(adapter.getItems().size() - 1))){
                rootView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.segmented_picker_right_item_selector));
            }

            TextView titleTextView = (TextView) v.findViewById(R.id.titleTextView);
            titleTextView.setText(item.getTitle());

            // A width of 0 with weight 1 lets the LinearLayout share out the width by weight. The
            // height is 36 dp converted to pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DIP.toPx(36));
            lp.weight = 1;
            container.addView(v, lp);

            // Restores the selection carried in the item flags, such as a flag set before
            // setAdapter.
            if (item.isSelected()) v.setSelected(true);

            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All views are cleared before the tapped one is marked, so at most one
                    // segment shows as selected.
                    resetSelection();
                    v.setSelected(true);

                    // Item flags are cleared too, so a later rebuild shows only this item as
                    // selected.
                    for(AdapterItem item: adapter.getItems()){
                        item.setSelected(false);
                    }

                    item.setSelected(true);

                    if(selectedListener != null){
                        selectedListener.onItemSelected(item);
                    }
                    Vibration.vibrate(getContext(), 50L, 50);
                }
            });

        }
    }

    /**
     * Clears only the selected state of the segment views; item flags are left as they are.
     */
    private void resetSelection(){
        for(int i = 0; i < container.getChildCount(); i++){
            container.getChildAt(i).setSelected(false);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> itemSelectedListener) {
        selectedListener = itemSelectedListener;
    }
}

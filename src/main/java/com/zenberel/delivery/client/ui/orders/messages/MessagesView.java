/*
 * The constructor inflates message_view into this layout and keeps its icon, which setHasUnread
 * then tints.
 */
package com.zenberel.delivery.client.ui.orders.messages;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenberel.delivery.client.R;

/**
 * View with the messages icon, tinted when there are unread messages
 */
public class MessagesView extends RelativeLayout {
    /**
     * Stays null in the layout editor, because inflation is skipped there, so setHasUnread finds
     * null and does nothing.
     */
    private ImageView messagesCountIcon;
    private Context context;

    public MessagesView(Context context) {
        this(context, null);
    }

    public MessagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        update(context, attrs);
    }

    private void update(Context context, AttributeSet attributeSet) {
        // In edit mode nothing is inflated, so the view stays empty.
        if (!isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.message_view, this, true);
            messagesCountIcon = (ImageView)findViewById(R.id.messagesCountIcon);
        }
    }

    public void setHasUnread(boolean hasUnread) {
        if (messagesCountIcon != null) {
            // Read state gets the warm_grey colour and unread the dark_pink one, both resolved
            // from the context stored by the constructor.
            if (!hasUnread) {
                messagesCountIcon.setColorFilter(ContextCompat.getColor(context, R.color.warm_grey));
            } else {
                messagesCountIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_pink));
            }
        }
    }
}

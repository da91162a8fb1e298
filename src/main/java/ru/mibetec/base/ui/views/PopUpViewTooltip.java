/*
 * Shows a speech-bubble tooltip in a PopupWindow beside an anchor view. Builder collects the look
 * and the touch rules, and show() then wraps the content in a FrameLayout whose background is a
 * BubbleDrawable. It measures that container against the screen width, centers it on the anchor,
 * clamps it inside the margins, and tells the drawable where the arrow must point. The returned
 * Handle shares the same drawable, popup and container, so the arrow can be resized and the
 * tooltip closed after it is on screen. Position is fixed when the drawable is made: BOTTOM puts
 * the bubble under the anchor with the arrow on its top edge, and TOP does the reverse.
 */
package ru.mibetec.base.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A bubble with an arrow that points at an anchor view, shown above or below it.
 */
public final class PopUpViewTooltip {

    public enum Position {
        TOP,
        BOTTOM
    }

    /**
     * Told when the user touches outside the bubble.
     */
    public interface Listener {
        /**
         * Listener has no abstract method, so it cannot be a lambda and callers override this in
         * an anonymous class. The popup's touch interceptor calls it for each outside touch,
         * before deciding whether to consume that touch.
         */
        default void onOutsideTouch() {
        }
    }

    private PopUpViewTooltip() {
    }

    /**
     * requireContext() throws if the fragment is not attached, so call this only while it is.
     */
    public static Builder create(Fragment fragment, View anchor) {
        return new Builder(fragment.requireContext(), anchor);
    }

    public static Builder create(Activity activity, View anchor) {
        return new Builder(activity, anchor);
    }

    /**
     * Nothing is built until show(). All sizes are in pixels and default to 0, which gives square
     * corners, no arrow and no gap.
     */
    public static final class Builder {
        private final Context context;
        private final View anchor;
        private View content;
        private int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean hideOnTouch;
        private boolean autoHide;
        @Nullable private Listener outsideTouchListener;
        private int backgroundColor = Color.BLACK;
        private int shadowColor = Color.BLACK;
        private boolean withShadow;
        private int corner;
        private int arrowWidth;
        private int arrowHeight;
        private int margin;
        private int offset;
        private Position position = Position.BOTTOM;

        Builder(Context context, View anchor) {
            this.context = context;
            this.anchor = anchor;
        }

        /** A touch on the bubble hides it. */
        public Builder hideOnTouch(boolean hide) { this.hideOnTouch = hide; return this; }

        /** A touch outside the bubble hides it. */
        public Builder autoHide(boolean hide) { this.autoHide = hide; return this; }

        /**
         * Calling the listener does not hide the bubble; only autoHide decides that.
         */
        public Builder outSideTouch(Listener listener) { this.outsideTouchListener = listener; return this; }

        public Builder contentView(View view) {
            return contentView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public Builder contentView(View view, int width, int height) {
            this.content = view;
            this.contentWidth = width;
            this.contentHeight = height;
            return this;
        }

        public Builder backgroundColor(int color) { this.backgroundColor = color; return this; }

        public Builder shadowColor(int color) { this.shadowColor = color; return this; }

        public Builder withShadow(boolean shadow) { this.withShadow = shadow; return this; }

        public Builder corner(int radius) { this.corner = radius; return this; }

        public Builder arrowWidth(int width) { this.arrowWidth = width; return this; }

        public Builder arrowHeight(int height) { this.arrowHeight = height; return this; }

        /** The least distance between the bubble and the screen's left and right edges. */
        public Builder margin(int margin) { this.margin = margin; return this; }

        /** The gap between the arrow's tip and the anchor. */
        public Builder offset(int offset) { this.offset = offset; return this; }

        public Builder position(Position position) { this.position = position; return this; }

        /**
         * The content view must be set before this call. The order of steps matters: the position
         * needs the measured size, and the arrow's center needs the final x.
         */
        public Handle show() {
            BubbleDrawable bubble = new BubbleDrawable(backgroundColor, corner, position);
            Handle handle = new Handle(bubble);
            // The container does not exist yet, so this only stores the height; the padding is
            // applied by the applyPadding call further down.
            handle.setArrowWidth(arrowWidth);
            handle.setArrowHeight(arrowHeight);

            FrameLayout container = new FrameLayout(context);
            container.setBackground(bubble);
            // A view can have only one parent, so detaching it lets the same content view be
            // reused for a new tooltip.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            container.addView(content, new FrameLayout.LayoutParams(contentWidth, contentHeight));
            if (withShadow) {
                container.setElevation(arrowHeight + corner / 2f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    container.setOutlineSpotShadowColor(shadowColor);
                    container.setOutlineAmbientShadowColor(shadowColor);
                }
            }
            handle.container = container;
            bubble.applyPadding(container);

            PopupWindow popup = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background lets PopupWindow handle outside touches itself. It is
            // transparent so that only the bubble drawable shows.
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(autoHide);
            popup.setTouchInterceptor((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (outsideTouchListener != null) outsideTouchListener.onOutsideTouch();
                    // With autoHide off, the outside touch is consumed and PopupWindow does not
                    // dismiss. With it on, returning false leaves the dismissal to PopupWindow.
                    return !autoHide;
                }
                // handle.hideOnTouch is read on every event, so calling Handle.hideOnTouch() after
                // show still takes effect. Returning false still passes the touch on to the
                // content.
                if ((hideOnTouch || handle.hideOnTouch) && event.getAction() == MotionEvent.ACTION_UP) {
                    popup.dismiss();
                }
                return false;
            });
            handle.popup = popup;

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // The width is capped at the screen minus both margins, e.g. 1080 - 2 * 16 = 1048;
            // Math.max keeps the spec at 0 when the margins exceed the screen. The height is
            // unbounded, so the bubble is as tall as its content.
            container.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, screenWidth - 2 * margin), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = container.getMeasuredWidth();
            int height = container.getMeasuredHeight();

            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorCenter = location[0] + anchor.getWidth() / 2;
            // The bubble is centered on the anchor, then clamped between the margins. Example:
            // screen 1080, margin 16, width 300, anchor center 950 gives 950 - 150 = 800, capped
            // at 1080 - 16 - 300 = 764, so x = 764.
            int x = Math.max(margin, Math.min(anchorCenter - width / 2, screenWidth - margin - width));
            // The arrow's center is measured from the bubble's left edge. In the example above it
            // is 950 - 764 = 186 rather than the bubble's middle at 150, so it still points at the
            // anchor.
            bubble.setArrowCenter(anchorCenter - x);
            int y = position == Position.BOTTOM
                    ? location[1] + anchor.getHeight() + offset
                    : location[1] - height - offset;
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
            return handle;
        }
    }

    /**
     * The tooltip on screen.
     */
    public static final class Handle {
        private final BubbleDrawable bubble;
        @Nullable private PopupWindow popup;
        @Nullable private View container;

        Handle(BubbleDrawable bubble) {
            this.bubble = bubble;
        }

        private boolean hideOnTouch;

        public void dismiss() {
            if (popup != null) popup.dismiss();
        }

        /**
         * From now on the tooltip closes at the next touch.
         */
        public void hideOnTouch() {
            hideOnTouch = true;
        }

        public boolean isShowing() {
            return popup != null && popup.isShowing();
        }

        public void setArrowWidth(int width) {
            bubble.arrowWidth = width;
            bubble.invalidateSelf();
        }

        /**
         * The content is padded by the arrow's height on the arrow's side.
         */
        public void setArrowHeight(int height) {
            // The drawable uses arrowHeight for both padding and drawing, so both are refreshed.
            // While show() is still building, container is null and the padding waits for show().
            bubble.arrowHeight = height;
            if (container != null) bubble.applyPadding(container);
            bubble.invalidateSelf();
        }
    }

    static final class BubbleDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float corner;
        private final Position position;
        int arrowWidth;
        int arrowHeight;
        /**
         * This stays -1 until show() sets it. draw treats any negative value as unset and centers
         * the arrow.
         */
        private int arrowCenter = -1;

        BubbleDrawable(int color, float corner, Position position) {
            paint.setColor(color);
            this.corner = corner;
            this.position = position;
        }

        void setArrowCenter(int x) {
            arrowCenter = x;
            invalidateSelf();
        }

        void applyPadding(View view) {
            // All four paddings are replaced: the arrow's side gets arrowHeight and the others get
            // 0, so any padding the container had before is lost.
            view.setPadding(0, position == Position.BOTTOM ? arrowHeight : 0, 0, position == Position.TOP ? arrowHeight : 0);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            android.graphics.Rect b = getBounds();
            boolean below = position == Position.BOTTOM;
            // The body leaves an arrowHeight strip on the arrow's side. Example: bounds 0..100
            // high, BOTTOM and arrow height 8 give a body from 8 to 100, with the arrow filling
            // 0..8.
            RectF body = new RectF(b.left, b.top + (below ? arrowHeight : 0), b.right, b.bottom - (below ? 0 : arrowHeight));
            canvas.drawRoundRect(body, corner, corner, paint);
            if (arrowWidth > 0 && arrowHeight > 0) {
                float center = arrowCenter >= 0 ? arrowCenter : b.exactCenterX();
                Path arrow = new Path();
                // The triangle's base sits on the body's edge and its tip on the edge of the
                // bounds, so it points toward the anchor.
                float base = below ? body.top : body.bottom;
                float tip = below ? b.top : b.bottom;
                arrow.moveTo(center - arrowWidth / 2f, base);
                arrow.lineTo(center, tip);
                arrow.lineTo(center + arrowWidth / 2f, base);
                arrow.close();
                canvas.drawPath(arrow, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the rounded corners and the area beside the arrow are left
            // unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}

/*
 * Vertical picker that shows adapter items in fixed-height cells and snaps the nearest cell to the
 * middle of the view. Cells sit in a very tall inner container, with absolute index i placed at
 * CONTAINER_MIDDLE + i * cellHeight, so negative indexes lie above the middle and, in infinite
 * mode, wrap back into the adapter. Scroll changes recycle off-screen views and bind newly visible
 * ones; releasing a touch, or the end of a fling animation, snaps to the centered cell and
 * notifies the listener with the adapter position and the absolute index delta.
 */
package com.zenberel.utils.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CenteredListView extends ScrollView implements View.OnTouchListener {
	/**
	 * Pixel offset of the top edge of absolute index 0, half the container, which leaves room to
	 * scroll in both directions.
	 */
	private static final int CONTAINER_MIDDLE = 50000;
	private static final int CONTAINER_SIZE = 100000;
	private Adapter adapter;
	private Scroller scroller;
	private Runnable scrollerTask;
	private Handler mainLoopHandler;
	private RelativeLayout container;
	/**
	 * Zero until set or until the first layout, which then uses the full view height.
	 */
	private int cellHeight;
	// index of currently selected item
	private int selectedIndex;
	// list of view, which will be reused
	private LinkedList<View> viewsToReuse = new LinkedList<View>();
	// map which contains all visible view at current moment
	private Map<Integer, View> visibleViews = new HashMap<Integer, View>();
	private OnItemSelectedListener listener;
	/**
	 * False until the first global layout; onScrollChanged creates no cells before then, since
	 * cellHeight may still be zero.
	 */
	private boolean layoutFinished = false;
	private boolean infinite;
	// index, which we watched to detect scroll direction
	private int lastRealIndex;
	
	private DataSetObserver dataObserver = new DataSetObserver() {
		public void onChanged() {
			// Keys are copied because entries are removed or replaced while iterating.
			Set<Integer> visibleIndexes = new TreeSet<Integer>(visibleViews.keySet());
			int count = adapter.getCount();
			for (Integer index : visibleIndexes) {
				View viewToRefresh = visibleViews.get(index);
				// With an empty adapter, or a finite list whose range no longer covers this
				// absolute index, the cell is recycled instead of rebound.
				if (count == 0 || (!infinite && (index < 0 || index >= count))) {
					container.removeView(viewToRefresh);
					visibleViews.remove(index);
					viewsToReuse.add(viewToRefresh);
					continue;
				}
				View viewAfterRefresh = adapter.getView(indexInAdapter(index), viewToRefresh, container);
				// If the adapter returned a new view instead of reusing the old one, the new view
				// takes over the old layout params, and with them its position.
				if (viewToRefresh != viewAfterRefresh) {
					container.addView(viewAfterRefresh, viewToRefresh.getLayoutParams());
					container.removeView(viewToRefresh);
					visibleViews.put(index, viewAfterRefresh);
					viewsToReuse.add(viewToRefresh);
				}
			}
		};
		
		public void onInvalidated() {
			
		};
	};
	
	public CenteredListView(Context context) {
		this(context, null);
	}
	
	/**
	 * Constructor for the view itself. It creates inner container and object of {@link Scroller}, where the scrolling animation is held.
	 * Scroller is used in custom mode, allowing to setup scrolling with animation. 
	 * After a fling, an animation loop runs while the scroller has not finished its job,
	 * updating the scroll position and snapping to the centered index at the end.
	 */
	public CenteredListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Edit mode, used by layout previews, gets no handler; stopScroller checks for that.
		if (!isInEditMode())
			mainLoopHandler = new Handler(Looper.getMainLooper());

		setVerticalFadingEdgeEnabled(false);
		setVerticalScrollBarEnabled(false);
		setClickable(false);
		setFocusable(false);
		
		container = new RelativeLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CONTAINER_SIZE);
		container.setLayoutParams(params);
		addView(container);
		
		container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				// One-shot listener: takes the cell height from the view if none was set, enables
				// cell creation, scrolls so selectedIndex is centered, then unregisters itself.
				if (cellHeight == 0)
					cellHeight = getHeight();
				
				layoutFinished = true;
				
				// Centering formula: with height 300, cellHeight 100 and selectedIndex 2, y =
				// 50000 + 200 - 100 = 50100, so the visible range 50100..50400 has cell 2
				// (50200..50300) in its middle.
				scrollTo(0, CONTAINER_MIDDLE + selectedIndex * cellHeight - (getHeight() - cellHeight) / 2);
				container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		
		scroller = new Scroller(getContext());
		scrollerTask = new Runnable() {
			
			public void run() {
				// Each run advances the fling animation by one step and applies it.
				scroller.computeScrollOffset();
				
				scrollTo(0, scroller.getCurrY());
				
				// In a finite list the fling stops as soon as the centered position passes either
				// end of the adapter.
				if (!infinite) {
					int currentY = getScrollY();
					int middleVisibleIndex;
					// Integer division truncates toward zero, so positions above the middle
					// subtract one: an offset of -50 with 100-pixel cells gives -1 rather than 0.
					if ((getHeight() / 2 + currentY) >= CONTAINER_MIDDLE)
						middleVisibleIndex = (getHeight() / 2 + currentY - CONTAINER_MIDDLE) / cellHeight;
					else
						middleVisibleIndex = (getHeight() / 2 + currentY - CONTAINER_MIDDLE) / cellHeight - 1;
					
					if (middleVisibleIndex < 0) {
						scroller.forceFinished(true);
					}
					
					if (middleVisibleIndex >= adapter.getCount()) {
						scroller.forceFinished(true);
					}
				}
				
				// Reposts itself each frame until the animation ends, then snaps to the nearest
				// cell.
				if (!scroller.isFinished()) {
					mainLoopHandler.post(this);
				} else {
					scrollToCenterIndex();
				}
			}
		};
		
		setOnTouchListener(this);
	}
	
	private void scrollToCenterIndex() {
		if (adapter == null || adapter.getCount() == 0) return;
		
		int middleVisibleIndex = currentMiddleIndex();
		
		// Scrolls so the cell's center meets the view's center, using the same formula as at
		// layout.
		smoothScrollTo(0, CONTAINER_MIDDLE + middleVisibleIndex * cellHeight - (getHeight() - cellHeight)/2);
		
		// Delta is in absolute indexes: moving from index 3 to 5 gives 2; in infinite mode it can
		// exceed the adapter size while the position wraps.
		int delta = middleVisibleIndex - lastRealIndex;
		
		lastRealIndex = middleVisibleIndex;
		
		selectedIndex = indexInAdapter(middleVisibleIndex);
		
		if (listener != null) listener.onItemSelected(this, selectedIndex, delta);
	}

	/**
	 * return the index of an item which is currently centered on the screen.
	 */
	private int currentMiddleIndex() {
		int currentY = getScrollY();
		
		int middleVisibleIndex;
		if ((getHeight() / 2 + currentY) >= CONTAINER_MIDDLE)
			middleVisibleIndex = (getHeight() / 2 + currentY - CONTAINER_MIDDLE) / cellHeight;
		else
			middleVisibleIndex = (getHeight() / 2 + currentY - CONTAINER_MIDDLE) / cellHeight - 1;
		
		// Finite lists clamp to 0..count-1, so a snap past either end lands on the first or last
		// item.
		if (!infinite) {
			if (middleVisibleIndex < 0) {
				middleVisibleIndex = 0;
			}
			
			if (middleVisibleIndex >= adapter.getCount()) {
				middleVisibleIndex = adapter.getCount() - 1;
			}
		}	
		
		return middleVisibleIndex;
	}

	/**
	 * return the index of an item in the adapter which corresponds to the given 
	 * absolute index, which can be negative or beyond the list size
	 */
	private int indexInAdapter(int indexInView) {
		int indexInAdapter;
		// Wraps any absolute index into 0..count-1, and count must be non-zero. With 5 items, 7
		// maps to 2, -1 to 4 and -5 to 0.
		if (indexInView >= 0) {
			indexInAdapter = indexInView % adapter.getCount();
		} else {
			int rem = (-indexInView) % adapter.getCount();
			if (rem == 0)
				indexInAdapter = 0;
			else 
				indexInAdapter = adapter.getCount() - rem;
		}
		
		return indexInAdapter;
	}
	

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		// Until the first layout has run, cellHeight may be zero, so no cells are computed.
		if (!layoutFinished) return;
		
		if (adapter == null || adapter.getCount() == 0) return;
		
		int firstVisibleIndex;
		// The first and last visible absolute indexes come from the top edge t and the bottom edge
		// t + height, with the same subtract-one adjustment for positions above the middle.
		if (t >= CONTAINER_MIDDLE)
			firstVisibleIndex = (t - CONTAINER_MIDDLE) / cellHeight;
		else 
			firstVisibleIndex = (t - CONTAINER_MIDDLE) / cellHeight - 1;
		
		int lastVisibleIndex;
		if ((getHeight() + t) >= CONTAINER_MIDDLE)
			lastVisibleIndex = (getHeight() + t - CONTAINER_MIDDLE) / cellHeight;
		else
			lastVisibleIndex = (getHeight() + t - CONTAINER_MIDDLE) / cellHeight - 1;
		
		Set<Integer> visibleIndexes = new TreeSet<Integer>(visibleViews.keySet());

		//Let's find views which no longer on the screen and moving them in reuse views pool
		for (Integer index : visibleIndexes) {
			if (index < firstVisibleIndex || index > lastVisibleIndex) {
				View viewToRemove = visibleViews.get(index);
				container.removeView(viewToRemove);
				visibleViews.remove(index);
				viewsToReuse.add(viewToRemove);
			}
		}
				
		//Refill views, which appear on the screen
		for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
			// Only missing indexes get a view, and finite lists skip indexes outside the adapter;
			// poll returns null when the pool is empty, so the adapter inflates a fresh view.
			if (visibleViews.get(i) == null && (infinite || (i >= 0 && i < adapter.getCount()))) {
				int indexInAdapter = indexInAdapter(i);
				View newView = adapter.getView(indexInAdapter, viewsToReuse.poll(), container);
		        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, cellHeight);
		        // The top margin places the cell at its absolute position inside the container.
		        params.topMargin = CONTAINER_MIDDLE + i * cellHeight;
		        newView.setLayoutParams(params);
		        container.addView(newView);
		        visibleViews.put(i, newView);
			}
		}
	}
	
	// Method is intended to stop scroller and notify listener about new position
	public boolean onTouchEvent(MotionEvent ev) {
		boolean eventConsumed = super.onTouchEvent(ev);
		
		if (eventConsumed) {
			// Releasing without a running fling snaps now; when super.onTouchEvent has just
			// started a fling, scrollerTask snaps once the fling ends.
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (scroller.isFinished()) {
					scrollToCenterIndex();
				}
			} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// A new touch halts any fling animation so the finger takes control.
				stopScroller();
			}
		}
		
		return eventConsumed;
	}
	

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(dataObserver);

		// Views from the previous adapter go back into the shared pool, and the selection resets
		// to the first item.
		Set<Integer> visibleIndexes = new TreeSet<Integer>(visibleViews.keySet());
		for (Integer index : visibleIndexes) {
			View viewToRemove = visibleViews.get(index);
			container.removeView(viewToRemove);
			visibleViews.remove(index);
			viewsToReuse.add(viewToRemove);
		}
		
		selectedIndex = 0;
		
		int y = CONTAINER_MIDDLE + selectedIndex * cellHeight - (getHeight() - cellHeight) / 2;
		
		// scrollTo at the current offset triggers no onScrollChanged, so it is called directly to
		// fill the cells for the new adapter.
		if(y == getScrollY())
			onScrollChanged(0, y, 0, 0);
		else
			scrollTo(0, y);
		
		// Posted so the baseline for the next delta is read after the pending scroll has been
		// applied.
		post (new Runnable() {
			
			public void run() {
				lastRealIndex = currentMiddleIndex();
			}
		});
		
	}
	
	public Adapter getAdapter() {
		return adapter;
	}
	
	/**
	 * Overrides ScrollView.fling, so flings from ScrollView's own touch handling drive the custom
	 * scroller, limited to the container height, and its animation loop.
	 */
	public void fling(int velocityY) {
		scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, container.getHeight());
		mainLoopHandler.post(scrollerTask);
	}
	
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}
	
	public OnItemSelectedListener getOnItemSelectedListener() {
		return listener;
	}
	
	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
	}
	
	public int getCellHeight() {
		return cellHeight;
	}
	
	public void setInfinite(boolean flag) {
		this.infinite = flag;
	}
	
	public boolean isInfinite() {
		return infinite;
	}
	
	/**
	 * position is taken as an absolute index; the listener is not notified, and any running fling
	 * is stopped at the end so it cannot move away from the new selection.
	 */
	public void setSelectedIndex(final int position) {
		if (adapter == null || adapter.getCount() == 0) return;
		
		selectedIndex = position;
		
		int y = CONTAINER_MIDDLE + selectedIndex * cellHeight - (getHeight() - cellHeight) / 2;
		
		if(y == getScrollY())
			onScrollChanged(0, y, 0, 0);
		else
			scrollTo(0, y);
		
		post (new Runnable() {
			
			public void run() {
				lastRealIndex = currentMiddleIndex();
			}
		});
		
		stopScroller();
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * Asks the parent not to intercept the gesture, so an enclosing scrollable does not take over
	 * vertical drags.
	 */
	private void attemptClaimDrag() {
		ViewParent mParent = getParent();
		if (mParent != null) {
			mParent.requestDisallowInterceptTouchEvent(true);
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			attemptClaimDrag();
		// Returning false lets the event continue on to onTouchEvent.
		return false;
	}
	
	private void stopScroller() {
		// In edit mode no handler exists, so there is nothing to stop.
		if (mainLoopHandler != null && scrollerTask != null) {
			mainLoopHandler.removeCallbacks(scrollerTask);
			scroller.forceFinished(true);
		}
	}
	
	public interface OnItemSelectedListener {
		public void onItemSelected(CenteredListView parent, int position, int delta);
	}
}

/*
 * Defines the base row for ListItemsAdapter.
 */
package recycler;

/**
 * One row of a list; its view type is the layout id the row is drawn with.
 */
public abstract class ViewItem {

    public abstract int getViewType();
}

package im.actor.sdk.view.adapters;

/**
 * Clicks on the rows of a list. onLongClicked returns whether the long press was consumed.
 */
public interface OnItemClickedListener<T> {

    void onClicked(T item);

    boolean onLongClicked(T item);
}

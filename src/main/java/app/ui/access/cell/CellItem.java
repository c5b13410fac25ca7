package app.ui.access.cell;

/**
 * One row of the shared recycler adapters (BaseRecyclerAdapter and its subclasses); each kind of
 * row is one implementation, matched to its view holder by the adapter's view type.
 */
public interface CellItem {
}

/*
 * Forwards ItemTouchHelper drag events to an ItemMoveListener. onSelectedChanged reports the row
 * when a drag starts, onMove reports each change of adapter position, and clearView reports the
 * row when the drag ends. The callback keeps no list and changes no data itself; only the listener
 * receives the positions.
 */
package com.dratadex.photoeffectanimationvideomaker.Util;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dratadex.photoeffectanimationvideomaker.adapter.DragAdapter;

/**
 * Drag-to-reorder for DragAdapter: long press starts a drag in any direction, swiping is off.
 * Moves, the lifted row and the dropped row are reported to the listener.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    public interface ItemMoveListener {
        void onItemMoved(int fromPosition, int toPosition);

        void onItemSelected(DragAdapter.DragViewHolder holder);

        void onItemCleared(DragAdapter.DragViewHolder holder);
    }

    private final ItemMoveListener listener;

    public ItemMoveCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions are allowed, so rows can move in a grid as well as in a list. The
        // swipe flags are 0.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Both positions are read from the holders on each call, so one long drag can arrive as
        // several calls, each starting from the held row's current position. Returning true tells
        // ItemTouchHelper that the move took effect.
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Left empty because swiping is disabled.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only drag starts on DragViewHolder rows are reported. The idle state, which passes a
        // null holder, is reported through clearView instead.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof DragAdapter.DragViewHolder) {
            listener.onItemSelected((DragAdapter.DragViewHolder) viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super restores the row's view state first, and then the listener is told the drag has
        // ended.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DragAdapter.DragViewHolder) {
            listener.onItemCleared((DragAdapter.DragViewHolder) viewHolder);
        }
    }
}

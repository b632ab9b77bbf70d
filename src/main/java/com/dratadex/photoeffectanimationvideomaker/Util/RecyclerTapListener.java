/*
 * Turns single taps on RecyclerView children into OnItemClickListener callbacks that get the child
 * view and its adapter position. onInterceptTouchEvent finds the child under each event and lets
 * the GestureDetector decide whether the event completes a single tap.
 */
package com.dratadex.photoeffectanimationvideomaker.Util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {
    public  interface OnItemClickListener{
        void  onItemClick(View childView, int position);
    }
    private OnItemClickListener listener;
    GestureDetector gestureDetector;
    public RecyclerTapListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true for the up event
                // that ends a single tap, which is the check used in onInterceptTouchEvent.
                return true;
            }
        });
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Returning true intercepts the tap. The position can be RecyclerView.NO_POSITION when the
        // child has no current adapter position.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}

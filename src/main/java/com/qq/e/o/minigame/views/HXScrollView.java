/*
 * Extends ScrollView so that every change of scroll position is also passed to one optional
 * listener, after the superclass has handled it. The listener gets the new and the old horizontal
 * and vertical offsets. With no listener set, the view acts as a plain ScrollView.
 */
package com.qq.e.o.minigame.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its OnScrollChanged each time it scrolls.
 */
public class HXScrollView extends ScrollView {
    private OnScrollChanged onScrollChanged;

    /**
     * Only the constructors that take attributes exist, so this view is built by layout inflation
     * and not from a bare Context.
     */
    public HXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HXScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The null check lets the view scroll before a listener is set, or with none at all.
        if (onScrollChanged != null) {
            onScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChanged {
        void onScroll(int l, int t, int oldL, int oldT);
    }
}

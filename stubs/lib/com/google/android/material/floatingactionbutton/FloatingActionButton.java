// Stand-in for the Material Components floating action button (the library ships as an AAR only).
// A plain ImageButton whose size class sets its minimum diameter.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    /** The regular button, 56dp across. */
    public static final int SIZE_NORMAL = 0;
    /** The small button, 40dp across. */
    public static final int SIZE_MINI = 1;

    private int size = SIZE_NORMAL;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySize();
    }

    public void setSize(int size) {
        if (this.size != size) {
            this.size = size;
            applySize();
            requestLayout();
        }
    }

    private void applySize() {
        int dp = size == SIZE_MINI ? 40 : 56;
        int px = Math.round(dp * getResources().getDisplayMetrics().density);
        setMinimumWidth(px);
        setMinimumHeight(px);
    }
}

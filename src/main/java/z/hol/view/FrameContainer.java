/*
 * Shows at most one child at a time: once inflation finishes, the children are copied into an
 * array and every child except the one at selectedIndex (initially 0) is set to GONE. The array is
 * filled only once, so children added later are not in it. In the layout editor the selected child
 * is also made visible and given focus.
 */
package z.hol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FrameContainer extends FrameLayout {
    private int childCount = 0;
    private int selectedIndex = 0;
    private View[] children;

    public FrameContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View getSelectedChild() {
        // Throws if called before onFinishInflate has filled the array, or when there are no
        // children, because the array is then null or empty.
        return this.children[this.selectedIndex];
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.childCount = this.getChildCount();
        this.children = new View[this.childCount];
        for (int ix = 0; ix < this.childCount; ix++) {
            View child = this.getChildAt(ix);
            this.children[ix] = child;
            // Every child except the selected one starts hidden.
            child.setVisibility(ix == this.selectedIndex ? VISIBLE : GONE);
        }
        // In the layout editor, show the selected child
        if (this.isInEditMode()) {
            int index = this.selectedIndex;
            // With no children the valid range is 0..-1, so this check stops an empty container
            // from indexing the array.
            if (index >= 0 && index <= this.childCount - 1) {
                if (index != this.selectedIndex) {
                    this.getSelectedChild().setVisibility(GONE);
                    this.selectedIndex = index;
                    this.getSelectedChild().setVisibility(VISIBLE);
                } else if (this.getSelectedChild().getVisibility() != VISIBLE) {
                    this.getSelectedChild().setVisibility(VISIBLE);
                }
                // Focus is requested both normally and as if from touch, so the child gets focus
                // whichever mode the view is in.
                this.getSelectedChild().requestFocus();
                this.getSelectedChild().requestFocusFromTouch();
            }
        }
    }
}

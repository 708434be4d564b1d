// Stand-in of androidx.constraintlayout's ConstraintLayout (Maven Central does not serve it): a plain
// ViewGroup that inflates from XML and lays its children out as a FrameLayout does. Not the real one.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for AndroidX RecyclerView (the library ships as an AAR only). The app only asks it for
// exceptionLabel(), a short label of the view for messages.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View here; the AndroidX RecyclerView extends ViewGroup.
 */
public class RecyclerView extends View {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A label of this view for messages, e.g. " RecyclerView id=list". */
    public String exceptionLabel() {
        String id = "none";
        if (getId() != View.NO_ID) {
            try {
                id = getResources().getResourceEntryName(getId());
            } catch (Resources.NotFoundException e) {
                id = "0x" + Integer.toHexString(getId());
            }
        }
        return " RecyclerView id=" + id;
    }
}

package sa.edu.ellavo.ksustaffsmart.util;

import android.content.Context;

/**
 * A divider between RecyclerView rows, drawn with the theme's android:listDivider. orientation 1
 * is a vertical list.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}

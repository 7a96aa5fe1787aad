/*
 * Converts dp to whole pixels by the screen density.
 */
package sa.edu.ellavo.ksustaffsmart.util;

import android.content.Context;

public class ToolbarUtlis {

    public static int convertDpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

package sa.edu.ellavo.ksustaffsmart.nafee.offers;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class CategoryOffersActivityTest extends JobTest {

    private static final String FLIGHTS = "20% off domestic flights"; // newer, 20%, expires, 42 likes
    private static final String RESORT = "Weekend stay at a mountain resort"; // older, 50%, no end, 18 likes

    @Test
    public void theFilterDialogReSortsTheOffers() {
        openTravel();
        assertEquals(FLIGHTS, first());
        filter(1); // highest discount
        assertEquals(RESORT, first());
        filter(3); // most liked
        assertEquals(FLIGHTS, first());
        filter(2); // expiring soon: an offer without an end comes first
        assertEquals(RESORT, first());
        filter(0); // latest
        assertEquals(FLIGHTS, first());
    }

    private void openTravel() {
        dashboard("salem.harbi", "Salem@1448");
        openTile(current.getString(R.string.strNafee));
        RecyclerView categories = view(R.id.rv_categories);
        await(() -> categories.getAdapter() != null);
        layout();
        categories.getChildAt(0).performClick();
        follow();
        RecyclerView offers = view(R.id.offersRecyclerView);
        await(() -> offers.getAdapter().getItemCount() == 2);
    }

    /** Opens the filter dialog and taps its row. */
    private void filter(int row) {
        tap(R.id.filter_icon);
        MaterialDialog dialog = await(() -> (MaterialDialog) ShadowDialog.getLatestDialog());
        View box = dialog.getWindow().getDecorView();
        box.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        box.layout(0, 0, 1080, box.getMeasuredHeight());
        dialog.getRecyclerView().getChildAt(row).performClick();
        idle(10);
    }

    private String first() {
        return rows(R.id.offersRecyclerView).get(0).split("\n")[0];
    }
}

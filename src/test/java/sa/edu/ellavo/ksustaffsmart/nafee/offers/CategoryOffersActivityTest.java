/*
 * Opens Nafee categories and checks a category's offers: re-sorting through the filter dialog, the
 * comparators on offers without dates or with close discounts, an offer with no pictures, and
 * failing fetches. Categories must load and be laid out before a category is tapped, and the
 * offers list must reach its expected count before rows are read. A failed offers fetch must end
 * with the server-problem toast and the zabady view GONE.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.offers;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.Offer;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering.OfferDiscountComparator;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering.OfferExpiringSoonComparator;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.filtering.OfferLatestComparator;

public class CategoryOffersActivityTest extends JobTest {

    private static final String FLIGHTS = "20% off domestic flights"; // newer, 20%, expires, 42 likes
    private static final String RESORT = "Weekend stay at a mountain resort"; // older, 50%, no end, 18 likes

    @Test
    public void theFilterDialogReSortsTheOffers() {
        // Category 0 holds the two offers named above; newest first puts the flights offer on top.
        open(0, 2); // Travel
        assertEquals(FLIGHTS, first());
        filter(1); // highest discount
        // 50 is above 20, so the resort leads by discount.
        assertEquals(RESORT, first());
        filter(3); // most liked
        // 42 likes beat 18.
        assertEquals(FLIGHTS, first());
        filter(2); // expiring soon: an offer without an end comes first
        assertEquals(RESORT, first());
        filter(0); // latest
        assertEquals(FLIGHTS, first());
    }

    @Test
    public void offersWithoutDatesSortAsEqualEitherWay() {
        Offer one = new Offer(), other = new Offer();
        one.title = "one";
        other.title = "other";
        // Both comparators return 0 when neither offer has a date.
        assertEquals(0, new OfferExpiringSoonComparator().compare(one, other));
        assertEquals(0, new OfferLatestComparator().compare(one, other));
    }

    @Test
    public void discountsLessThanAPointApartAreOrdered() {
        Offer less = new Offer(), more = new Offer();
        less.discountPerc = 12.5;
        more.discountPerc = 12.9;
        // A positive result puts the 12.9 offer ahead of 12.5, although they differ by only 0.4.
        assertEquals(1, new OfferDiscountComparator().compare(less, more));
    }

    @Test
    public void anOfferWithoutPicturesIsListedAndOpens() {
        // Category 4 has two offers, the first without pictures.
        RecyclerView offers = open(4, 2); // Health
        layout();
        assertEquals("Pharmacy loyalty card", first());
        offers.getChildAt(0).performClick();
        follow();
        awaitText("Points on every purchase");
        // With no pictures the images card is hidden.
        assertEquals(View.GONE, view(R.id.card_view_fourth_recyclerImages).getVisibility());
    }

    @Test
    public void offersThatCannotBeFetchedStopTheProgressAndSaySo() {
        categories();
        // The categories are already shown, so only the offers fetch meets the stopped server.
        server.stop();
        tapCategory(0);
        failureShown();
    }

    @Test
    public void anOffersAnswerOtherThan200StopsTheProgressAndSaysSo() {
        categories();
        System.setProperty("ksu.server", server.origin() + "/moved"); // the service answers 404
        tapCategory(0);
        failureShown();
    }

    /**
     * Signs in and opens the Nafee tile; layout gives the RecyclerView children that can be
     * clicked.
     */
    private void categories() {
        dashboard("salem.harbi", "Salem@1448");
        openTile(current.getString(R.string.strNafee));
        RecyclerView categories = view(R.id.rv_categories);
        await(() -> categories.getAdapter() != null);
        layout();
    }

    private void tapCategory(int position) {
        ((RecyclerView) view(R.id.rv_categories)).getChildAt(position).performClick();
        follow();
    }

    private void failureShown() {
        await(() -> current.getString(R.string.str_server_problem).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view(R.id.zabady).getVisibility());
    }

    /**
     * Opens a category and waits until its adapter holds the given number of offers.
     */
    private RecyclerView open(int category, int count) {
        categories();
        tapCategory(category);
        RecyclerView offers = view(R.id.offersRecyclerView);
        await(() -> offers.getAdapter().getItemCount() == count);
        return offers;
    }

    /** Opens the filter dialog and taps its row. */
    private void filter(int row) {
        tap(R.id.filter_icon);
        MaterialDialog dialog = await(() -> (MaterialDialog) ShadowDialog.getLatestDialog());
        // The dialog's window is measured at 1080 wide and up to 4000 high, then laid out, so its
        // RecyclerView has a child for each row to click.
        View box = dialog.getWindow().getDecorView();
        box.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        box.layout(0, 0, 1080, box.getMeasuredHeight());
        dialog.getRecyclerView().getChildAt(row).performClick();
        // Lets the re-sort run before the list is read.
        idle(10);
    }

    private String first() {
        // A row's text starts with the offer title, its first line.
        return rows(R.id.offersRecyclerView).get(0).split("\n")[0];
    }
}

/*
 * Walks the Nafee path from the dashboard: the category list, a category's offers newest first,
 * and one offer's details with its images. The offer goes to the details screen in an intent
 * written to and read back from a Parcel, so the details are checked after a round trip. The
 * second test covers failing category fetches: an answer other than 200 and a stopped server each
 * end with their own toast and the zabady view GONE.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.nafee.offers.CategoryOffersActivity;

public class ActivityCategoriesTest extends JobTest {

    @Test
    public void categoriesThenACategorysOffersNewestFirstThenAnOffersDetails() {
        dashboard("salem.harbi", "Salem@1448");
        openTile(current.getString(R.string.strNafee));
        RecyclerView categories = view(R.id.rv_categories);
        await(() -> categories.getAdapter() != null);
        layout();
        // Each category row's text ends with a newline after its name.
        assertEquals(Arrays.asList("Travel\n", "Restaurants\n", "Shopping\n", "Cars\n", "Health\n", "Education\n",
                "Home services\n"), rows(R.id.rv_categories));

        categories.getChildAt(0).performClick();
        // follow returns the activity the click started.
        assertEquals(CategoryOffersActivity.class, follow().getClass());
        RecyclerView offers = view(R.id.offersRecyclerView);
        await(() -> offers.getAdapter().getItemCount() == 2);
        layout();
        List<String> rows = rows(R.id.offersRecyclerView);
        assertTrue(rows.get(0).startsWith("20% off domestic flights"));
        assertTrue(rows.get(1).startsWith("Weekend stay at a mountain resort"));

        offers.getChildAt(0).performClick();
        // the offer reaches the next screen through a parcel, as on a device
        Intent started = shadowOf(app()).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        // The parcel is rewound to its start before reading, otherwise the read would begin after
        // the written data.
        parcel.setDataPosition(0);
        show(Intent.CREATOR.createFromParcel(parcel));
        assertEquals(R.drawable.featured, shadowOf(((ImageView) view(R.id.img_offer_details_status)).getDrawable())
                .getCreatedFromResId());
        String text = screenText();
        assertTrue(text.contains("Twenty percent off economy fares"));
        // The expected text is built from the till string and the offer's end time in dd-MM-yyyy
        // rather than written out.
        assertTrue(text.contains(current.getString(R.string.till) + " "
                + new SimpleDateFormat("dd-MM-yyyy").format(new Date(1801375200000L))));
        assertTrue(text.contains("0112223344"));
        assertTrue(text.contains("sales@skyways.example"));
        RecyclerView images = view(R.id.rv_images);
        // This offer has two images, and tapping the first opens a dialog that holds img_dialog.
        assertEquals(2, images.getAdapter().getItemCount());

        images.getChildAt(0).performClick();
        Dialog imageDialog = ShadowDialog.getLatestDialog();
        assertTrue(imageDialog.isShowing());
        assertTrue(imageDialog.findViewById(R.id.img_dialog) != null);
    }

    @Test
    public void categoriesThatCannotBeFetchedStopTheProgressAndSaySo() {
        dashboard("salem.harbi", "Salem@1448");
        System.setProperty("ksu.server", server.origin() + "/moved"); // the service answers 404
        openTile(current.getString(R.string.strNafee));
        // An answer other than 200 shows the literal text, not a string resource.
        await(() -> "Server Error!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view(R.id.zabady).getVisibility());

        server.stop();
        // With the server stopped, the failure toast is the str_server_problem string instead.
        show(new Intent(current, ActivityCategories.class)); // the tile once more
        await(() -> current.getString(R.string.str_server_problem).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view(R.id.zabady).getVisibility());
    }
}

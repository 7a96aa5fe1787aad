/*
 * Each test logs in, opens the report screen by intent and sends a report; the server's stored
 * report then shows what was sent. The attach icon opens a choice dialog: its negative button
 * closes it without a picture, item 1 is the camera and item 0 the gallery. answer feeds a picture
 * back as the picked app would. The body length tells whether a picture went along: above zero for
 * a camera thumbnail, zero when the gallery URI does not resolve.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

/**
 * The photo report: in the manifest, but nothing in the app starts it, so an intent opens it. It
 * posts to the problem-report service, named by a fixed IP that the ksu.server setting maps here.
 */
public class ReportProblemActivityTest extends JobTest {

    @Test
    public void theProblemServiceStoresTheReport() {
        dashboard("salem.harbi", "Salem@1448");
        show(new Intent(app(), ReportProblemActivity.class));
        tap(R.id.attachIcn);
        MaterialDialog choices = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's negative button must use the app's blue colour.
        assertEquals(current.getResources().getColor(R.color.blue),
                choices.getActionButton(DialogAction.NEGATIVE).getCurrentTextColor());
        choices.getActionButton(DialogAction.NEGATIVE).performClick();
        tap(R.id.sendButton);
        await(() -> !server.problemReports().isEmpty());
        JsonObject report = server.problemReports().get(0);
        // No picture is attached here, so the report goes as GETAddITSupportRequest with a
        // text/plain content type. Its subject is the screen's own, since none was typed.
        assertEquals("GETAddITSupportRequest", report.get("via").getAsString());
        assertEquals("salem.harbi", report.get("Requester").getAsString());
        assertEquals("Some Subject", report.get("Subject").getAsString());
        assertEquals("text/plain", report.get("contentType").getAsString());
        await(() -> current.getString(R.string.strMessageSent).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPhotoFromTheCameraGoesWithTheReport() throws Exception {
        dashboard("salem.harbi", "Salem@1448");
        show(new Intent(app(), ReportProblemActivity.class));
        // Registers a camera activity for ACTION_IMAGE_CAPTURE with the default category, so the
        // package manager can resolve the capture intent that the camera choice starts.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(camera, capture);
        // the camera answers as cameras usually do: a thumbnail and no URI
        answer(1, new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
        tap(R.id.sendButton);
        await(() -> !server.problemReports().isEmpty());
        assertTrue(server.problemReports().get(0).get("bodyLength").getAsInt() > 0);
    }

    @Test
    public void aPictureThatTheGalleryCannotLocateSendsTheReportWithoutIt() {
        dashboard("salem.harbi", "Salem@1448");
        show(new Intent(app(), ReportProblemActivity.class));
        // the provider knows no such picture: its query gives no row
        answer(0, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        tap(R.id.sendButton);
        await(() -> !server.problemReports().isEmpty());
        // A length of 0 shows the report was still sent, with nothing attached.
        assertEquals(0, server.problemReports().get(0).get("bodyLength").getAsInt());
    }

    /** Taps the attach icon, picks the dialog's item (0 gallery, 1 camera) and returns the picture. */
    private void answer(int item, Intent picture) {
        tap(R.id.attachIcn);
        MaterialDialog choices = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Laying out the decor view gives the recycler view children, so the chosen item can be
        // clicked.
        layOut(choices.getWindow().getDecorView());
        choices.getRecyclerView().getChildAt(item).performClick();
        // Idling lets the click start the picker activity before its intent is read.
        idle(10);
        // The intent started for a result is answered with RESULT_OK and the given picture intent,
        // as the picker app would answer.
        shadowOf(current).receiveResult(shadowOf(current).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picture);
        // A second idle lets the activity handle the result before the test taps send.
        idle(10);
    }
}

package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
        assertEquals(current.getResources().getColor(R.color.blue),
                choices.getActionButton(DialogAction.NEGATIVE).getCurrentTextColor());
        choices.getActionButton(DialogAction.NEGATIVE).performClick();
        tap(R.id.sendButton);
        await(() -> !server.problemReports().isEmpty());
        JsonObject report = server.problemReports().get(0);
        assertEquals("GETAddITSupportRequest", report.get("via").getAsString());
        assertEquals("salem.harbi", report.get("Requester").getAsString());
        assertEquals("Some Subject", report.get("Subject").getAsString());
        assertEquals("text/plain", report.get("contentType").getAsString());
        await(() -> current.getString(R.string.strMessageSent).equals(ShadowToast.getTextOfLatestToast()));
    }
}

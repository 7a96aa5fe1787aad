/*
 * Reads the notification history from the test server into the notifications screen. Rows are
 * grouped under day headers, newest day first. The history can be cleared through a confirmation
 * that empties it on the server and on screen. An employee without messages sees the empty state.
 * In the view switcher, child 0 is the empty state both after a clear and when there is no
 * history.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class NotificationTest extends JobTest {

    @Test
    public void historyNewestFirstUnderDayHeaders() {
        dashboard("salem.harbi", "Salem@1448");
        openTile("Notifications");
        // Waiting for rows keeps the comparison from running before the history is bound.
        await(() -> !rows(R.id.notificationsList).isEmpty());
        // MessageDate "16-12-2026 07:05:00" and so on; *del* and *ntf* messages show their text
        assertEquals(Arrays.asList(
                "Wednesday  16 / 12 / 2026\n",
                "Khalid Aldosari now acts for you on Regular leave\nfrom 20 December 2026 to 10 January 2027\n 7:05 AM\n",
                "Tuesday  15 / 12 / 2026\n",
                "Your request 70112 (Regular leave) is awaiting approval\n 5:45 AM\n",
                "Monday  14 / 12 / 2026\n",
                "تم إيداع راتب شهر جمادى الآخرة\nفي حسابك لدى بنك الوادي\n 9:00 AM\n",
                "Thursday  10 / 12 / 2026\n",
                "The library reminds you: Software Craft is due on 20 Rajab 1448\n 4:30 AM\n",
                "Monday  30 / 11 / 2026\n",
                "Request 70108 has been approved\n 1:20 AM\n"), rows(R.id.notificationsList));
    }

    @Test
    public void clearAllEmptiesTheHistoryAtTheServerAndOnScreen() {
        dashboard("salem.harbi", "Salem@1448");
        openTile("Notifications");
        await(() -> view(R.id.clearNotificationsBtn).getVisibility() == View.VISIBLE);
        tap(R.id.clearNotificationsBtn);
        // The confirmation is a framework AlertDialog, and its positive button confirms the clear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The switcher turning to child 0 marks the moment the emptied history is shown.
        await(() -> ((ViewSwitcher) view(R.id.view_switcher)).getDisplayedChild() == 0);
        assertTrue(server.notifications("10045").isEmpty());
        assertTrue(screenText().contains("No data"));
        // The clear button is hidden once there is nothing left to clear.
        assertEquals(View.GONE, view(R.id.clearNotificationsBtn).getVisibility());
    }

    @Test
    public void noHistoryShowsTheEmptyState() {
        dashboard("fahad.otaibi", "Fahad@1448");
        openTile("Notifications");
        awaitText("No data");
        assertEquals(0, ((ViewSwitcher) view(R.id.view_switcher)).getDisplayedChild());
    }
}

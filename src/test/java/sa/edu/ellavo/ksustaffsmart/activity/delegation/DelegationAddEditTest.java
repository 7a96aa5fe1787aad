/*
 * Adds and edits delegations from the delegations list and reads back what the fake server stored.
 * The add tests search a user and a service through list dialogs, pick dates with pickDate (months
 * from 0) and compare the stored fields. The Arabic tests switch the stored language first, so
 * dates are picked in Hijri months and must reach the server as Gregorian days. The server starts
 * with 12 delegations; a successful add makes 13 and gives the new one id 515.
 */
package sa.edu.ellavo.ksustaffsmart.activity.delegation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

/** Adding a delegation and editing one, from the delegations screen. */
public class DelegationAddEditTest extends JobTest {

    /**
     * Taken when the test instance is built, and JUnit builds one per test, so each test restores
     * the locale it started with.
     */
    private final java.util.Locale locale = java.util.Locale.getDefault();

    /**
     * The Arabic run stores the language in preferences that KSUSharedPref keeps in a static field,
     * and switches the resources and the JVM's locale: the next tests start in English.
     */
    @org.junit.After
    public void restoreLocale() {
        // An empty language is written back so the static preferences do not carry Arabic into
        // later tests.
        KSUSharedPref.updateLanguage(app(), "");
        ((sa.edu.ellavo.ksustaffsmart.StaffApplication) app()).setCurrentLang("en");
        java.util.Locale.setDefault(locale);
    }

    /**
     * Signs in, opens the delegations tile and waits until the list's adapter holds at least one
     * row, returning that ListView.
     */
    private ListView open() {
        tile("salem.harbi", "Salem@1448", R.string.strDelegation);
        return await(() -> {
            ListView lv = current.findViewById(R.id.lv_delegations);
            return lv.getAdapter() != null && lv.getAdapter().getCount() > 0 ? lv : null;
        });
    }

    /**
     * Finds a delegation by id in the server's stored list, or gives null when none matches, as
     * after a deletion.
     */
    private JsonObject stored(int id) {
        for (JsonObject d : server.delegations("salem.harbi"))
            if (d.get("delegationId").getAsInt() == id)
                return d;
        return null;
    }

    /** Waits for the dialog that holds the list, picks a row and taps Choose. */
    private void choose(int list, int position) {
        // The latest dialog may not exist or show yet, so the wait returns null until it does.
        ListView lv = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? (ListView) ShadowDialog.getLatestDialog().findViewById(list) : null);
        // The row view comes from the adapter, so no layout pass is needed before the click.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        tap(R.id.btnChoose);
    }

    /** Opens the add screen with its button (the first in Arabic) and picks khalid.dosari by search. */
    private void addScreenWithUser(int addButton) {
        open();
        tap(addButton);
        follow();
        // Three letters are typed; the user picked is the first row the search lists.
        type(R.id.et_delegation_user_name, "khal");
        tap(R.id.ib_search_for_delegated_username);
        choose(R.id.lv_delegated_users, 0);
        assertEquals("khalid.dosari", ((EditText) view(R.id.et_delegation_user_name)).getText().toString());
    }

    /** Picks the first service and the dates (months from 0), saves, and gives what the server stored. */
    private JsonObject saveWith(int year, int startMonth, int startDay, int endMonth, int endDay) {
        tap(R.id.ib_search_for_delegation_service);
        choose(R.id.lv_delegation_services, 0);
        // Each date field opens a picker; idle lets it come up before a date is picked.
        current.findViewById(R.id.layout_delegation_search_begin_date_picker).performClick();
        idle(10);
        pickDate(year, startMonth, startDay);
        current.findViewById(R.id.layout_delegation_search_end_date_picker).performClick();
        idle(10);
        pickDate(year, endMonth, endDay);
        type(R.id.et_delegation_req_no, "70112");
        current.findViewById(R.id.btn_delegation_save).performClick();
        // The count going from 12 to 13 shows the save reached the server.
        await(() -> server.delegations("salem.harbi").size() == 13);
        return stored(515);
    }

    @Test
    public void aDelegationIsAddedForAPickedUserAndService() {
        addScreenWithUser(R.id.ib_action_bar_2);
        tap(R.id.ib_delegated_user_details);
        awaitText("Khalid Mohammed Aldosari");

        // Month 0 is January, so days 5 and 20 of month 0 are stored as the fifth and twentieth of
        // January.
        JsonObject added = saveWith(2027, 0, 5, 0, 20);
        assertEquals("Regular leave", ((EditText) view(R.id.et_delegation_service_name)).getText().toString());
        assertEquals("khalid.dosari", added.get("actor").getAsString());
        assertEquals("2027-01-05", added.get("startDate").getAsString());
        assertEquals("2027-01-20", added.get("endDate").getAsString());
        assertEquals("1", added.get("serviceCode").getAsString());
        ListView lv = (ListView) follow().findViewById(R.id.lv_delegations);
        // Rows run newest start first, so the new delegation, starting later than every stored
        // one, heads the list ahead of the former first row.
        await(() -> lv.getAdapter() != null && DelegationsTest.rows(lv).startsWith("khalid.dosari 5/January/2027, khalid.dosari 20/December/2026"));
    }

    @Test
    public void aNameWithNoUsersListsNoneAndATurnClosesTheServicesList() {
        open();
        tap(R.id.ib_action_bar_2);
        follow();
        type(R.id.et_delegation_user_name, "zzz");
        tap(R.id.ib_search_for_delegated_username);
        // A name no user matches gets an error on the field after the server answers.
        await(() -> ((EditText) view(R.id.et_delegation_user_name)).getError() != null);
        // the same name again opens the list without asking the server
        tap(R.id.ib_search_for_delegated_username);
        ListView users = await(() -> ShadowDialog.getLatestDialog().isShowing()
                ? (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_delegated_users) : null);
        // The cached answer for the same name is empty, so the list has no rows.
        assertEquals(0, users.getAdapter().getCount());
        tap(R.id.btnBack);

        tap(R.id.ib_search_for_delegation_service);
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_delegation_services) != null);
        // recreate gives a new activity, and the open services dialog is not kept.
        recreate();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The services search still opens and fills the field after the screen is rebuilt.
        tap(R.id.ib_search_for_delegation_service);
        choose(R.id.lv_delegation_services, 0);
        assertEquals("Regular leave", ((EditText) view(R.id.et_delegation_service_name)).getText().toString());
    }

    @Test
    public void inArabicAnAddSendsThePickedDays() {
        KSUSharedPref.updateLanguage(app(), "ar");
        addScreenWithUser(R.id.ib_action_bar_1);
        JsonObject added = saveWith(1448, 7, 1, 7, 15);     // 1 and 15 Sha'ban 1448
        // The two picked days are 14 days apart in both calendars: Sha'ban 1 and 15 are stored 14
        // days apart as Gregorian dates.
        assertEquals("2027-01-09", added.get("startDate").getAsString());
        assertEquals("2027-01-23", added.get("endDate").getAsString());
    }

    @Test
    public void aMissingFieldShowsItsError() {
        open();
        tap(R.id.ib_action_bar_2);
        follow();
        type(R.id.et_delegation_user_name, "kh");
        // Two letters fail the name check before any date is checked.
        current.findViewById(R.id.btn_delegation_save).performClick();
        assertEquals(current.getString(R.string.user_name_couldnot_be_less_than),
                ((EditText) view(R.id.et_delegation_user_name)).getError().toString());
        type(R.id.et_delegation_user_name, "khalid.dosari");
        current.findViewById(R.id.btn_delegation_save).performClick();
        // With a full name the next missing field, the start date, is reported by a toast.
        assertEquals(current.getString(R.string.enter_delegation_start_date), ShadowToast.getTextOfLatestToast());
        // Still 12 stored, so neither failed save sent anything.
        assertEquals(12, server.delegations("salem.harbi").size());
    }

    @Test
    public void anEditChangesTheEndDateAndStatusAtTheServer() {
        ListView lv = open();
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);     // 510: 2026-12-01 .. 2026-12-31, active
        follow();
        current.findViewById(R.id.layout_delegation_search_end_date_picker).performClick();
        idle(10);
        // Month 1 is February, so the stored end date is the fifteenth of February.
        pickDate(2027, 1, 15);
        ((CheckBox) view(R.id.cb_delegation_status)).setChecked(false);
        current.findViewById(R.id.btn_delegation_save).performClick();

        await(() -> "2027-02-15".equals(stored(510).get("endDate").getAsString()));
        assertEquals("2026-12-01", stored(510).get("startDate").getAsString());
        assertEquals(false, stored(510).get("status").getAsBoolean());
        ListView shown = (ListView) follow().findViewById(R.id.lv_delegations);
        // The list is reloaded after the edit; ten rows again show the first page came back.
        await(() -> shown.getAdapter() != null && DelegationsTest.count(shown) == 10);
        assertEquals("15/February/2027", DelegationsTest.text(shown.getAdapter().getView(2, null, shown), R.id.tv_delegation_end_date));
    }

    @Test
    public void inArabicAnEditSendsItsDatesInTheAddScreensForm() {
        KSUSharedPref.updateLanguage(app(), "ar");
        ListView lv = open();
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);     // 510: 2026-12-01 .. 2026-12-31
        follow();
        ((CheckBox) view(R.id.cb_delegation_status)).setChecked(false);
        // Only the status changes here, so both stored dates must come back unchanged.
        current.findViewById(R.id.btn_delegation_save).performClick();
        // the server stores the edit only when both dates come as M-d-yyyy, the add screen's form,
        // and the Umm al-Qura dates shown go back to the same days
        await(() -> !stored(510).get("status").getAsBoolean());
        assertEquals("2026-12-01", stored(510).get("startDate").getAsString());
        assertEquals("2026-12-31", stored(510).get("endDate").getAsString());
    }

    @Test
    public void inArabicAnEditEndingOnAMonthsLastDayIsSaved() {
        KSUSharedPref.updateLanguage(app(), "ar");
        ListView lv = open();
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);     // 510: 21/6/1448 .. 22/7/1448
        follow();
        current.findViewById(R.id.layout_delegation_search_end_date_picker).performClick();
        idle(10);
        // Picking the 29th of month 5, zero-based, is stored as the ninth of December, earlier
        // than the old end.
        pickDate(1448, 5, 29);     // the last day of Jumada al-Akhirah 1448
        current.findViewById(R.id.btn_delegation_save).performClick();
        await(() -> "2026-12-09".equals(stored(510).get("endDate").getAsString()));
    }
}

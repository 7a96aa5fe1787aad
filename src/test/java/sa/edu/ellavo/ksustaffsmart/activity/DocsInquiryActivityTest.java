/*
 * Drives the documents inquiry screen through its two search modes. One mode searches by document
 * number, unit code and full date, the other by log-book number and year. The screen is opened
 * from the drawer, or by a guest from the login screen. pickDate finds the date picker fragment,
 * sets its wheels and confirms. keyboardDown measures the window at full height again, after which
 * the unit name is shown. The Arabic tests switch the stored and current language, and the After
 * method sets English back, since the current language lives in the process.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class DocsInquiryActivityTest extends JobTest {

    @Test
    public void fromTheDrawerByNumberTypedUnitAndDate() {
        openFromDrawer();
        type(R.id.et_transc_no, "4471");
        type(R.id.et_transc_code, "101");
        keyboardDown();
        // The unit name is checked only after keyboardDown, since it is shown once the keyboard
        // goes down.
        assertEquals("وزارة التعليم", this.<TextView>view(R.id.tv_opposite_transaction_name).getText().toString());
        pickDate(R.id.transc_hijri_date_layout_first, 2026, 10, 22); // Gregorian for 12 Jumada II 1448
        tap(R.id.btn_transactions_search);
        follow();
        assertEquals(DocsInquiryResultActivity.class, current.getClass());
        // The result shows the Hijri form of the Gregorian date picked, so the date conversion is
        // checked too.
        assertTrue(screenText().contains("1448/06/12"));
        assertTrue(screenText().contains("Referred to Human Resources"));
    }

    @Test
    public void aSecondSearchSendsTheDateShown() {
        openFromDrawer();
        type(R.id.et_transc_no, "9999");
        type(R.id.et_transc_code, "101");
        keyboardDown();
        pickDate(R.id.transc_hijri_date_layout_first, 2026, 10, 22); // Gregorian for 12 Jumada II 1448
        tap(R.id.btn_transactions_search);
        awaitText(current.getString(R.string.no_result_found));
        // Dismissing the no-result dialog leaves the form filled. Only the number changes, so the
        // second search must send the date still shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        type(R.id.et_transc_no, "4471");
        tap(R.id.btn_transactions_search);
        follow();
        assertTrue(screenText().contains("1448/06/12"));
    }

    @Test
    public void byLogBookNumberAndYear() {
        openFromDrawer();
        // The second radio choice switches the form to a log-book number and a year.
        tap(R.id.rb_transc_second_choice);
        type(R.id.et_transc_no_, "3920");
        pickDate(R.id.transc_hijri_date_layout_second, 2026, -1, -1); // sent as Hijri 1447
        tap(R.id.btn_transactions_search);
        follow();
        assertTrue(screenText().contains("1447/11/03"));
        assertTrue(screenText().contains("Completed and filed"));
    }

    @Test
    public void inArabicTheUnitIsPickedInTheFilteredCodesListAndTheDateIsHijri() {
        arabic();
        openFromDrawer();
        type(R.id.et_transc_no, "3920");
        tap(R.id.ib_show_codes);
        type(R.id.et_search_doc_source, "المالية");
        ListView codes = view(R.id.lv_docs_codes);
        // The codes list filters on the typed text, and the wait ends once exactly one code is
        // left for the click.
        await(() -> codes.getAdapter().getCount() == 1);
        codes.performItemClick(codes.getAdapter().getView(0, null, codes), 0, 0);
        tap(R.id.btn_code_choose);
        // Choosing a code fills both the code field and the unit name.
        assertEquals("102", this.<EditText>view(R.id.et_transc_code).getText().toString());
        assertEquals("وزارة المالية", this.<TextView>view(R.id.tv_opposite_transaction_name).getText().toString());
        // In Arabic the wheels hold Hijri values, so year, month and day are given in the Hijri
        // calendar.
        pickDate(R.id.transc_hijri_date_layout_first, 1447, 10, 3);
        tap(R.id.btn_transactions_search);
        follow();
        assertTrue(screenText().contains("1447/11/03"));
        assertTrue(screenText().contains("أنجزت المعاملة وحفظت"));
    }

    @Test
    public void inArabicTheYearIsSentAsHijri() {
        arabic();
        openFromDrawer();
        tap(R.id.rb_transc_second_choice);
        type(R.id.et_transc_no_, "5120");
        pickDate(R.id.transc_hijri_date_layout_second, 1448, -1, -1);
        tap(R.id.btn_transactions_search);
        follow();
        assertTrue(screenText().contains("1448/07/02"));
    }

    @Test
    public void anUnknownDocumentHasNoResult() {
        openFromDrawer();
        tap(R.id.rb_transc_second_choice);
        type(R.id.et_transc_no_, "9999");
        tap(R.id.btn_transactions_search);
        awaitText(current.getString(R.string.no_result_found));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aMissingFieldShowsItsErrorAndSendsNothing() {
        openFromDrawer();
        // Each tap reports only the first empty field, so the fields are filled one at a time to
        // reach each error.
        tap(R.id.btn_transactions_search);
        assertEquals(current.getString(R.string.error_doc_id), this.<EditText>view(R.id.et_transc_no).getError().toString());
        type(R.id.et_transc_no, "4471");
        tap(R.id.btn_transactions_search);
        assertEquals(current.getString(R.string.error_doc_source_id), this.<EditText>view(R.id.et_transc_code).getError().toString());
        type(R.id.et_transc_code, "999");
        keyboardDown();
        assertEquals(current.getString(R.string.str_no_src), this.<TextView>view(R.id.tv_opposite_transaction_name).getText().toString());
        tap(R.id.rb_transc_second_choice);
        tap(R.id.btn_transactions_search);
        assertEquals(current.getString(R.string.error_logbook_id), this.<EditText>view(R.id.et_transc_no_).getError().toString());
        // The wait gives any late request time to start a screen before asserting that none was
        // started.
        idle(1000);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aGuestOpensItFromTheLoginScreenWithABackArrow() {
        KSUSharedPref.updateIsFirstTimeInstalled(app());
        launch();
        follow();
        tap(R.id.docsInquiryTV);
        DocsInquiryActivity inquiry = (DocsInquiryActivity) follow();
        // Opened without signing in, the screen has no menu and no home icon, and the nav button
        // finishes it like a back arrow.
        assertNull(inquiry.menu);
        assertEquals(View.GONE, view(R.id.homeIv).getVisibility());
        tap(R.id.navItem);
        assertTrue(inquiry.isFinishing());
    }

    private DocsInquiryActivity inquiry;

    /** The locale is the process's. */
    @After
    public void english() {
        ((StaffApplication) app()).setCurrentLang("en");
    }

    /** Signs in, opens the drawer and taps its documents inquiry row. */
    private void openFromDrawer() {
        dashboard("salem.harbi", "Salem@1448");
        tapDrawerRow(R.string.strEmpTransc);
        inquiry = (DocsInquiryActivity) follow();
    }

    private void arabic() {
        // Both the stored preference and the application's current language are set before
        // sign-in, so the screens that follow start in Arabic.
        KSUSharedPref.updateLanguage(app(), "ar");
        ((StaffApplication) app()).setCurrentLang("ar");
    }

    /** The soft keyboard goes down: the window, shorter while it showed, grows back. */
    private void keyboardDown() {
        // Measuring the decor at exactly 1080 by 4000 pixels and laying out again gives the window
        // its full height back, as when the keyboard closes.
        View decor = current.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        layout();
        idle(10);
    }

    /** Opens the date picker behind the layout, turns its wheels (month zero-based) and confirms. */
    private void pickDate(int layout, int year, int month, int day) {
        tap(layout);
        // The picker is a fragment added after the tap, so the activity's fragments are polled
        // until it appears.
        DatePickerDialog picker = await(() -> {
            for (Fragment f : ((DocsInquiryActivity) current).getSupportFragmentManager().getFragments())
                if (f instanceof DatePickerDialog)
                    return (DatePickerDialog) f;
            return null;
        });
        MaterialDialog dialog = (MaterialDialog) picker.getDialog();
        ((NumberPicker) dialog.findViewById(R.id.pkrYear)).setValue(year);
        // A negative month means a year-only picker, where only the year wheel is set.
        if (month >= 0) {
            ((NumberPicker) dialog.findViewById(R.id.pkrMonth)).setValue(month);
            ((NumberPicker) dialog.findViewById(R.id.pkrDay)).setValue(day);
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle(10);
    }
}

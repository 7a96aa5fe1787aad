/*
 * Tests the salary screen by signing in, tapping the salary tile and comparing what it shows with
 * the salary records the test server holds for the employee. The expected totals are rebuilt from
 * the server's lines and rounded with the app's NumberUtils, and awaitTotals polls until the three
 * total views match, since answers arrive asynchronously. Months are picked zero-based on the
 * screen and looked up one-based on the server.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.fragment.AllowancesFragment;
import sa.edu.ellavo.ksustaffsmart.fragment.DeductionFragment;
import sa.edu.ellavo.ksustaffsmart.fragment.PaymentInfoFragment;
import sa.edu.ellavo.ksustaffsmart.util.NumberUtils;

public class Alt_SalaryTest extends FinanceRun {

    @Test
    public void opensOnTheCurrentHijriMonthWithItsTotalsAndThreePages() {
        tile("salem.harbi", "Salem@1448", R.string.strSalary);
        // {year, zero-based month}, as the app reckons today; the server's months are one-based
        int[] today = ((StaffApplication) app()).getUmmalquraCurrentCalendar();
        JsonObject month = salary("salem.harbi", today[0], today[1] + 1);
        awaitTotals(month);
        layout();

        String monthName = current.getResources().getStringArray(R.array.hijri_months)[today[1]];
        // The label is a leading space, the month name, " - " and the year.
        assertEquals(" " + monthName + " - " + today[0], this.<TextView>view(R.id.salaryDateTv).getText().toString());
        ViewPager pager = view(R.id.finSalaryPager);
        // The pager must open on its Payment Info page.
        assertEquals("Payment Info", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        String allowances = textOf(fragment(AllowancesFragment.class).getView());
        String deductions = textOf(fragment(DeductionFragment.class).getView());
        for (JsonElement line : month.getAsJsonArray("lines")) {
            JsonObject l = line.getAsJsonObject();
            // Each line shows as its English name and its amount in consecutive text views, so
            // their joined text holds both separated by a newline.
            String row = en(l.get("Allownance")) + "\n" + l.get("AllownanceAmount").getAsString();
            // IsAllownance decides whether the row must appear among the allowances or the
            // deductions.
            assertTrue(row, (l.get("IsAllownance").getAsBoolean() ? allowances : deductions).contains(row));
        }
        String payment = textOf(fragment(PaymentInfoFragment.class).getView());
        assertTrue(payment, payment.contains(en(month.get("PayIndicator")) + "\n" + en(month.get("BankName"))));
    }

    @Test
    public void aTurnOfTheScreenLoadsTheMonthAgain() {
        tile("salem.harbi", "Salem@1448", R.string.strSalary);
        int[] today = ((StaffApplication) app()).getUmmalquraCurrentCalendar();
        awaitTotals(salary("salem.harbi", today[0], today[1] + 1));
        // The rebuilt screen must show the same month's totals again, so they are awaited a second
        // time.
        recreate();
        awaitTotals(salary("salem.harbi", today[0], today[1] + 1));
    }

    @Test
    public void anotherMonthFromTheDateDialogIsLoaded() {
        tile("salem.harbi", "Salem@1448", R.string.strSalary);
        awaitText("Payment Info");
        // Zero-based month 9 is the tenth month, so the server record checked is month 10.
        pick(R.id.finSalaryDateLayout, 1447, 9);
        awaitTotals(salary("salem.harbi", 1447, 10));
        assertEquals(" Shawwal - 1447", this.<TextView>view(R.id.salaryDateTv).getText().toString());
    }

    @Test
    public void aMonthWithoutSalaryShowsTheEmptyState() {
        // fahad.otaibi has salary records from 1448/6 on
        tile("fahad.otaibi", "Fahad@1448", R.string.strSalary);
        awaitText("Payment Info");
        // Zero-based 4 is month 5, one month before the employee's first record.
        pick(R.id.finSalaryDateLayout, 1448, 4);
        awaitText("No data");
        // Child 0 of the switcher is the one shown with "No data".
        assertEquals(0, this.<ViewSwitcher>view(R.id.main_content).getDisplayedChild());
        assertEquals(View.GONE, view(R.id.finSalaryPager).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheServerProblemAndStopsTheProgressBar() {
        tile("salem.harbi", "Salem@1448", R.string.strSalary);
        awaitText("Payment Info");
        // With the server stopped, the next month's request fails.
        server.stop();
        pick(R.id.finSalaryDateLayout, 1448, 4);
        awaitText(current.getString(R.string.str_server_problem));
        // After the failure the zabady view must be hidden.
        assertEquals(View.GONE, view(R.id.zabady).getVisibility());
    }

    /** Waits until the screen shows the month's totals: its server lines summed and rounded. */
    private void awaitTotals(JsonObject month) {
        float allowances = 0f, deductions = 0f;
        for (JsonElement line : month.getAsJsonArray("lines")) {
            float amount = Float.parseFloat(line.getAsJsonObject().get("AllownanceAmount").getAsString());
            if (line.getAsJsonObject().get("IsAllownance").getAsBoolean()) {
                allowances += amount;
            } else {
                deductions += amount;
            }
        }
        String expected = NumberUtils.roundAndPrint(allowances, 2) + "/"
                + NumberUtils.roundAndPrint(deductions, 2) + "/"
                + NumberUtils.roundAndPrint(allowances - deductions, 2);
        // All three views are joined with '/' so a single check retries until every total matches
        // at once.
        await(() -> expected.equals(total(R.id.salaryTotalDeserveTv) + "/"
                + total(R.id.salaryTotalDiscountTv) + "/" + total(R.id.salaryTotalNetTv)));
    }

    private String total(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /** The server's salary record of the employee for the Hijri year and one-based month. */
    private JsonObject salary(String user, int year, int month) {
        // Scans the employee's "salaries" array; with no match the AssertionError names the user
        // and month.
        for (JsonElement m : server.employee(user).getAsJsonArray("salaries")) {
            JsonObject record = m.getAsJsonObject();
            if (record.get("Year").getAsInt() == year && record.get("Month").getAsInt() == month) {
                return record;
            }
        }
        throw new AssertionError("the server holds no salary of " + user + " for " + year + "/" + month);
    }

    private static String en(JsonElement value) {
        // A value is either an object with an "en" key or a plain string.
        return value.isJsonObject() ? value.getAsJsonObject().get("en").getAsString() : value.getAsString();
    }
}

/*
 * Checks the payments screen through the FinanceRun helpers. The screen opens on the current Hijri
 * year with Paid and Not Paid tabs in a pager and starts on a tab that has entries, and picking
 * another year reloads it. pager returns the pager only when the switcher shows its content child
 * and the adapter is set, so await can wait on it. assertListed compares each tab's expandable
 * list with the server's payments for one user, year and paid flag.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.StaffApplication;
import sa.edu.ellavo.ksustaffsmart.fragment.BaseFragment;
import sa.edu.ellavo.ksustaffsmart.fragment.PaidFragment;
import sa.edu.ellavo.ksustaffsmart.fragment.UnpaidFragment;

public class PaymentsActivityTest extends FinanceRun {

    @Test
    public void opensOnTheCurrentHijriYearWithThePaidAndUnpaidTabs() {
        tile("salem.harbi", "Salem@1448", R.string.strPayments);
        // The first element of getUmmalquraCurrentCalendar is taken as the current Hijri year, and
        // the year label must show exactly that number.
        int year = ((StaffApplication) app()).getUmmalquraCurrentCalendar()[0];
        ViewPager pager = await(() -> pager());
        assertEquals("" + year, this.<TextView>view(R.id.salaryDateTv).getText().toString());
        assertEquals("Paid", pager.getAdapter().getPageTitle(0));
        assertEquals("Not Paid", pager.getAdapter().getPageTitle(1));
        // salem.harbi has paid payments this year: the paid tab comes first
        assertEquals(0, pager.getCurrentItem());
        assertListed(PaidFragment.class, "salem.harbi", year, true);
        assertListed(UnpaidFragment.class, "salem.harbi", year, false);
    }

    @Test
    public void aTurnOfTheScreenLoadsTheYearAgain() {
        tile("salem.harbi", "Salem@1448", R.string.strPayments);
        await(() -> pager());
        // recreate rebuilds the activity as a screen turn does, and the second await shows the
        // rebuilt screen loads the pager again.
        recreate();
        await(() -> pager());
    }

    @Test
    public void anotherYearWithNothingPaidOpensOnTheUnpaidTab() {
        tile("noura.qahtani", "Noura@1448", R.string.strPayments);
        await(() -> pager());
        // 1446 holds one payment of noura.qahtani's, not paid yet
        pick(R.id.paymentDateLayout, 1446, -1);
        // The pager switches to the unpaid tab (index 1) because the picked year has nothing paid.
        await(() -> pager() != null && pager().getCurrentItem() == 1);
        // After a pick the year label carries a leading space, unlike the opening label, which is
        // only the number.
        assertEquals(" 1446", this.<TextView>view(R.id.salaryDateTv).getText().toString());
        assertEquals(1, pager().getCurrentItem());
        assertListed(UnpaidFragment.class, "noura.qahtani", 1446, false);
    }

    @Test
    public void noPaymentsShowTheEmptyState() {
        tile("fahad.otaibi", "Fahad@1448", R.string.strPayments);
        awaitText("No data");
        // Child 0 of main_content is the empty state, and the tabs are hidden along with the
        // pager.
        assertEquals(0, this.<ViewSwitcher>view(R.id.main_content).getDisplayedChild());
        assertEquals(View.GONE, view(R.id.paymentPagerTabs).getVisibility());
    }

    /** The pager once the year's payments are shown, else null. */
    private ViewPager pager() {
        ViewSwitcher switcher = view(R.id.main_content);
        ViewPager pager = view(R.id.paymentsPager);
        // Child 1 is the content. An unset adapter means the payments are not bound yet, so null
        // makes await keep waiting.
        if (switcher.getDisplayedChild() != 1 || pager.getAdapter() == null) {
            return null;
        }
        // The layout pass makes the pager's fragments create their views before their lists are
        // read.
        layout();
        return pager;
    }

    /**
     * The tab lists each of the year's payments with that paid flag (its name, date and amount)
     * and, expanded, its details: number, description, date and notes.
     */
    private void assertListed(Class<? extends BaseFragment> tab, String user, int year, boolean paid) {
        View page = fragment(tab).getView();
        ExpandableListView list = page.findViewById(R.id.paymentsList);
        int count = 0;
        // Walks the server's payments in order and skips any of another year or paid flag. This
        // makes count the group index of each match in the list: the second matching payment must
        // be group 1.
        for (JsonElement p : server.employee(user).getAsJsonArray("payments")) {
            JsonObject payment = p.getAsJsonObject();
            if (payment.get("PayrollYear").getAsInt() != year || payment.get("IsPaid").getAsBoolean() != paid) {
                continue;
            }
            // With a null convert view the adapter builds a fresh header row, whose text textOf
            // reads.
            String header = textOf(list.getExpandableListAdapter().getGroupView(count, false, null, list));
            assertEquals(en(payment, "ExpenseName") + "\n" + en(payment, "PayrollDate") + "\n"
                    + en(payment, "ExpenseAmount") + "\n", header);
            StringBuilder details = new StringBuilder();
            // The child rows are joined in order, so the details must appear as number,
            // description, date and notes.
            for (int row = 0; row < list.getExpandableListAdapter().getChildrenCount(count); row++) {
                details.append(textOf(list.getExpandableListAdapter().getChildView(count, row, false, null, list)));
            }
            String expected = "Number\n" + en(payment, "PayrollNumber") + "\nDescription\n" + en(payment, "Details")
                    + "\nDate\n" + en(payment, "PayrollDate") + "\nNotes\n" + en(payment, "Notes") + "\n";
            assertEquals(expected, details.toString());
            count++;
        }
        // A count above zero keeps the test from passing when the server has no such payment, and
        // equality with the group count rules out extra groups.
        assertTrue(count > 0);
        assertEquals(count, list.getExpandableListAdapter().getGroupCount());
    }

    private static String en(JsonObject payment, String key) {
        // A localized field is a JSON object whose en member is used; any other field is read
        // directly as a string.
        JsonElement value = payment.get(key);
        return value.isJsonObject() ? value.getAsJsonObject().get("en").getAsString() : value.getAsString();
    }
}

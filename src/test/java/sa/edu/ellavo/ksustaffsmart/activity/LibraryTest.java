/*
 * Checks the borrowed-books screen in three cases: an employee with three loans, one with none,
 * and a server stopped after login. The first row's text shows how the catalogue markers are
 * turned into paragraphs and spaces.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class LibraryTest extends JobTest {

    @Test
    public void listsTheEmployeesLoans() {
        dashboard("salem.harbi", "Salem@1448");
        openTile("Borrowed Books");
        // The supplier returns null until rows appear, so await hands back the first non-empty
        // list.
        List<String> rows = await(() -> rows(R.id.contactList).isEmpty() ? null : rows(R.id.contactList));
        assertEquals(3, rows.size());
        // "|b" and "|c" start new paragraphs, "=" and "/" become spaces
        assertEquals("Software Craft notes on clean programs   Hamad Alyami\n\nDue: 1448 07 20\n\n"
                + "Call number: QA76.76.Y36\n", rows.get(0));
    }

    @Test
    public void employeeWithoutLoansSeesTheEmptyState() {
        dashboard("fahad.otaibi", "Fahad@1448");
        openTile("Borrowed Books");
        awaitText("No data");
    }

    @Test
    public void aFailedLoadShowsTheError() {
        dashboard("salem.harbi", "Salem@1448");
        // The dashboard is settled before the server stops, so that the failure hits only the
        // library load.
        settle();
        server.stop();
        openTile("Borrowed Books");
        awaitText(current.getString(R.string.error));
        // The zabady view must be hidden after the failure, not left showing.
        assertEquals(View.GONE, view(R.id.zabady).getVisibility());
    }
}

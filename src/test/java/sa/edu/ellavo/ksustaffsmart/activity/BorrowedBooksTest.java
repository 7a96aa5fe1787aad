/*
 * Checks the borrowed-books screen against the fake server's loans. Each test signs in through the
 * dashboard, starts the screen with an explicit intent, and waits for the list to fill or for the
 * no-data view. It then checks the row text, the toast from a tapped row, or which views are
 * visible.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

/** BorrowedBooks has no route in the app: it is opened by an intent once signed in. */
public class BorrowedBooksTest extends JobTest {

    @Test
    public void showsTheSignedInEmployeesLoans() {
        dashboard("salem.harbi", "Salem@1448");
        show(new Intent(current, BorrowedBooks.class));
        // The lambda yields null while the list has no rows, so the wait lasts until the server's
        // answer has filled it.
        List<String> rows = await(() -> rows(R.id.list).isEmpty() ? null : rows(R.id.list));
        assertEquals(3, rows.size());
        assertEquals("Database Systems concepts and design   Sara Almutairi\n\nDue: 1448 08 02\n\n"
                + "Call number: QA76.9.M88\n", rows.get(1));
    }

    @Test
    public void tappingALoanNamesItsBook() {
        dashboard("salem.harbi", "Salem@1448");
        show(new Intent(current, BorrowedBooks.class));
        ListView list = await(() -> rows(R.id.list).isEmpty() ? null : view(R.id.list));
        // The row view is built straight from the adapter at position 1, and that position and id
        // are passed so the listener handles the second loan.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("You Clicked at Database Systems=concepts and design / Sara Almutairi|bDue: 1448/08/02"
                + "|cCall number: QA76.9.M88", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void employeeWithoutLoansSeesTheEmptyState() {
        dashboard("fahad.otaibi", "Fahad@1448");
        show(new Intent(current, BorrowedBooks.class));
        await(() -> view(R.id.relativeBorrwingNoData).getVisibility() == View.VISIBLE);
        // Only the no-data view is awaited, so the list must then be GONE, not merely empty.
        assertEquals(View.GONE, view(R.id.list).getVisibility());
    }
}

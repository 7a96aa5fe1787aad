package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

/** BorrowedBooks has no route in the app: it is opened by an intent once signed in. */
public class BorrowedBooksTest extends JobTest {

    @Test
    public void showsTheSignedInEmployeesLoans() {
        dashboard("salem.harbi", "Salem@1448");
        show(new Intent(current, BorrowedBooks.class));
        List<String> rows = await(() -> rows(R.id.list).isEmpty() ? null : rows(R.id.list));
        assertEquals(3, rows.size());
        assertEquals("Database Systems concepts and design   Sara Almutairi\n\nDue: 1448 08 02\n\n"
                + "Call number: QA76.9.M88\n", rows.get(1));
    }

    @Test
    public void employeeWithoutLoansSeesTheEmptyState() {
        dashboard("fahad.otaibi", "Fahad@1448");
        show(new Intent(current, BorrowedBooks.class));
        await(() -> view(R.id.relativeBorrwingNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.list).getVisibility());
    }
}

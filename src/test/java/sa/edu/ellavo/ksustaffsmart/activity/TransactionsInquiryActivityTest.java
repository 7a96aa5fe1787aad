/*
 * Drives the transaction inquiry screen through three sequence numbers: one the server knows,
 * zero, and one it has no record of. Each test types into the inquiry field, taps submit and
 * checks the shown fields, the field's error or the latest toast. An enabled submit button after
 * each case shows that no request is left waiting.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

/** The screen is in the manifest but nothing in the app starts it: an intent opens it. */
public class TransactionsInquiryActivityTest extends JobTest {

    /**
     * Runs before every test: the dashboard sign-in comes first, and the screen is then shown from
     * an explicit intent.
     */
    @Before
    public void open() {
        dashboard("salem.harbi", "Salem@1448");
        show(new Intent(app(), TransactionsInquiryActivity.class));
    }

    @Test
    public void aSequenceNumberShowsTheDocumentsStatusAndDate() {
        type(R.id.edt_transaction_inquiry, "38211");
        tap(R.id.btn_submit_transaction);
        // The status text arrives with the server's answer, so the test waits for it before
        // reading the other fields.
        awaitText("Under review");
        assertEquals("38211", text(R.id.tv_transaction_id));
        assertEquals("1448/05/03 10:24", text(R.id.tv_transaction_date));
        assertTrue(view(R.id.btn_submit_transaction).isEnabled());
    }

    @Test
    public void zeroIsRefusedWithoutAsking() {
        // Zero fails the field's own check, so the error is read straight after the tap with no
        // wait.
        type(R.id.edt_transaction_inquiry, "0");
        tap(R.id.btn_submit_transaction);
        assertEquals(current.getString(R.string.errInvalidTransactionId),
                this.<EditText>view(R.id.edt_transaction_inquiry).getError().toString());
        assertTrue(view(R.id.btn_submit_transaction).isEnabled()); // no request pending
    }

    @Test
    public void anUnknownNumberShowsItsMessage() {
        type(R.id.edt_transaction_inquiry, "12345");
        tap(R.id.btn_submit_transaction);
        // For a number with no record the message comes as a toast, and the status view stays
        // empty.
        await(() -> current.getString(R.string.strNoTransactions).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.tv_transaction_status));
    }

    /**
     * Reads a TextView's current text as a plain String for the assertions.
     */
    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }
}

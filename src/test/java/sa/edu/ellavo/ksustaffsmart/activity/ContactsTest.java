/*
 * Opens the contacts tile and checks the row text and the dial intent from a row's phone icon. It
 * also checks the last row, a contact with only a number, and the error text when the server is
 * down.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class ContactsTest extends JobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheContactsAndDialsTheTappedNumber() {
        dashboard("fahad.otaibi", "Fahad@1448");
        openTile("Contacts");
        List<String> rows = await(() -> rows(R.id.contactList).isEmpty() ? null : rows(R.id.contactList));
        // the name is the first line of the description
        assertEquals("IT help desk\n0114670111\n", rows.get(0));
        assertEquals("Staff affairs\n0114670222\n", rows.get(1));

        RecyclerView list = view(R.id.contactList);
        // A holder is created and bound by hand for position 1, so its click handler carries the
        // second contact's number whatever rows the recycler has laid out.
        RecyclerView.ViewHolder second = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(second, 1);
        second.itemView.findViewById(R.id.phoneIcn).performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The intent only opens the dialer with the number filled in, as ACTION_DIAL does, and
        // places no call.
        assertEquals("tel:0114670222", dial.getDataString());
    }

    @Test
    public void aContactWithoutADescriptionShowsJustItsNumber() {
        dashboard("fahad.otaibi", "Fahad@1448");
        openTile("Contacts");
        List<String> rows = await(() -> rows(R.id.contactList).isEmpty() ? null : rows(R.id.contactList));
        assertEquals("0114670777\n", rows.get(rows.size() - 1));
    }

    @Test
    public void aFailedLoadShowsTheError() {
        dashboard("salem.harbi", "Salem@1448");
        settle();
        // The server is stopped only after the dashboard has settled, so the failure reaches the
        // contacts load and not the sign-in.
        server.stop();
        openTile("Contacts");
        awaitText(current.getString(R.string.error));
    }
}

/*
 * Signs in, opens the Vacations tile and checks that the normal and emergency balances fill their
 * two TextViews.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class VacationsTest extends JobTest {

    @Test
    public void showsTheNormalAndEmergencyBalances() {
        dashboard("salem.harbi", "Salem@1448");
        openTile("Vacations");
        // Both balances come from one answer, so a non-empty emergency field means the normal one
        // can be read too.
        await(() -> ((TextView) view(R.id.emergVacTV)).getText().length() > 0);
        assertEquals("27", ((TextView) view(R.id.normVacTV)).getText().toString());
        assertEquals("5", ((TextView) view(R.id.emergVacTV)).getText().toString());
    }
}

/*
 * Opens the profile tile and checks the shown personal and passport data and the figure chosen by
 * gender. It also checks the birth date, which switches between Gregorian and Hijri on each tap.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class PersonalProfileTest extends JobTest {

    /**
     * Waits for the picture to get a drawable and returns the resource it was created from, which
     * the tests compare with figure_male or figure_female.
     */
    private int figure() {
        ImageView picture = view(R.id.profilePicture);
        return shadowOf(await(picture::getDrawable)).getCreatedFromResId();
    }

    @Test
    public void showsTheEmployeesProfileAndPassport() {
        dashboard("salem.harbi", "Salem@1448");
        openTile("Profile");
        // The passport number appearing is taken as the sign that the whole profile has loaded.
        awaitText("M4821937");
        String screen = screenText();
        // Each value is searched in the whole screen text, and the failure message prints that
        // text.
        for (String shown : new String[] {"Salem Abdullah Alharbi", "Saudi", "1988/04/12", "1012345678",
                "0114670123", "0551234567", "salem.harbi@university.example",
                "https://staff.university.example/salem", "1452/05/10"}) {
            assertTrue(shown + " in " + screen, screen.contains(shown));
        }
        assertEquals(R.drawable.figure_male, figure());

        // English starts with the Gregorian birth date; each tap shows the other one
        tap(R.id.personal_info_birth_date);
        assertEquals("1408/08/25", ((TextView) view(R.id.personal_info_birth_date)).getText().toString());
        tap(R.id.personal_info_birth_date);
        assertEquals("1988/04/12", ((TextView) view(R.id.personal_info_birth_date)).getText().toString());
    }

    @Test
    public void femaleEmployeeGetsTheFemaleFigure() {
        dashboard("noura.qahtani", "Noura@1448");
        openTile("Profile");
        awaitText("Noura Saad Alqahtani");
        assertEquals(R.drawable.figure_female, figure());
    }
}

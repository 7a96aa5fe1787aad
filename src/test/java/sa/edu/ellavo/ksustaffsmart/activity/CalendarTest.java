/*
 * Compares the calendar screen's rows with rows rebuilt from the same raw JSON resources the app
 * reads, so the expected rows follow the data files. comingEntries parses a resource's "calendar"
 * array and keeps the entries whose end date is after the current time. It formats each kept entry
 * as its title, Hijri date and end date on separate lines. Each test opens a tile, checks the
 * header, and compares the list with the rebuilt rows.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;

public class CalendarTest extends JobTest {

    /** The rows expected from a raw calendar file: its entries that end after now, with titles. */
    private List<String> comingEntries(int rawId) throws Exception {
        List<String> rows = new ArrayList<>();
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                app().getResources().openRawResource(rawId), "UTF-8")).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("calendar")) {
            JsonObject entry = e.getAsJsonObject();
            String end = entry.get("greogDate").getAsString();
            // The date is parsed as midnight at the start of its day, so an entry ending today is
            // already not after now and is left out. Which entries are expected therefore changes
            // with the clock.
            if (new SimpleDateFormat("dd-MM-yyyy").parse(end).after(new Date())) {
                // v_type holds a string resource name that getIdentifier turns into an id. An
                // unknown name gives 0, and getString then throws.
                String title = app().getString(app().getResources().getIdentifier(
                        entry.get("v_type").getAsString(), "string", app().getPackageName()));
                rows.add(title + "\n" + entry.get("hijriDate").getAsString() + "\n" + end + "\n");
            }
        }
        return rows;
    }

    @Test
    public void universityCalendarListsTheComingEntries() throws Exception {
        dashboard("salem.harbi", "Salem@1448");
        openTile("University Calendar");
        assertEquals("University Calendar\n", screenText().substring(0, 20));
        List<String> expected = comingEntries(R.raw.calendar_data);
        // Guards against a vacuous pass, since two empty lists would compare equal.
        assertEquals(true, expected.size() > 0);
        assertEquals(expected, rows(R.id.calendarList));
    }

    @Test
    public void facultyMembersVacationTileListsTheVacationCalendar() throws Exception {
        dashboard("noura.qahtani", "Noura@1448");
        openTile("Vacations");
        assertEquals("Vacations\n", screenText().substring(0, 10));
        assertEquals(comingEntries(R.raw.vacation_data), rows(R.id.calendarList));
    }
}

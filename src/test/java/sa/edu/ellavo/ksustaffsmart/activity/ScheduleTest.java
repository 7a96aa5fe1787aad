/*
 * Checks the teaching schedule screen: one tab per working day, each pager page listing that day's
 * courses, and a term with no courses. page builds a day's page straight from the pager adapter,
 * binds each course row in its own view holder and returns each row's text as textOf gives it. The
 * second test writes an edited copy of the records file and restarts the server on it. It then
 * points the app at the new server through the ksu.server property before signing in.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import standin.StandInServer;

public class ScheduleTest extends JobTest {

    /** The text of each course on a day's page, or the page's own text when it has no list. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List<String> page(int day) {
        ViewPager pager = view(R.id.vp_employee_schedule_course);
        // instantiateItem into a detached FrameLayout builds the page without the pager showing
        // it, so any day can be read.
        View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(current), day);
        List<String> courses = new ArrayList<>();
        RecyclerView list = page.findViewById(R.id.rv_employee_course);
        // A page without the course list is the empty-day page, and its text is returned as the
        // only entry.
        if (list == null) {
            courses.add(textOf(page));
            return courses;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row gets its own holder bound to index i, so no row's text is left over from
            // another.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            courses.add(textOf(holder.itemView));
        }
        return courses;
    }

    @Test
    public void oneTabPerWorkingDayWithThatDaysCourses() {
        dashboard("noura.qahtani", "Noura@1448");
        openTile("Teaching Schedule");
        ViewPager pager = view(R.id.vp_employee_schedule_course);
        await(() -> pager.getAdapter());
        TabLayout tabs = view(R.id.tabs_employee_schedule_course);
        // Five tabs, Sunday to Thursday, with none for Friday or Saturday.
        assertEquals(5, tabs.getTabCount());
        String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday"};
        for (int i = 0; i < days.length; i++) {
            assertEquals(days[i], tabs.getTabAt(i).getText().toString());
        }

        List<String> sunday = page(0);
        assertEquals(2, sunday.size());
        for (String field : new String[] {"08:00", "09:50", "CSC 212", "41235", "31", "A", "2", "31-2-A-2045"}) {
            // Each field must be followed by a newline, so "31" can't be matched by the start of
            // "31-2-A-2045".
            assertTrue(field + " in " + sunday.get(0), sunday.get(0).contains(field + "\n"));
        }
        assertTrue(sunday.get(1).contains("CSC 361\n"));
        assertEquals(1, page(1).size());
        assertTrue(page(1).get(0).contains("10:00\n"));
        assertEquals(2, page(2).size());
        assertTrue(page(3).get(0).contains("6-3-C-3012\n"));
        // Thursday has no courses
        assertEquals("No data\n", page(4).get(0));

        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void aTermWithNoCoursesShowsTheServersMessageAndEmptyDays() throws Exception {
        // the same records, but noura.qahtani teaches nothing this term
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs", "data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement employee : data.getAsJsonArray("employees"))
            if ("noura.qahtani".equals(employee.getAsJsonObject().get("UserName").getAsString()))
                employee.getAsJsonObject().add("schedule", new JsonArray());
        Path records = Files.createTempFile("data", ".json");
        records.toFile().deleteOnExit();
        Files.write(records, data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The old server is stopped and a new one is started on the edited copy; its origin goes
        // into ksu.server so the app calls it.
        server = StandInServer.start(0, records);
        System.setProperty("ksu.server", server.origin());

        dashboard("noura.qahtani", "Noura@1448");
        openTile("Teaching Schedule");
        // The server's message appears as a toast, and the first day's page shows the empty text.
        await(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No data\n", page(0).get(0));
    }
}

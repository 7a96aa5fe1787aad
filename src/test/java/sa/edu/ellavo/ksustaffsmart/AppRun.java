package sa.edu.ellavo.ksustaffsmart;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import sa.edu.ellavo.ksustaffsmart.api.otto.BusProvider;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Runs the app under Robolectric as a person would: from the launcher, typing and tapping. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    protected Activity current;
    private Activity left;

    @Before
    public void pauseFrames() {
        // an indeterminate SmoothProgressBar would keep idle() drawing frames for ever
        ShadowChoreographer.setPaused(true);
    }

    @Before
    public void forgetPrefs() throws Exception {
        // KSUSharedPref keeps the first preferences it is given for the process; each test has a
        // new application
        Field cached = KSUSharedPref.class.getDeclaredField("ksuPref");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Before
    public void forgetSubscribers() throws Exception {
        // the app's bus is static: screens of earlier tests must not take this test's answers
        for (String map : new String[]{"handlersByType", "producersByType"}) {
            Field field = Bus.class.getDeclaredField(map);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(BusProvider.getInstance())).clear();
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Does a launcher's part: starts the activity that the manifest marks MAIN/LAUNCHER. */
    protected Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
        main.setClassName(app(), info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return show(main);
    }

    /**
     * Creates, starts and resumes the activity that the intent names; the screen it covers is
     * paused and stopped, and it is laid out (its first frame) before a server's answer comes in.
     */
    @SuppressWarnings("unchecked")
    protected Activity show(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            leave();
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent);
            current = screen.create().get();
            layout();
            screen.start().postCreate(null).resume().visible();
            layout();
            idle(10);
            return current;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Pauses and stops the shown screen, also after each test: the app's event bus is static. */
    @After
    public void leave() {
        if (current != null && current != left) {
            getInstrumentation().callActivityOnPause(current);
            getInstrumentation().callActivityOnStop(current);
            left = current;
        }
    }

    /** Measures and lays out the screen, as a frame does. */
    protected void layout() {
        layOut(current.getWindow().getDecorView());
    }

    /**
     * Recreates the shown screen from the state it saves, as turning the device or restoring the
     * app's process does, and shows the new one.
     */
    protected Activity recreate() {
        android.os.Bundle state = new android.os.Bundle();
        getInstrumentation().callActivityOnPause(current);
        getInstrumentation().callActivityOnSaveInstanceState(current, state);
        getInstrumentation().callActivityOnStop(current);
        getInstrumentation().callActivityOnDestroy(current);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(current.getClass(), current.getIntent());
        current = screen.create(state).get();
        layout();
        screen.start().restoreInstanceState(state).postCreate(state).resume().visible();
        layout();
        idle(10);
        return current;
    }

    /** Waits until the app starts an activity, then shows it. */
    protected Activity follow() {
        return show(await(() -> shadowOf(app()).getNextStartedActivity()));
    }

    /**
     * Launches the app, not for the first time (no language dialog), lets the splash open the
     * login screen and signs in there.
     */
    protected void signIn(String user, String password) {
        KSUSharedPref.updateIsFirstTimeInstalled(app());
        launch();
        follow();
        type(R.id.userNameET, user);
        type(R.id.passwordET, password);
        tap(R.id.loginBtn);
    }

    /** Signs in and lands on the dashboard. */
    protected Activity dashboard(String user, String password) {
        signIn(user, password);
        return follow();
    }

    /** Taps the dashboard tile with the title (on screen or not) and shows the screen it opens. */
    protected Activity openTile(String title) {
        // a person looks at the dashboard first: its own answers arrive before the next screen
        // joins the bus, which would take them too
        settle();
        GridView grid = view(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (((TextView) tile.findViewById(R.id.itemTitle)).getText().toString().equals(title)) {
                tile.performClick();
                return follow();
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** Signs in, taps the dashboard tile with the given title and shows the screen it opens. */
    protected Activity tile(String user, String password, int title) {
        dashboard(user, password);
        return tapTile(title);
    }

    /** Taps the tile with the given title on the dashboard shown and shows the screen it opens. */
    protected Activity tapTile(int title) {
        return openTile(current.getString(title));
    }

    /** Sets the open date picker (month from 0) and presses its OK button. */
    protected void pickDate(int year, int month, int day) {
        sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog picker = await(() -> {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) current)
                    .getSupportFragmentManager().getFragments())
                if (f instanceof sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog
                        && ((android.support.v4.app.DialogFragment) f).getDialog() != null
                        && ((android.support.v4.app.DialogFragment) f).getDialog().isShowing())
                    return (sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog) f;
            return null;
        });
        View box = picker.getDialog().getWindow().getDecorView();
        ((android.widget.NumberPicker) box.findViewById(R.id.pkrYear)).setValue(year);
        ((android.widget.NumberPicker) box.findViewById(R.id.pkrMonth)).setValue(month);
        ((android.widget.NumberPicker) box.findViewById(R.id.pkrDay)).setValue(day);
        ((com.afollestad.materialdialogs.MaterialDialog) picker.getDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        idle(10);
    }

    /** Measures and lays out the screen on a tall window, so that lists show all their rows. */
    protected void layoutTall() {
        View decor = current.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
    }

    /** Advances the main looper's clock, running what falls due (server answers included). */
    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper for a moment of wall-clock time, so that answers in flight arrive. */
    protected void settle() {
        for (int i = 0; i < 8; i++) {
            idle(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Idles the main looper until the supplier gives a value that is not null or false. */
    protected <T> T await(Supplier<T> what) {
        for (int i = 0; i < 300; i++) {
            idle(50);
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out; the screen shows: " + screenText() + "; last toast: "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        return null;
    }

    /** Idles until the visible text of the screen (or its dialog) holds the given text. */
    protected void awaitText(String text) {
        await(() -> screenText().contains(text));
    }

    protected <V extends View> V view(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        V view = current.findViewById(id);
        if (view == null) {
            fail("no view " + current.getResources().getResourceEntryName(id) + " on " + current);
        }
        return view;
    }

    protected void type(int id, String text) {
        EditText edit = view(id);
        edit.setText(text);
    }

    protected void tap(int id) {
        View view = view(id);
        view.performClick();
        idle(10);
    }

    /** The visible text of each row of a list (RecyclerView or ListView), on screen or not. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected List<String> rows(int listId) {
        View list = view(listId);
        List<String> rows = new ArrayList<>();
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                rows.add(textOf(holder.itemView));
            }
        } else {
            Adapter adapter = ((AdapterView<?>) list).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                rows.add(textOf(adapter.getView(i, null, (ViewGroup) list)));
            }
        }
        return rows;
    }

    protected static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /** The visible text of the current screen and of the dialog shown over it. */
    protected String screenText() {
        StringBuilder text = new StringBuilder();
        if (current != null) {
            collect(current.getWindow().getDecorView(), text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                text.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** Opens the drawer with its header icon and taps the row with the given title. */
    protected void tapDrawerRow(int titleRes) {
        tap(R.id.navItem);
        ListView list = view(R.id.slidingMenu);
        String title = current.getString(titleRes);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.navItemText);
            if (text != null && title.contentEquals(text.getText())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                idle(10);
                return;
            }
        }
        fail("no drawer row " + title);
    }

    /** Runs the action up to the app's System.exit, which then ends the action, not the JVM. */
    protected void untilExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            fail("the app did not exit");
        } catch (SecurityException exited) {
            // the process would end here
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** Starts what the app scheduled with the alarm manager to restart itself. */
    protected Activity restartFromAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        return show(shadowOf(alarm.operation).getSavedIntent());
    }

    /** Measures and lays out a view tree at a phone's size (frames are paused, so nothing else does). */
    protected void layOut(View root) {
        DisplayMetrics screen = app().getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }
}

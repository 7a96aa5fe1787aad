package sa.edu.ellavo.ksustaffsmart.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog;

/** The salary, payments and claims screens, reached from the dashboard as a user reaches them. */
public abstract class FinanceRun extends JobTest {

    /** Signs in, lands on the dashboard and taps the tile with the given title. */
    protected android.app.Activity tile(String user, String password, int title) {
        signIn(user, password);
        follow();
        card(current.getWindow().getDecorView(), current.getString(title)).performClick();
        return follow();
    }

    private static View card(View view, String title) {
        if (view.getId() == R.id.dashboard_switcher
                && title.equals(((TextView) view.findViewById(R.id.itemTitle)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View card = card(((ViewGroup) view).getChildAt(i), title);
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * Opens the date dialog by its layout, turns the year (as a scroll does, telling the dialog)
     * and the month (zero-based; -1 leaves it) and taps OK.
     */
    protected void pick(int dateLayout, int year, int month) {
        tap(dateLayout);
        MaterialDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        NumberPicker years = (NumberPicker) dialog.findViewById(R.id.pkrYear);
        int old = years.getValue();
        years.setValue(year);
        fragment(DatePickerDialog.class).onValueChange(years, old, year);
        if (month >= 0) {
            ((NumberPicker) dialog.findViewById(R.id.pkrMonth)).setValue(month);
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle(10);
    }

    /** The shown screen's fragment of the given class. */
    protected <F extends Fragment> F fragment(Class<F> type) {
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + current);
    }

    /** The visible text under a view, one line per text view. */
    protected static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

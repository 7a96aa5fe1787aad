package sa.edu.ellavo.ksustaffsmart.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.DatePickerDialog;

/** The salary, payments and claims screens, reached from the dashboard as a user reaches them. */
public abstract class FinanceRun extends JobTest {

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
}

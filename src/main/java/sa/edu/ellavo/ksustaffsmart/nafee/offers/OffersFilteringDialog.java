/*
 * Dialog that lists the offer sort options from the offers_filters array as single-choice items,
 * with the current one preselected, and reports the index of a tapped item to a listener. The
 * preselected index travels in the fragment arguments through newInstance. It is read back in
 * onCreate, before onCreateDialog builds the dialog.
 */
package sa.edu.ellavo.ksustaffsmart.nafee.offers;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import sa.edu.ellavo.ksustaffsmart.R;

public class OffersFilteringDialog extends DialogFragment {
    private static final String KEY_SELECTED = "SELECTED";
    private final String TAG = getClass().getSimpleName();
    /**
     * Stays 0 when there are no arguments or the key is absent.
     */
    int selected = 0;
    private OnFilterItemClickListener onFilterItemClickListener;

    public static OffersFilteringDialog newInstance(int selected) {
        Bundle args = new Bundle();
        OffersFilteringDialog fragment = new OffersFilteringDialog();
        args.putInt(KEY_SELECTED, selected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!= null)
            selected = getArguments().getInt(KEY_SELECTED, 0);
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener onFilterItemClickListener) {
        // The listener is only a field, not saved in the arguments, so a dialog recreated by the
        // system has none and its taps are not reported.
        this.onFilterItemClickListener = onFilterItemClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GravityEnum gravityEnum;
        // Items align to the start for English and to the end otherwise.
        if (getResources().getBoolean(R.bool.isEnglish))
            gravityEnum = GravityEnum.START;
        else gravityEnum = GravityEnum.END;
        return new MaterialDialog.Builder(getActivity())
                .items(R.array.offers_filters)
                .itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        Log.d(TAG, "onSelection() called with: dialog = [" + dialog + "], itemView = [" + itemView + "], which = [" + which + "], text = [" + text + "]");
                        // which is the tapped item's position in offers_filters, starting at 0.
                        if (onFilterItemClickListener != null) onFilterItemClickListener.onFilteringItemClicked(which);
                        return false;
                    }
                }).autoDismiss(true)
                .choiceWidgetColor(ColorStateList.valueOf(getResources().getColor(R.color.blue_royal)))
                .cancelable(true)
                .itemsGravity(gravityEnum)
                .build();
    }

    interface OnFilterItemClickListener {
        void onFilteringItemClicked(int which);
    }
}

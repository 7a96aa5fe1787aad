/*
 * Shows one Action's actor name, action, notes and request date in a MaterialDialog with a custom
 * layout and a back button that closes it. newInstance stores the Action in the arguments, and
 * onCreateDialog builds the dialog around the view that createDialogView inflates and fills from
 * those arguments.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.Action;

public class ActionDetailsDialog extends DialogFragment {

    Action actionItem;
    /**
     * Argument key written by newInstance and read back in createDialogView.
     */
    private static String ACTION_OBJ_EXTRA_KEY = "actionObjKey";

    public static ActionDetailsDialog newInstance(Action actionItem) {
        ActionDetailsDialog fragment = new ActionDetailsDialog();
        Bundle args = new Bundle();
        args.putSerializable(ACTION_OBJ_EXTRA_KEY, actionItem);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The custom view is not wrapped in a scroll view, and autoDismiss(false) keeps the dialog
        // open until dismiss is called, which here happens only from the back button.
        return new MaterialDialog.Builder(getActivity())
                .customView(createDialogView(), false)
                .autoDismiss(false)
                .build();
    }


    /**
     * Builds and returns the filled content view. It needs the arguments set by newInstance, or
     * actionItem is null and the first setText throws.
     */
    private View createDialogView() {

        LayoutInflater inflater =  getActivity().getLayoutInflater();
        // The Action is read here rather than in onCreate, so the field is set each time the
        // dialog view is built.
        actionItem = (Action) getArguments().getSerializable(ACTION_OBJ_EXTRA_KEY);

        // Inflating with a null parent means layout params on the root of action_details_dialog
        // are not applied; the dialog places the view itself.
        View dialog_view = inflater.inflate(R.layout.action_details_dialog, null);
        TextView tvName = (TextView) dialog_view.findViewById(R.id.tvName);
        tvName.setText(actionItem.actorName);

        TextView tvAction = (TextView) dialog_view.findViewById(R.id.tvAction);
        tvAction.setText(actionItem.action);

        TextView tvReason = (TextView) dialog_view.findViewById(R.id.tvReason);
        tvReason.setText(actionItem.notes);

        TextView tvDate = (TextView) dialog_view.findViewById(R.id.tvDate);
        tvDate.setText(actionItem.requestDate);

        Button btnActionsBack = (Button) dialog_view.findViewById(R.id.btnActionsBack);

        // Dismissing through the DialogFragment also removes the fragment, so it is not shown
        // again when the activity is recreated.
        btnActionsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        return dialog_view;
    }
}

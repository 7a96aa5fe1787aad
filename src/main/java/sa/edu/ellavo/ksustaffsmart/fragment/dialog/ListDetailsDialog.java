/*
 * Shows a read-only list of rows built from SingleRowList items, with a back button. newInstance
 * stores the rows and a Context in plain fields rather than in the Bundle, so a fragment recreated
 * by the system has neither, and onCreate closes it. initViews inflates one row and one divider
 * per item. Items of type text, textarea or attach show both label and value; any other type shows
 * only the value.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.SingleRowList;

public class ListDetailsDialog extends DialogFragment implements View.OnClickListener {

    Context context;
    /**
     * Set only by newInstance and never restored, so it is null after recreation.
     */
    ArrayList<SingleRowList> singleRowList;
    LinearLayout btnRequests_back, lyListContent, lyBtnBack;

    public static ListDetailsDialog newInstance(Context context, ArrayList<SingleRowList> singleRowList) {
        ListDetailsDialog fragment = new ListDetailsDialog();
        Bundle args = new Bundle();
        // The Bundle stays empty; all the data travels through the fields below.
        fragment.setArguments(args);
        fragment.singleRowList = singleRowList;
        fragment.context = context;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (e.g. on rotation) without its rows: closed, not shown.
        if (singleRowList == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getActivity())
                .customView(createDialogView(), false)
                .autoDismiss(false)
                .build();
    }

    private View createDialogView() {
        View dialog_view = getActivity().getLayoutInflater().inflate(R.layout.list_dialog_fragment_layout, null);
        initViews(dialog_view);
        return dialog_view;
    }

    private void initViews(View dialog_view) {
        btnRequests_back = (LinearLayout) dialog_view.findViewById(R.id.btnRequests_back);
        btnRequests_back.setOnClickListener(this);


        // The inflater comes from the Context passed to newInstance, not from getActivity.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        lyListContent = (LinearLayout) dialog_view.findViewById(R.id.lyListContent);

        // Rows keep the list order; an empty list leaves only the back button.
        for (int i = 0; i < singleRowList.size(); i++) {
            // Inflated with attachToRoot false so it gets lyListContent's layout params, then
            // added after its row, so the last row is followed by a divider too.
            View divider = inflater.inflate(R.layout.divider_layout, lyListContent, false);
            // dataType must be non-null, since equals is called on it.
            if (singleRowList.get(i).dataType.equals("text") || singleRowList.get(i).dataType.equals("textarea") || singleRowList.get(i).dataType.equals("attach")) {
                View view = inflater.inflate(R.layout.label_single_value_row, null);
                TextView tvLabel = (TextView) view.findViewById(R.id.tvLabel);
                TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
                tvLabel.setText(singleRowList.get(i).label);
                tvValue.setText(singleRowList.get(i).singleValue);
                lyListContent.addView(view);
                lyListContent.addView(divider);
            } else {
                View view = inflater.inflate(R.layout.label_single_value_row, null);
                TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
                tvValue.setText(singleRowList.get(i).singleValue);
                lyListContent.addView(view);
                lyListContent.addView(divider);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only view that registers this listener.
            case R.id.btnRequests_back:
                dismiss();
                break;
        }

    }
}

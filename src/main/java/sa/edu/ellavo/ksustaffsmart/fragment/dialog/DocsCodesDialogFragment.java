/*
 * Lets the user search a list of document source unit codes, pick one, and write the code and its
 * name into the host DocsInquiryActivity. onCreate reads the code list and any code typed earlier
 * from the arguments. onCreateDialog inflates the layout, wires the views, then builds the adapter
 * and pre-checks the row whose externalUnitCode equals that earlier code. Typing in the search
 * field filters the adapter. Tapping a row copies the code and name shown in that row into
 * selectedCode and selectedDocName, which the Choose button hands to the activity.
 */
package sa.edu.ellavo.ksustaffsmart.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.DocsInquiryActivity;
import sa.edu.ellavo.ksustaffsmart.adapter.DocsCodesAdapter;
import sa.edu.ellavo.ksustaffsmart.data.DocsInquiryCodes;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class DocsCodesDialogFragment extends DialogFragment implements TextWatcher,
        AdapterView.OnItemClickListener, View.OnClickListener{

    private final String TAG = DocsCodesDialogFragment.class.getSimpleName();
    private ListView mCodesLV;
    private List<DocsInquiryCodes> mCodesList;
    private DocsCodesAdapter mCodesAdapter;

    /**
     * Code typed earlier in the activity; when it is null, the preselection loop is skipped.
     */
    String mCodeToBeSelected = null;

    /**
     * Both stay empty until a row is tapped, and Choose requires both to be non-empty.
     */
    public String selectedDocName = "", selectedCode = "";

    /**
     * Sets no arguments; receiveArgs reads the keys "transactions_loaded_units_codes" and
     * "wrote_unit_code" from whatever Bundle the caller supplies.
     */
    public static DocsCodesDialogFragment newInstance() {
        return new DocsCodesDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveArgs();
    }

    private void initViews(View docsView) {
        mCodesLV = (ListView) docsView.findViewById(R.id.lv_docs_codes);
        mCodesLV.setOnItemClickListener(this);

        docsView.findViewById(R.id.btn_code_choose).setOnClickListener(this);
        docsView.findViewById(R.id.btn_code_back).setOnClickListener(this);

        EditText mSearchForDocSourceET = (EditText) docsView.findViewById(R.id.et_search_doc_source);
        mSearchForDocSourceET.addTextChangedListener(this);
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
        View dialogDocsCodes = getActivity().getLayoutInflater().inflate(R.layout.dialog_docs_codes, null);
        // initViews must come before invokeAdapter, because invokeAdapter uses the mCodesLV that
        // initViews assigns.
        initViews(dialogDocsCodes);
        invokeAdapter();
        return dialogDocsCodes;
    }

    private void receiveArgs() {
        mCodesList = getArguments().getParcelableArrayList("transactions_loaded_units_codes");
        mCodeToBeSelected = getArguments().getString("wrote_unit_code");
    }

    private void invokeAdapter() {
        mCodesAdapter = new DocsCodesAdapter(getActivity(), mCodesList);
        mCodesLV.setAdapter(mCodesAdapter);
        if (mCodeToBeSelected != null) {
            // Linear scan that stops at the first code that matches; if no code matches, no row is
            // checked.
            for (int i = 0; i < mCodesList.size(); i++) {
                if (mCodeToBeSelected.equals(mCodesList.get(i).externalUnitCode)) {
                    // The row to check is taken from the adapter's item id at the matching index.
                    int selectedRow = (int) mCodesLV.getAdapter().getItemId(i);
                    mCodesLV.setItemChecked(selectedRow, true);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.setSelected(true);
        TextView tvOrganizationCode, tvOrganizationName;
        // Reads the row's two children in swapped order when Arabic is active: the code is child 0
        // in English and child 1 in Arabic, and the name takes the other slot.
        if (!KSUSharedPref.isArabic(getActivity())) {
            tvOrganizationCode = (TextView) ((ViewGroup) view).getChildAt(0);
            tvOrganizationName = (TextView) ((ViewGroup) view).getChildAt(1);
        } else {
            tvOrganizationCode = (TextView) ((ViewGroup) view).getChildAt(1);
            tvOrganizationName = (TextView) ((ViewGroup) view).getChildAt(0);
        }
        // Values come from the row as shown rather than from mCodesList, so they match what the
        // user tapped even while a search filter has shifted the positions.
        selectedCode = tvOrganizationCode.getText().toString().trim();
        selectedDocName = tvOrganizationName.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code_choose:
                DocsInquiryActivity parentActInstance = ((DocsInquiryActivity) getActivity());
                // Both values must be set, which only happens after a row has been tapped.
                if (!TextUtils.isEmpty(selectedCode) && !TextUtils.isEmpty(selectedDocName)) {
                    parentActInstance.mDocSourceET.setText(selectedCode);
                    parentActInstance.mTransactionOppositeNameTV.setText(selectedDocName);
                    parentActInstance.mTransactionOppositeNameTV.setTag("right_wrote_code_tag");
                    dismiss();
                } else {
                    // Nothing is written to the activity and the dialog stays open.
                    parentActInstance.toastMessage(getString(R.string.toast_one_code_must_be_selected));
                }
                break;
            case R.id.btn_code_back:
                dismiss();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passes the full current text on every keystroke; the adapter's filter decides which rows
        // match.
        mCodesAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable query) {

    }
}

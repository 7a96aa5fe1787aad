/*
 * Shows one document inquiry result as three label-and-value rows: transaction number, document
 * date and action description. The constructor copies the values out of the DocsInquiry into a
 * list and loads the labels from a string array. Binding then pairs each label with its value by
 * row index.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.DocsInquiry;

public class DocsInquiryAdapter extends RecyclerView.Adapter<DocsInquiryAdapter.TransactionsViewHolder> {

    private DocsInquiry mTransactionsData;
    private Context mContext;
    private String mTransactionNo;
    private ArrayList<String> mListTranscValues;
    private String[] mTransactionsLBLs;

    public DocsInquiryAdapter(Context ctx, DocsInquiry data, String transNo) {
        mTransactionsData = data;
        mContext = ctx;
        mTransactionNo = transNo;
        handleTransactionsData();
    }

    /**
     * Builds the value list in row order. Index 0 holds the document's own transaction number, but
     * binding shows the number passed to the constructor in that row instead. The label array
     * needs at least three entries.
     */
    private void handleTransactionsData() {
        mListTranscValues = new ArrayList<>(2);
        mTransactionsLBLs = mContext.getResources().getStringArray(R.array.arr_transactions_response);
        String docNo, docDate, docDesc;
        docNo = mTransactionsData.docTransactionNumber;
        docDate = mTransactionsData.documentDate;
        docDesc = mTransactionsData.actionDescription;

        mListTranscValues.add(docNo);
        mListTranscValues.add(docDate);
        mListTranscValues.add(docDesc);
    }

    @Override
    public TransactionsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(mContext).
                inflate(R.layout.job_info_cell, viewGroup, false);

        return new TransactionsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TransactionsViewHolder transactionsViewHolder, int index) {
        transactionsViewHolder.itemTranscLBL.setText(mTransactionsLBLs[index]);
        // Row 0 takes the transaction number given to the constructor, while rows 1 and 2 read the
        // stored date and description.
        if (index == 0) {
            transactionsViewHolder.itemTranscValue.setText(mTransactionNo);
        } else {
            transactionsViewHolder.itemTranscValue.setText(mListTranscValues.get(index));
        }
    }


    @Override
    public int getItemCount() {
        // The row count is fixed at three to match the three values built in
        // handleTransactionsData, or zero when no inquiry data was given.
        return mTransactionsData != null ? 3 : 0;
    }

    public static class TransactionsViewHolder extends RecyclerView.ViewHolder {
        protected TextView itemTranscLBL;
        protected TextView itemTranscValue;

        public TransactionsViewHolder(View view) {
            super(view);
            itemTranscLBL = (TextView) view.findViewById(R.id.customCellLabel);
            itemTranscValue = (TextView) view.findViewById(R.id.customCellValue);
        }
    }

}

/*
 * Shows request procedure entries in a RecyclerView, one card per item with owner name, procedure
 * text and date. Tapping a card's more-details button stores that card's button and position on
 * the adapter, then opens a RequestItemDetailsDlg over the hosting activity. Code run after the
 * tap can read the tapped item back through getReqItemByPOs. The adapter keeps the list it was
 * given rather than a copy, so changes to that list appear after a notify call.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.RequestProcedureDetailsActivity;
import sa.edu.ellavo.ksustaffsmart.data.RequestProcedureDetails;
import sa.edu.ellavo.ksustaffsmart.fragment.dialog.RequestItemDetailsDlg;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class RequestDetailsItemAdapter extends RecyclerView.Adapter<RequestDetailsItemAdapter.RequestsViewHolder> {
    private Context mContext;
    private List<RequestProcedureDetails> mListRequestProcedureDetails;
    /**
     * Position of the last tapped card; it stays 0 until the first tap, so getReqItemByPOs returns
     * the first item before then.
     */
    private int mCardPos;
    /**
     * Public and set on each tap to the tapped card's button; null until the first tap.
     */
    public ImageButton ibReqMoreDetails;
    private int lang;


    public RequestDetailsItemAdapter(Context ctx, List<RequestProcedureDetails> mReqProceduresList) {
        WeakReference<Context> ctxWR = new WeakReference<>(ctx);
        mContext = ctxWR.get();
        mListRequestProcedureDetails = mReqProceduresList;
        lang= KSUSharedPref.getLanguage(mContext);

    }


    @Override
    public RequestsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View req_item_view = inflater.inflate(R.layout.view_req_details_rv_item, parent, false);
        return new RequestsViewHolder(req_item_view);
    }

    @Override
    public void onBindViewHolder(final RequestsViewHolder holder, int position) {
        // Every field is written into the views on each bind, so a recycled card never keeps text
        // from its previous row.
        RequestProcedureDetails rpdItem = mListRequestProcedureDetails.get(position);

        String reqName = rpdItem.regOwnerName;
        String reqProcedureDetails = rpdItem.reqProcedureDetails;
        String reqDate = rpdItem.reqDate;

        holder.tvReqUserName.setText(reqName);
        holder.tvReqProcedure.setText(reqProcedureDetails);
        holder.tvReqDate.setText(reqDate);

        // Each bind replaces the previous listener; it captures the holder rather than the
        // position, so the position is looked up when the tap happens.
        holder.ibReqMoreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ibReqMoreDetails = holder.ibReqMoreDetails;
                // Read at tap time rather than taken from the bound position, so the stored index
                // follows the card if rows moved after binding.
                mCardPos = holder.getAdapterPosition();
                openRequestDetailsDlg();
            }
        });

    }

    private void openRequestDetailsDlg() {
        // Precondition: the adapter must be built with a RequestProcedureDetailsActivity, or this
        // cast throws ClassCastException.
        RequestProcedureDetailsActivity activityRef = (RequestProcedureDetailsActivity) mContext;
        RequestItemDetailsDlg dialog = new RequestItemDetailsDlg();
        dialog.show(activityRef.getSupportFragmentManager(), "");
        activityRef.setClickable(false);
    }

    /**
     * Returns the item at the last tapped position; called after a tap, it gives the row whose
     * button opened the dialog.
     */
    public RequestProcedureDetails getReqItemByPOs() {
        return mListRequestProcedureDetails.get(mCardPos);
    }

    @Override
    public int getItemCount() {
        return mListRequestProcedureDetails.size();
    }


    public class RequestsViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvReqUserName, tvReqProcedure, tvReqDate;
        protected ImageButton ibReqMoreDetails;

        public RequestsViewHolder(View itemView) {
            super(itemView);

            tvReqUserName = (TextView) itemView.findViewById(R.id.tv_req_name);
            tvReqProcedure = (TextView) itemView.findViewById(R.id.tv_req_procedure);
            tvReqDate = (TextView) itemView.findViewById(R.id.tv_req_date);
            ibReqMoreDetails = (ImageButton) itemView.findViewById(R.id.ib_req_more_details);
        }
    }
}

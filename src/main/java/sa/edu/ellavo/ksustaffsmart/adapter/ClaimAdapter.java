/*
 * Shows claim records in claim_row rows, each with its description, created date and ticket number
 * in KSUTextView fields.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.ClaimInfo;
import sa.edu.ellavo.ksustaffsmart.view.KSUTextView;

public class ClaimAdapter extends RecyclerView.Adapter<ClaimAdapter.ClaimViewHolder> {

    private ArrayList<ClaimInfo> claimInfoArrayList;

    private final int CELL_ID = R.layout.claim_row;

    private WeakReference<Context> mContextWeakReference;

    /**
     * Keeps the activity weakly as the Context for inflating rows. It stores data by reference, so
     * data must not be null, and later changes to it show after a notify.
     */
    public ClaimAdapter(Activity activity, ArrayList<ClaimInfo> data) {

        mContextWeakReference = new WeakReference<Context>(activity);
        claimInfoArrayList = data;

    }

    /**
     * Holds the three text views of one claim_row so binding need not look them up again.
     */
    public static class ClaimViewHolder extends RecyclerView.ViewHolder {

        public final KSUTextView description;
            public final KSUTextView date;
            public final KSUTextView nom;

        public ClaimViewHolder(View itemView) {
            super(itemView);

            description = (KSUTextView) itemView.findViewById(R.id.claimDescTV);
            date = (KSUTextView) itemView.findViewById(R.id.claimDateTV);
            nom = (KSUTextView) itemView.findViewById(R.id.claimNomTV);

        }
    }

    @Override
    public ClaimViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater
                .from(mContextWeakReference.get())
                .inflate(R.layout.claim_row, parent, false);

        return new ClaimViewHolder(view);
    }

    /**
     * Reads the claim at index three times, once per field, and passes all three values to setText
     * as they are.
     */
    @Override
    public void onBindViewHolder(ClaimViewHolder claimViewHolder, int index) {

        claimViewHolder.description.setText(claimInfoArrayList.get(index).claimDescription);
        claimViewHolder.date.setText(claimInfoArrayList.get(index).createdDate);
        claimViewHolder.nom.setText(claimInfoArrayList.get(index).ticketNo);



    }

    /**
     * The row count follows the stored list directly.
     */
    @Override
    public int getItemCount() {
        return claimInfoArrayList.size();
    }
}

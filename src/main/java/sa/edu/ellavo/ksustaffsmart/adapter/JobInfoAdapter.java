/*
 * Lists job information as label-and-value pairs in a RecyclerView, one row per JobInfoItem. Each
 * row uses the shared cell layout; its two text views are looked up once in the holder and filled
 * on each bind from the item at that index. The context is held weakly and must still be alive
 * when rows are created.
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
import sa.edu.ellavo.ksustaffsmart.data.JobInfoItem;
import sa.edu.ellavo.ksustaffsmart.view.KSUTextView;

public class JobInfoAdapter extends RecyclerView.Adapter<JobInfoAdapter.JobInfoHolder> {

    private WeakReference<Context> mContextWeakReference;
    private ArrayList<JobInfoItem> mJobInfo;

    public JobInfoAdapter(Activity ctx, ArrayList<JobInfoItem> data) {
        mContextWeakReference = new WeakReference<>(ctx);
        // The list is kept by reference, not copied, so later changes made by the caller show only
        // after the adapter is notified.
        mJobInfo = data;
    }

    @Override
    public JobInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContextWeakReference.get()).inflate(R.layout.job_info_cell, parent, false);
        return new JobInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(JobInfoHolder jobInfoHolder, int index) {
        jobInfoHolder.label.setText(mJobInfo.get(index).jobInfoLabel);
        jobInfoHolder.value.setText(mJobInfo.get(index).jobInfoValue);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return mJobInfo.size();
    }

    public static class JobInfoHolder extends RecyclerView.ViewHolder {
        public final KSUTextView label;
        public final KSUTextView value;

        public JobInfoHolder(View itemView) {
            super(itemView);
            label = (KSUTextView) itemView.findViewById(R.id.customCellLabel);
            value = (KSUTextView) itemView.findViewById(R.id.customCellValue);
        }
    }

}

/*
 * Lists allowance or deduction entries as label/value cells in a RecyclerView. The same class
 * serves both kinds: the flag given at construction picks which kind of entry gets its title and
 * amount written, while every entry in the list still takes a row.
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
import sa.edu.ellavo.ksustaffsmart.data.AllowDeduction;
import sa.edu.ellavo.ksustaffsmart.view.KSUTextView;

public class SalaryItemAdapter extends RecyclerView.Adapter<SalaryItemAdapter.AllowanceHolder> {
    private ArrayList<AllowDeduction> allowDeductions;
    private WeakReference<Context> mContextWeakReference;
    private final int CELL_ID=R.layout.job_info_cell;
    /**
     * True for the allowance list, false for the deduction list; compared with each entry's
     * isAllownance when binding.
     */
    private boolean isAllowanceAdapter=false;

    public SalaryItemAdapter(Activity activity, ArrayList<AllowDeduction> data, boolean isAllowance) {
        mContextWeakReference=new WeakReference<Context>(activity);
        isAllowanceAdapter=isAllowance;
        allowDeductions=data;
    }

    @Override
    public AllowanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContextWeakReference.get()).inflate(CELL_ID,parent,false);
        return new AllowanceHolder(view);
    }

    @Override
    public void onBindViewHolder(AllowanceHolder allowanceHolder, int i) {
        // Entries of the other kind still count in getItemCount, but their cells get no text here,
        // so they keep whatever the inflated or recycled view already held.
        if(isAllowanceAdapter==allowDeductions.get(i).isAllownance){
            allowanceHolder.label.setText(allowDeductions.get(i).title);
            allowanceHolder.value.setText(allowDeductions.get(i).amount);
        }
    }


    @Override
    public int getItemCount() {
        return allowDeductions.size();
    }

    public static class AllowanceHolder extends RecyclerView.ViewHolder {
        public final KSUTextView label,value;
        public AllowanceHolder(View itemView) {
            super(itemView);
            label=(KSUTextView) itemView.findViewById(R.id.customCellLabel);
            value=(KSUTextView) itemView.findViewById(R.id.customCellValue);

        }
    }
}

/*
 * Shows custody items in custody_list_raw rows with the item name and a localized quantity label.
 * It paints a color strip on each row with a color chosen at random on every bind, so a row's
 * color can change when it scrolls back into view. The list is copied in the constructor and in
 * setCustodyList.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.data.Custody;

public class CustodyAdapter extends RecyclerView.Adapter<CustodyAdapter.CustodyViewHolder> {


    private final String TAG = getClass().getSimpleName();
    private boolean isValid = false;
    private ArrayList<Custody> mCustodyList;

    private final int resId = R.layout.custody_list_raw;

    private WeakReference<Context> mContextWeakReference;

    private int[] colors2  = {R.color.red,R.color.purple,R.color.blue,R.color.green
            ,R.color.yellow};
    Random rgenerator = new Random();


    /**
     * data must not be null, since copying it into a new ArrayList throws on null.
     */
    public CustodyAdapter(Context ctx, ArrayList<Custody> data) {
        mContextWeakReference = new WeakReference<>(ctx);

        mCustodyList = new ArrayList<>(data);

    }


    public static class CustodyViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout linearColor;
        public final TextView details;
        public final TextView quantity;

        public CustodyViewHolder(View itemView) {
            super(itemView);

            linearColor = (LinearLayout) itemView.findViewById(R.id.linearRandomCutodyColor);
            details = (TextView) itemView.findViewById(R.id.custodyDetails);
            quantity = (TextView) itemView.findViewById(R.id.custodyNom);

        }


    }

    /**
     * Replaces the rows with a copy of custodyList and redraws all of them.
     */
    public void setCustodyList(ArrayList<Custody> custodyList) {
        mCustodyList = new ArrayList<>(custodyList);
        isValid = true;
        notifyDataSetChanged();
    }

    @Override
    public CustodyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater
                .from(mContextWeakReference.get())
                .inflate(R.layout.custody_list_raw, parent, false);

        return new CustodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustodyViewHolder custodyViewHolder, int index) {

        // A new random pick runs each time the row is bound, so neighboring rows may share a
        // color.
        custodyViewHolder.linearColor.setBackgroundResource(colors2[rgenerator.nextInt(colors2.length)]);



        // Builds the quantity line from the strQuantity label, " : " and the quantity, for example
        // the label followed by " : 3".
        custodyViewHolder.quantity.setText(mContextWeakReference.get().getString(R.string.strQuantity) + " : " + mCustodyList.get(index).itemQuantity);
        custodyViewHolder.details.setText(mCustodyList.get(index).itemName);


    }


    @Override
    public int getItemCount() {
        return mCustodyList.size();
    }

}

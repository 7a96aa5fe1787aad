/*
 * Plain list adapter that turns each RowListValue into one row holding up to two label-and-value
 * lines, taken from the first two entries of its singleRowList. Every getView call inflates a new
 * row container and fills it, without reusing convertView.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RowListValue;
import sa.edu.ellavo.ksustaffsmart.data.SingleRowList;

public class SecRowAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RowListValue> mRowListValue;
    /**
     * Obtained once in the constructor and shared by all getView calls.
     */
    LayoutInflater inflater;

    public SecRowAdapter(Context ctx, ArrayList<RowListValue> sectionRowValueList) {
        mContext = ctx;
        mRowListValue = sectionRowValueList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mRowListValue.size();
    }

    @Override
    public Object getItem(int position) {
        return mRowListValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_container_layout, null);
        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.layout);

        final ArrayList<SingleRowList> singleRowList = mRowListValue.get(position).singleRowList;
        // Reads indices 0 and 1 only, so each singleRowList needs at least two entries. Entries
        // whose dataType is not text, textarea or attach add nothing, so a row can show zero, one
        // or two lines.
        for (int i = 0; i <= 1; i++) {
            if (singleRowList.get(i).dataType.equals("text") || singleRowList.get(i).dataType.equals("textarea") ||
                    singleRowList.get(i).dataType.equals("attach")) {
                // Inflated with parentLayout as parent but attachToRoot false, so the layout
                // params come from the container, then added explicitly.
                View labelValueView = inflater.inflate(R.layout.label_single_value_row, parentLayout, false);
                TextView tvLabel = (TextView) labelValueView.findViewById(R.id.tvLabel);
                TextView tvValue = (TextView) labelValueView.findViewById(R.id.tvValue);
                tvLabel.setText(singleRowList.get(i).label);
                tvValue.setText(singleRowList.get(i).singleValue);
                parentLayout.addView(labelValueView);
            }
        }
        return view;
    }
}

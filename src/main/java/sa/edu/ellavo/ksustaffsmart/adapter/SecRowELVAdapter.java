/*
 * Shows a list of RowListValue entries as a single expandable group: one header with a fixed title
 * and a direction-aware arrow, and one child row per entry. Each child displays the first two
 * entries of its singleRowList. Entries of type text, textarea or attach show label and value, and
 * other types show the value only. Tapping a child shows a toast with the first entry's value. The
 * language, read once at construction, decides which side the arrow is on.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RowListValue;
import sa.edu.ellavo.ksustaffsmart.data.SingleRowList;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class SecRowELVAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    ArrayList<RowListValue> mRowListValue;
    String headerTitle;
    String languge;
    LayoutInflater inflater;

    public SecRowELVAdapter(Context ctx, ArrayList<RowListValue> rowListValue, String headerTitle) {
        mContext = ctx;
        mRowListValue = rowListValue;
        this.headerTitle = headerTitle;
        languge = String.valueOf(KSUSharedPref.getLanguage(ctx));
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        // There is always exactly one group, so groupPosition is ignored throughout.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mRowListValue.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No group object exists; the header is drawn from headerTitle, so callers get null here.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child's entry list rather than the RowListValue itself.
        return mRowListValue.get(childPosition).singleRowList;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // The header is reused when convertView is given and inflated otherwise.
        if (convertView == null) {
            LayoutInflater inflate = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflate.inflate(R.layout.pemissions_exp_parent_item, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.tvHeader);

        if(languge.equals("1")){//en
            // The arrow goes in the right slot for "1" and the left slot otherwise; it points up
            // when expanded.
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.up_arrow : R.drawable.down_arrow, 0);
        }else{
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(isExpanded ? R.drawable.up_arrow : R.drawable.down_arrow, 0, 0, 0);
        }

        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is ignored.
        View view = inflater.inflate(R.layout.row_container_layout, null);
        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.layout);

        final ArrayList<SingleRowList> singleRowList = mRowListValue.get(childPosition).singleRowList;
        // Only indices 0 and 1 are shown, so each singleRowList needs at least two entries. Unlike
        // SecRowAdapter, every entry produces a line here.
        for (int i = 0; i <= 1; i++) {
            if (singleRowList.get(i).dataType.equals("text") || singleRowList.get(i).dataType.equals("textarea") ||
                    singleRowList.get(i).dataType.equals("attach")) {
                View labelValueView = inflater.inflate(R.layout.label_single_value_row, parentLayout, false);
                TextView tvLabel = (TextView) labelValueView.findViewById(R.id.tvLabel);
                TextView tvValue = (TextView) labelValueView.findViewById(R.id.tvValue);
                tvLabel.setText(singleRowList.get(i).label);
                tvValue.setText(singleRowList.get(i).singleValue);
                parentLayout.addView(labelValueView);
            }else{
                View singleValueView = inflater.inflate(R.layout.singl_value_row, parentLayout, false);
                TextView tvValue = (TextView) singleValueView.findViewById(R.id.tvValue);
                tvValue.setText(singleRowList.get(i).singleValue);
                parentLayout.addView(singleValueView);
            }
        }
        // The child position is kept on the view and read back on click to find the row's data in
        // mRowListValue at tap time.
        view.setTag(childPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // For example, tapping child 2 shows
                // mRowListValue[2].singleRowList[0].singleValue.
                Toast.makeText(mContext, mRowListValue.get(position).singleRowList.get(0).singleValue, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

/*
 * Feeds an ExpandableListView in which each group is a PageSection shown as a header with an
 * expand arrow, and each child is one SectionRow drawn according to its dataType. A row is drawn
 * as a label and value, as a bare value, or as a collapsible block of tappable sub-list items
 * built inline. Tapping a sub-list item passes that item's entry list back through
 * OnClickItemList. The header button of a block resizes the whole row through toggle_contents,
 * using the ExpandListTag stored on the button. The language read once in the constructor decides
 * which side the arrows sit on.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.PageSection;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RowListValue;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.SectionRow;
import sa.edu.ellavo.ksustaffsmart.data.ChildObjectPosition;
import sa.edu.ellavo.ksustaffsmart.data.ExpandListTag;
import sa.edu.ellavo.ksustaffsmart.data.SingleRowList;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

/**
 * Group and child positions index straight into mPageSectionList and each section's
 * sectionRowList; the list passed to the constructor is held by reference.
 */
public class SecPageELVAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    ArrayList<PageSection> mPageSectionList;
    /**
     * Language code read once at construction: "1" puts arrows on the right edge of headers and
     * buttons, and any other value puts them on the left, so a later language change needs a new
     * adapter.
     */
    String languge;
    /**
     * Receives the entry list of a tapped sub-list item; the click listeners built in getChildView
     * call it.
     */
    private OnClickItemList mOnClickItemList;

    public SecPageELVAdapter(Context ctx, ArrayList<PageSection> dataModelList, OnClickItemList mOnClickItemList) {
        mContext = ctx;
        mPageSectionList = dataModelList;
        // Converted with String.valueOf so later checks compare against the string "1".
        languge = String.valueOf(KSUSharedPref.getLanguage(ctx));
        this.mOnClickItemList = mOnClickItemList;

    }

    @Override
    public int getGroupCount() {
        return mPageSectionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mPageSectionList.get(groupPosition).sectionRowList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mPageSectionList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mPageSectionList.get(groupPosition).sectionRowList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id follows the slot rather
        // than the data in it.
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
        String headerTitle = ((PageSection) getGroup(groupPosition)).title;
        // A header view passed back by the list is reused; only a null convertView inflates a new
        // header.
        if (convertView == null) {
            LayoutInflater inflate = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflate.inflate(R.layout.expandable_list_header, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.tvHeader);

        // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom, so for "1"
        // the arrow goes in the third (right) slot and otherwise in the first (left) slot; it
        // points up when the group is expanded and down when collapsed.
        if(languge.equals("1")){//en
            if (isExpanded) {
                lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
            } else {
                lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
            }
        }else{
            if (isExpanded) {
                lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up_arrow, 0, 0,0);
            } else {
                lblListHeader.setCompoundDrawablesWithIntrinsicBounds( R.drawable.down_arrow, 0, 0, 0);
            }
        }
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new child view. The layout depends on
        // dataType, and block rows add a varying number of sub-views.
        SectionRow sectionRow = ((SectionRow) getChild(groupPosition, childPosition));
        LayoutInflater inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // text, textarea and attach show label and value, while labelText and labelTextArea show
        // only the value. Every other dataType, including unknown ones, is treated as a list block
        // and reads listValue.
        if (sectionRow.dataType.equals("text") || sectionRow.dataType.equals("textarea") ||
                sectionRow.dataType.equals("attach")) {
            view = inflate.inflate(R.layout.label_single_value_row, null);
            TextView tvLabel = (TextView)view.findViewById(R.id.tvLabel);
            TextView tvValue = (TextView)view.findViewById(R.id.tvValue);
            tvLabel.setText(sectionRow.label);
            tvValue.setText(sectionRow.singleValue);
        } else if (sectionRow.dataType.equals("labelText") || sectionRow.dataType.equals("labelTextArea")) {
            view = inflate.inflate(R.layout.singl_value_row, null);
            TextView tvValue = (TextView)view.findViewById(R.id.tvValue);
            tvValue.setText(sectionRow.singleValue);
        } else {
            // The block row holds a header button and parentLayout (lyList), which receives one
            // inflated item per list value; the button later toggles the row's height.
            view = inflate.inflate(R.layout.exp_view_layout, null);
            Button btnExpandableHeader = (Button) view.findViewById(R.id.btnExpandHeader);
            btnExpandableHeader.setText(sectionRow.label);

            final LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.lyList);

            // Each RowListValue in listValue becomes one tappable item inside parentLayout; an
            // empty listValue leaves just the header button.
            for (int listIndex = 0; listIndex < sectionRow.listValue.size(); listIndex ++){
                final ArrayList<SingleRowList> singleRowList = sectionRow.listValue.get(listIndex).singleRowList;

                View listContent = inflate.inflate(R.layout.list_content_layout, null);

                LinearLayout LyListContent = (LinearLayout) listContent.findViewById(R.id.LyListContent);
                // Only the first two entries of each singleRowList are shown, so each list needs
                // at least two entries or get(1) throws IndexOutOfBoundsException.
                for (int i = 0; i <= 1; i++) {
                    if (singleRowList.get(i).dataType.equals("text") || singleRowList.get(i).dataType.equals("textarea") ||
                            singleRowList.get(i).dataType.equals("attach")) {
                        // Inflated against parentLayout with attachToRoot false to obtain its
                        // layout params, but added to this item's LyListContent rather than to
                        // parentLayout.
                        View labelValueView = inflate.inflate(R.layout.label_single_value_row, parentLayout, false);
                        TextView tvLabel = (TextView) labelValueView.findViewById(R.id.tvLabel);
                        TextView tvValue = (TextView) labelValueView.findViewById(R.id.tvValue);
                        tvLabel.setText(singleRowList.get(i).label);
                        tvValue.setText(singleRowList.get(i).singleValue);
                        LyListContent.addView(labelValueView);
                    }else{
                        View labelValueView = inflate.inflate(R.layout.label_single_value_row, parentLayout, false);
                        TextView tvValue = (TextView) labelValueView.findViewById(R.id.tvValue);
                        tvValue.setText(singleRowList.get(i).singleValue);
                        LyListContent.addView(labelValueView);
                    }
                }
                // The three indices are stored on the item so the click handler can find it again.
                // For example, group 2, child 0, item 3 reads
                // mPageSectionList[2].sectionRowList[0].listValue[3].
                listContent.setTag(new ChildObjectPosition(groupPosition, childPosition,
                        listIndex));
                listContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry list is looked up again at click time from mPageSectionList,
                        // not taken from the captured local, so it reflects what the list holds
                        // when tapped.
                        ChildObjectPosition mChildObjectPosition = (ChildObjectPosition) v.getTag();
                        ArrayList<SingleRowList> singleRowList = mPageSectionList.
                                get(mChildObjectPosition.groupPosition).sectionRowList.
                                get(mChildObjectPosition.childPosition).listValue.get(mChildObjectPosition.listValuePosition).singleRowList;
                        mOnClickItemList.onClickItemList(singleRowList);
                    }
                });
                // Items are added in listValue order, so the item index stored in each tag matches
                // its place in the block.
                parentLayout.addView(listContent);
            }
            // The tag starts in the expanded state with the layout's measured height. The layout
            // was just inflated and not yet measured, so that height is 0 here, and
            // toggle_contents fills it in on the first tap.
            btnExpandableHeader.setTag(new ExpandListTag(view, true, parentLayout.getMeasuredHeight()));
            btnExpandableHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle_contents(parentLayout, (Button) v);
                }
            });
        }
        return view;
    }

    /**
     * Sets a ListView's height to the sum of its rows and dividers. Each row is built with getView
     * and measured with measure(0, 0), an unspecified spec, and n-1 divider heights are added. For
     * example, 3 rows of 50px with a 2px divider give 150 + 4 = 154. Returns false and changes
     * nothing when the list has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView, View parentView) {

        ListAdapter listAdapter = listView.getAdapter();
        boolean result = false;

        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }
            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            result = true;
        }

        return result;
    }

    /**
     * Collapses or expands a list block by resizing the whole row view held in the tag, not by
     * hiding parentLayout. The tag's isListExpanded flag and the button's arrow are updated to
     * match.
     */
    public void toggle_contents(View lyExp, Button btnHeader) {
        ExpandListTag mExpandListTag = ((ExpandListTag)btnHeader.getTag());

        // A stored height of 0 means it was never measured, so it is read now that the view has
        // been laid out; later taps reuse the saved value.
        if (mExpandListTag.listHeight == 0) {
            mExpandListTag.listHeight = lyExp.getMeasuredHeight();
        }

        if (mExpandListTag.isListExpanded) {
            ViewGroup.LayoutParams params = mExpandListTag.convertView.getLayoutParams();
            // Collapsed height is just the header button, which clips the list below it.
            params.height = btnHeader.getMeasuredHeight(); // Button Height
            mExpandListTag.convertView.setLayoutParams(params);
            mExpandListTag.convertView.requestLayout();

            // This branch runs only when the flag is true, so it becomes false here.
            mExpandListTag.isListExpanded = mExpandListTag.isListExpanded ? false : true;
            if(languge.equals("1")){//en
                btnHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_blue,0);
            }else{
                btnHeader.setCompoundDrawablesWithIntrinsicBounds( R.drawable.down_arrow_blue,0, 0,0);
            }
        } else {
            ViewGroup.LayoutParams params = mExpandListTag.convertView.getLayoutParams();
            // Expanded height is list plus button; for example, a 300px list and a 48px button
            // give 348px.
            params.height = mExpandListTag.listHeight + btnHeader.getMeasuredHeight(); // List Height + Button Height
            mExpandListTag.convertView.setLayoutParams(params);
            mExpandListTag.convertView.requestLayout();

            mExpandListTag.isListExpanded = mExpandListTag.isListExpanded ? false : true;
            if(languge.equals("1")){//en
                btnHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow_blue, 0);
            }else{
                btnHeader.setCompoundDrawablesWithIntrinsicBounds( R.drawable.up_arrow_blue,0, 0, 0);
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Callback handed to the constructor. It receives the full singleRowList of the tapped
     * sub-list item, not only the two entries shown.
     */
    public interface OnClickItemList{
        void onClickItemList(ArrayList<SingleRowList> singleRowList);
    }
}

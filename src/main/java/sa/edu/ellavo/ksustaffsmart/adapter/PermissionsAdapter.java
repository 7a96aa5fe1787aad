/*
 * Shows permissions as a two-level expandable list. Each group is a service name, and its children
 * are the pages under that service, each with the actions allowed on it. The list is taken once in
 * the constructor from the hosting activity, so the context passed in must be that activity. The
 * adapter keeps that list object and reads from it on every call. Each group header gets an up or
 * down arrow, placed on the left or right of the header text according to the saved language
 * setting.
 */
package sa.edu.ellavo.ksustaffsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.activity.PermissionsActivity;
import sa.edu.ellavo.ksustaffsmart.data.Permission;
import sa.edu.ellavo.ksustaffsmart.data.PermissionPages;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class PermissionsAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<Permission> listBigPermissions;


    private ArrayList<Permission> mPermissionsList;

    public PermissionsAdapter(Context context) {
        this.mContext = context;
        // The cast throws ClassCastException for any other kind of Context. The list object itself
        // is kept, so changes the activity makes to it appear once the list view redraws.
        mPermissionsList = (ArrayList<Permission>) ((PermissionsActivity) context).getPermissionsList();
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Indexes into the group's page list, the same list that getChildrenCount sizes, so any
        // child position the list view asks for stays in range.
        return this.mPermissionsList.get(groupPosition).getPagesList().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The cast holds because every entry of a group's page list is a PermissionPages.
        final PermissionPages bigChild = (PermissionPages) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.permissions_exp_child_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        TextView txtListSubChild = (TextView) convertView
                .findViewById(R.id.lblListSubItem);

        txtListChild.setText(bigChild.getPageName());
        txtListSubChild.setText(bigChild.getActions());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.mPermissionsList.get(groupPosition).getPagesList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mPermissionsList.get(groupPosition).getServiceName();
    }

    @Override
    public int getGroupCount() {
        return this.mPermissionsList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        int upArrowIcon = R.drawable.up_arrow;
        // The cast holds because getGroup returns the service name of the group.
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.pemissions_exp_parent_item, null);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.tvHeader);

        // A language value of 1 puts the arrow in the right drawable slot; any other value puts it
        // in the left slot.
        if (KSUSharedPref.getLanguage(mContext) == 1) {
            // The arrow points down while the group is collapsed and up while it is expanded.
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, !isExpanded ? R.drawable.down_arrow : upArrowIcon, 0);
        } else {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(!isExpanded ? R.drawable.down_arrow : upArrowIcon, 0, 0, 0);
        }

        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

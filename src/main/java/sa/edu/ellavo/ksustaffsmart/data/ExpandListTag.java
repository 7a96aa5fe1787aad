package sa.edu.ellavo.ksustaffsmart.data;

import android.view.View;

/**
 * This class used to expand list in request details .
 */
public class ExpandListTag {

    /**
     * Holds a View reference, so the tag keeps that view reachable for as long as the tag is held.
     */
    public View convertView;
    public boolean isListExpanded;
    public int listHeight;

    public ExpandListTag(View convertView, boolean isListExpanded, int listHeight) {
        this.convertView = convertView;
        this.isListExpanded = isListExpanded;
        this.listHeight = listHeight;
    }
}

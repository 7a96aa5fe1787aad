/*
 * Bundles three int indexes (group, child, and a position inside a list value) so one object can
 * carry a location within nested list data.
 */
package sa.edu.ellavo.ksustaffsmart.data;

public class ChildObjectPosition {

    public int groupPosition;
    public int childPosition;
    public int listValuePosition;

    public ChildObjectPosition(int groupPosition, int childPosition, int listValuePosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.listValuePosition = listValuePosition;
    }
}

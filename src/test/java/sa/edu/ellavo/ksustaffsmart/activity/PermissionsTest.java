/*
 * Opens the permissions tile and checks the expandable list built from the server's answer. Each
 * service is a group, and each page under it is a child row showing its allowed actions joined by
 * commas. When the stored user name is one the server does not know, the screen shows the
 * could-not-connect alert instead.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;

import sa.edu.ellavo.ksustaffsmart.JobTest;
import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.util.KSUSharedPref;

public class PermissionsTest extends JobTest {

    @Test
    public void permissionsAreGroupedByServiceWithEachPagesActions() {
        tile("salem.harbi", "Salem@1448", R.string.strPermissions);
        // The supplier returns null until the adapter is set, so await hands back the list only
        // once it is bound.
        ExpandableListView list = await(() -> {
            ExpandableListView l = current.findViewById(R.id.exp_permissions);
            return l.getExpandableListAdapter() != null ? l : null;
        });
        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertEquals(3, a.getGroupCount());
        assertEquals("Leaves", ((TextView) a.getGroupView(0, true, null, list).findViewById(R.id.tvHeader)).getText().toString());
        assertEquals(2, a.getChildrenCount(0));
        View page = a.getChildView(0, 0, false, null, list);
        assertEquals("Leave request", ((TextView) page.findViewById(R.id.lblListItem)).getText().toString());
        assertEquals("Add, View", ((TextView) page.findViewById(R.id.lblListSubItem)).getText().toString());
        // getGroup gives the service title directly, without building a group view.
        assertEquals("Business trips", a.getGroup(1));
        // The no-permission layout stays hidden when the answer lists permissions.
        assertEquals(View.GONE, current.findViewById(R.id.lyNoPermission).getVisibility());
    }

    @Test
    public void aRefusedAnswerShowsTheAlert() {
        dashboard("salem.harbi", "Salem@1448");
        // the portal does not know this user and answers success false
        KSUSharedPref.setEmployeeUserName(app(), "someone.else");
        tapTile(R.string.strPermissions);
        awaitText(app().getString(R.string.couldnt_connect));
    }
}

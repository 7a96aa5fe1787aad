/*
 * A page built from an ordered list of PageSection entries.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import java.util.ArrayList;

public class RequestPage  {
    public ArrayList<PageSection> pageSectionList;
}

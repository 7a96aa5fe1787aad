/*
 * Callback that GetRequestListAsync calls on the UI thread after a successful load, echoing the
 * filter flag, category and direction.
 */
package sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper;

import java.util.ArrayList;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.RequestCounts;
import sa.edu.ellavo.ksustaffsmart.data.Request;

public interface OnRequestListLoadedListner {
    public void onRequestListLoaded(RequestCounts mRequestCounts, int searchCount,ArrayList<Request> mRequesList, boolean isFilterdList, String category, String direction);
}

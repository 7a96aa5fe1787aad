/*
 * Groups a list of requests under one type name, together with a count and a filter flag.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import java.util.ArrayList;

public class RequestTypeList
{

    public ArrayList<Request> requestArrayList;
    public String requestType;
    /**
     * Stored separately, not derived from requestArrayList's size, so callers must keep the two in
     * step.
     */
    public int requestsCount = 0;
    public boolean isFilterdList = false;

    public RequestTypeList()
    {
    }

    public RequestTypeList(ArrayList<Request> requestArrayList, String requestType, int requestsCount)
    {
        this.requestArrayList = requestArrayList;
        this.requestType = requestType;
        this.requestsCount = requestsCount;
    }
}

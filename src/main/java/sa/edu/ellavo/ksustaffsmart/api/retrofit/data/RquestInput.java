/*
 * Plain set of request and filter fields, all strings and null until set. It has no Gson
 * annotations, so any serialised keys are the field names as written.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

public class RquestInput  {
    public String requestCode;
    public String filteredFromDate;
    public String filteredToDate;
    public String filteredServiceCode;
    public String filteredRequestCode;
    public String filteredRequesterUserName;
    public String filteredServiceName;
    public String filteredFromDateNo;
    public String filteredToDateNo;
    public String language;
    public String userName;
    public String category;
    public String direction;
}

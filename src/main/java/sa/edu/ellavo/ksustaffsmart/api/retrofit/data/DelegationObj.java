/*
 * Plain holder for the DelegationAddBody fields plus a status flag. It carries no Gson
 * annotations, so if it is serialised its keys are the Java field names, for example lang rather
 * than language.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

public class DelegationObj {
    public String requesterUserName;
    public String lang;
    public String actorUserName;
    public String startDate;
    public String endDate;
    public String serviceCode;
    public String requestCode;
    public boolean status;

    public DelegationObj() {
    }

    public DelegationObj(String requesterUserName, String lang, String actorUserName, String startDate, String endDate, String serviceCode, String requestCode, boolean status) {
        this.requesterUserName = requesterUserName;
        this.lang = lang;
        this.actorUserName = actorUserName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.serviceCode = serviceCode;
        this.requestCode = requestCode;
        this.status = status;
    }
}

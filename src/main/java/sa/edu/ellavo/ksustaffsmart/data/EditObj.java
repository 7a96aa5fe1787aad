/*
 * Serializable set of delegation fields that can be filled one by one or all at once, carrying
 * ids, dates in two forms, service and request codes, a status and two activation flags.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import java.io.Serializable;

public class EditObj implements Serializable {
    public String actorUserName;
    public String startDate;
    public String endDate;
    public String serviceCode;
    public String requestCode;
    public String startDateNo;
    public String endDateNo;
    public boolean status;
    public String serviceName;
    public String actorId;
    public long delegationId;
    /**
     * Both activation flags start true and neither constructor touches them, so only direct
     * assignment changes them.
     */
    public boolean deActivationStatus = true;

    public boolean activationStatus = true;


    public EditObj() {

    }

    /**
     * Argument order differs from field order: endDateNo comes before startDateNo, so callers must
     * pass them in that order or the two values swap.
     */
    public EditObj(long delegationID, String actorUserName, String actorId, String startDate, String endDateNo, String startDateNo, String endDate, String serviceCode,
                   String serviceName, String requestCode, boolean status) {
        this.actorUserName = actorUserName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.serviceCode = serviceCode;
        this.requestCode = requestCode;
        this.endDateNo = endDateNo;
        this.startDateNo = startDateNo;
        this.status = status;
        this.serviceName = serviceName;
        this.actorId = actorId;
        this.delegationId = delegationID;
    }
}

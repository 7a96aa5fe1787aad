/*
 * Plain Serializable record of one request, filled through the seven-argument constructor or field
 * by field after the empty one. It can travel in a Bundle as a Serializable extra.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import java.io.Serializable;

public class Request implements Serializable {
    public String requestCode;
    public String requestDate;
    public String requestStatus;
    public String requesterName;
    /**
     * serviceCode is an int here, whereas Service keeps its code as a String.
     */
    public int serviceCode;
    public String serviceName;
    public String requestTypeName;

    public Request() {
    }

    public Request(String requestCode, String requestDate, String requestStatus,
                   String requesterName, int serviceCode, String serviceName, String requesttypeName) {
        this.requestCode = requestCode;
        this.requestDate = requestDate;
        this.requestStatus = requestStatus;
        this.requesterName = requesterName;
        this.serviceCode = serviceCode;
        this.serviceName = serviceName;
        this.requestTypeName = requesttypeName;

    }
}

/*
 * Serializable record of a service with Arabic and English names and a string code, filled by the
 * four-argument constructor or field by field.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import java.io.Serializable;

public class Service implements Serializable {
    public String userName;
    public String serviceNameAr;
    public String serviceNameEn;
    public String serviceCode;

    public Service() {
    }

    public Service(String userName, String serviceNameAr, String serviceNameEn, String serviceCode) {
        this.userName = userName;
        this.serviceNameAr = serviceNameAr;
        this.serviceNameEn = serviceNameEn;
        this.serviceCode = serviceCode;
    }
}

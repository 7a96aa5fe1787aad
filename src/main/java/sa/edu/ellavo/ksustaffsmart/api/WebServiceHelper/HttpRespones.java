/*
 * Holds a reply's body text and HTTP status code as public, mutable fields.
 */
package sa.edu.ellavo.ksustaffsmart.api.WebServiceHelper;

public class HttpRespones {
    public String result;
    public int responseCode;
    public HttpRespones(String result,int  responseCode) {
        this.result=result;
        this.responseCode=responseCode;
    }

    public HttpRespones() {
    }
}

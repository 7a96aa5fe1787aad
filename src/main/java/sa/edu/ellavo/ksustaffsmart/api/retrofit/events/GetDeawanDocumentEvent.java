/*
 * Stores a GetDeawanDocumentResult in a public field named result, set directly by the
 * constructor.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.GetDeawanDocumentResult;

public class GetDeawanDocumentEvent {

    public GetDeawanDocumentResult result;

    public GetDeawanDocumentEvent(GetDeawanDocumentResult result) {
        this.result = result;
    }

}

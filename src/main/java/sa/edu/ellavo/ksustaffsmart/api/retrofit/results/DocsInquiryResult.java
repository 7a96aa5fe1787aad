/*
 * Serves two document-status replies, one by code and one by date; Gson fills whichever key the
 * reply carries and leaves the other field null.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.DocsInquiryResponse;

public class DocsInquiryResult {

    @SerializedName("GetMadarDocumentStatusWithCodeResult")
    @Expose
    public DocsInquiryResponse transactionsResponse;

    @SerializedName("GetMadarDocumentStatusWithDateResult")
    @Expose
    public DocsInquiryResponse transactionsResponseWithDate;

}

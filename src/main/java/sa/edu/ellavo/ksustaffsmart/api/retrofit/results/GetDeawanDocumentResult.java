/*
 * Wraps the GetDeawanDocumentStatusResult key, reusing the generic DocsInquiryCodesResponse with
 * TransactionInquiry as its item type rather than DocsInquiryCodes.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.DocsInquiryCodesResponse;
import sa.edu.ellavo.ksustaffsmart.data.TransactionInquiry;

public class GetDeawanDocumentResult {

    @SerializedName("GetDeawanDocumentStatusResult")
    @Expose
    public DocsInquiryCodesResponse<TransactionInquiry> transactionsResponse;
}

/*
 * Wraps the GetExternalDocumentUnitResult key as a DocsInquiryCodesResponse of DocsInquiryCodes,
 * with @SerializedName linking the key to the differently named field.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.DocsInquiryCodesResponse;
import sa.edu.ellavo.ksustaffsmart.data.DocsInquiryCodes;

public class DocsInquiryCodesResult {

    @SerializedName("GetExternalDocumentUnitResult")
    @Expose
    public DocsInquiryCodesResponse<DocsInquiryCodes> transactionsResponse;

}

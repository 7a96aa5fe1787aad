/*
 * Holds a DocsInquiryCodesResult in the public field transactionsResult, set directly from the
 * constructor argument.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DocsInquiryCodesResult;

public class DocsInquiryCodesEvent {

    public DocsInquiryCodesResult transactionsResult;

    public DocsInquiryCodesEvent(DocsInquiryCodesResult transactionsResult) {
        this.transactionsResult = transactionsResult;
    }

}

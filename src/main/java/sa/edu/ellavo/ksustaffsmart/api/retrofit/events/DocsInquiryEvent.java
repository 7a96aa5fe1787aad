/*
 * Holds a DocsInquiryResult in a public field named transactionsResult, the same name
 * DocsInquiryCodesEvent uses.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DocsInquiryResult;

public class DocsInquiryEvent {

    public DocsInquiryResult transactionsResult;

    public DocsInquiryEvent(DocsInquiryResult transactionsResult) {
        this.transactionsResult = transactionsResult;
    }

}

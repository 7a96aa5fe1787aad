/*
 * Carries a ForgotPasswordVerificationResult, a type distinct from ForgotPasswordResult, in a
 * public field that the constructor assigns from its argument without checks.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ForgotPasswordVerificationResult;

public class ForgotPasswordVerificationEvent {
    public ForgotPasswordVerificationResult forgotPasswordVerificationResult;

    public ForgotPasswordVerificationEvent(ForgotPasswordVerificationResult forgotPasswordVerificationResult) {
        this.forgotPasswordVerificationResult = forgotPasswordVerificationResult;
    }
}

/*
 * Holds a ForgotPasswordResult in a public field assigned unchanged by the constructor; the class
 * itself is spelled ForgetPasswordEvent.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ForgotPasswordResult;

public class ForgetPasswordEvent {

    public ForgotPasswordResult forgotPasswordResult;

    public ForgetPasswordEvent(ForgotPasswordResult forgotPasswordResult) {
        this.forgotPasswordResult = forgotPasswordResult;
    }
}

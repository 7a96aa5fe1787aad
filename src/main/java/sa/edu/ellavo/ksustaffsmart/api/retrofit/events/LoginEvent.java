/*
 * Wraps a LoginResult in a public field, set by the constructor exactly as passed.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.LoginResult;

public class LoginEvent {

    public LoginResult loginResult;

    public LoginEvent(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

}

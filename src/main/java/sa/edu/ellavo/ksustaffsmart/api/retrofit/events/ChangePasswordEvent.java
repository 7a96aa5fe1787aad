/*
 * Holds one ChangePasswordResult in a public, mutable field; the constructor stores the given
 * value as is, null included.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ChangePasswordResult;

public class ChangePasswordEvent {
    public ChangePasswordResult changePasswordResult;

    public ChangePasswordEvent(ChangePasswordResult changePasswordResult) {
        this.changePasswordResult = changePasswordResult;
    }

}

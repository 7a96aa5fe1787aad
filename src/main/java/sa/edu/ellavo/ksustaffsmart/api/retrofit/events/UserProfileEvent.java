/*
 * Holds a UserProfileResult in a public field, assigned as passed by the single constructor.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.UserProfileResult;

public class UserProfileEvent {

    public UserProfileResult userProfileResult;

    public UserProfileEvent(UserProfileResult userProfileResult) {
        this.userProfileResult = userProfileResult;
    }
}

/*
 * Carries a DeleteNotificationsResult; its public field is named notificationsResult, the same
 * name NotificationsEvent uses for a different result type.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.DeleteNotificationsResult;

public class DeleteNotificationsEvent {

    public DeleteNotificationsResult notificationsResult;

    public DeleteNotificationsEvent(DeleteNotificationsResult notificationsResult) {
        this.notificationsResult = notificationsResult;
    }
}

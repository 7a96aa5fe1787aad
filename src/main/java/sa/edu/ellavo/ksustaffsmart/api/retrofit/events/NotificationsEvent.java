/*
 * Carries a NotificationsResult in a public field; DeleteNotificationsEvent uses the same field
 * name for another type.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.NotificationsResult;

public class NotificationsEvent {

    public NotificationsResult notificationsResult;

    public NotificationsEvent(NotificationsResult notificationsResult) {
        this.notificationsResult = notificationsResult;
    }
}

/*
 * Wraps a ContactsResult; the constructor assigns it to a public field without copying or checking
 * it.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.ContactsResult;

public class ContactsEvent {

    public ContactsResult contactsResult;

    public ContactsEvent(ContactsResult contactsResult) {
        this.contactsResult = contactsResult;
    }
}

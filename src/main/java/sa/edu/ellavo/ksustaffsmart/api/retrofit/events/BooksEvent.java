/*
 * Carries one BooksResult, stored by the constructor in a public field that readers access
 * directly.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.results.BooksResult;

public class BooksEvent {

    public BooksResult booksResult;

    public BooksEvent(BooksResult booksResult) {
        this.booksResult = booksResult;
    }
}

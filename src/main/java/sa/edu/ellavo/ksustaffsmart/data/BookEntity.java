/*
 * Holds a book name that starts as an empty string rather than null.
 */
package sa.edu.ellavo.ksustaffsmart.data;

public class BookEntity {

    public String bookName = "";

    public String getBookName() {
        return bookName;
    }
}

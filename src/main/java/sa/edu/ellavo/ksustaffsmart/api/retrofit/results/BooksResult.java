/*
 * Wraps the JSON reply under the GetStudentBooksDataResult key, which Gson reads into a
 * StandardResponse of Book items.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.StandardResponse;
import sa.edu.ellavo.ksustaffsmart.data.Book;

public class BooksResult {

    @SerializedName("GetStudentBooksDataResult")
    @Expose
    public StandardResponse<Book> GetStudentBooksDataResult;
}

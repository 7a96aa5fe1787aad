/*
 * Carries the RetrofitError passed to its constructor in a public field for readers to inspect.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.events;

import retrofit.RetrofitError;

public class FailureEvent{

    public RetrofitError retrofitError;

    public FailureEvent(RetrofitError retrofitError) {
        this.retrofitError = retrofitError;
    }
}

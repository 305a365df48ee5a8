// Stand-in for the maker's base library, which no registry serves: only what this app calls.
package antara.systemhaus.com.base.request;

import antara.systemhaus.com.base.request.retrofit.LazyCall;

import retrofit2.Call;

/**
 * Wraps remote calls so that a screen can attach its handlers before sending.
 */
public class RequestManager {

    public <T> LazyCall<T> lazyCall(Call<T> call) {
        return new LazyCall<>(call);
    }
}

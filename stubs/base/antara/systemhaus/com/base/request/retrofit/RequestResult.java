// Stand-in for the maker's base library, which no registry serves: only what this app calls.
package antara.systemhaus.com.base.request.retrofit;

/**
 * The envelope of every answer of the remote service: {"result": {...}}.
 */
public class RequestResult<T> {

    private T result;

    public T getResult() {
        return result;
    }
}

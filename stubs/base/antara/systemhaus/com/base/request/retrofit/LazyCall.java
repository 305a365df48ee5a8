// Stand-in for the maker's base library, which no registry serves: only what this app calls.
package antara.systemhaus.com.base.request.retrofit;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call that is sent by execute(): a 2xx body goes to onResponse, anything else to onError as the
 * server's error text or the failure's message. Both run on Retrofit's callback executor.
 */
public class LazyCall<T> {

    public interface Consumer<V> {
        void accept(V value);
    }

    private final Call<T> call;
    private Consumer<String> errorConsumer;
    private Consumer<T> responseConsumer;

    public LazyCall(Call<T> call) {
        this.call = call;
    }

    public LazyCall<T> onError(Consumer<String> consumer) {
        errorConsumer = consumer;
        return this;
    }

    public LazyCall<T> onResponse(Consumer<T> consumer) {
        responseConsumer = consumer;
        return this;
    }

    public void execute() {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    responseConsumer.accept(response.body());
                    return;
                }
                try {
                    errorConsumer.accept(response.errorBody().string());
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable throwable) {
                errorConsumer.accept(throwable.getMessage());
            }
        });
    }
}

// Stand-in for the maker's base library, which no registry serves: only what this app calls.
package antara.systemhaus.com.base.request.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceFactory {

    private ServiceFactory() {
    }

    /**
     * A Retrofit that speaks JSON with the service at url and calls back on the main thread.
     */
    public static Retrofit get(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}

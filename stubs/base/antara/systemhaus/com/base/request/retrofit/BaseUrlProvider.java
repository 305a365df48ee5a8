// Stand-in for the maker's base library, which no registry serves: only what this app calls.
package antara.systemhaus.com.base.request.retrofit;

import android.content.Context;

public final class BaseUrlProvider {

    private BaseUrlProvider() {
    }

    /**
     * The remote service's base URL: the app's string resource base_url.
     */
    public static String get(Context context) {
        return context.getString(context.getResources().getIdentifier("base_url", "string", context.getPackageName()));
    }
}

// Stand-in for the maker's base library, which no registry serves: only what this app calls.
package antara.systemhaus.com.base.component;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import antara.systemhaus.com.base.request.RequestManager;

/**
 * Base screen: shows the layout from getLayout(), then lets the subclass initialize its views.
 */
public abstract class ActionBarActivity extends Activity {

    private final RequestManager requestManager = new RequestManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initialize();
    }

    public abstract int getLayout();

    protected abstract void initialize();

    public RequestManager getRequestManager() {
        return requestManager;
    }

    /**
     * Shows a message to the user.
     */
    public void processNotification(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}

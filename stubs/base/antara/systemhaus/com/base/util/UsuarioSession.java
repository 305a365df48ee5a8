// Stand-in for the maker's base library, which no registry serves: only what this app calls.
package antara.systemhaus.com.base.util;

/**
 * The signed-in user, one for the whole app.
 */
public final class UsuarioSession {

    private static final UsuarioSession INSTANCE = new UsuarioSession();

    private String userName;

    private UsuarioSession() {
    }

    public static UsuarioSession getInstance() {
        return INSTANCE;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void logOut() {
        userName = null;
    }
}

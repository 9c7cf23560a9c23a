package login;

import android.content.Context;

import java.util.ArrayList;

/** Registry of the screens that the login and payment results are reported to. */
public final class LoginStateManager {

    public static final ArrayList<LoginStateListener> listeners = new ArrayList<>();

    private static LoginStateManager instance;

    private LoginStateManager() {
    }

    public static synchronized LoginStateManager get(Context context) {
        if (instance == null) {
            instance = new LoginStateManager();
        }
        return instance;
    }
}

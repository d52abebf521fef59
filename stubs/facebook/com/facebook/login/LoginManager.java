// Stand-in for the Facebook SDK's LoginManager: there is no Facebook here, so nobody is signed in.
package com.facebook.login;

import android.app.Activity;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    }
}

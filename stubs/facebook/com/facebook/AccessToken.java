// Stand-in for the Facebook SDK's AccessToken (no Facebook here): the token of the signed-in
// account, carrying its id and name. Nobody is signed in until a run or test sets one.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    final String userId;
    final String firstName;
    final String lastName;

    public AccessToken(String userId, String firstName, String lastName) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return false;
    }
}

// Stand-in for the Facebook SDK's LoginResult: nothing is read from it.
package com.facebook.login;

public class LoginResult {
}

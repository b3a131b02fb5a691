// Stand-in for install4j's API exception com.install4j.api.context.UserCanceledException: the user cancelled an install4j action.
package com.install4j.api.context;

public class UserCanceledException extends Exception {

    public UserCanceledException() {
        super("The user canceled the operation.");
    }
}

/*
 * Wraps one LoginState that fetchLoginState hands to its callback.
 */
package com.ixvafen.message.data.login;

public final class LoginEvent {
    private final LoginState state;

    public LoginEvent(LoginState state) {
        this.state = state;
    }

    public LoginState getState() {
        return state;
    }
}

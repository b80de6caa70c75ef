/*
 * Sign-in states; AccountManager reports LOGIN whenever any account exists.
 */
package com.ixvafen.message.data.login;

public enum LoginState {
    LOGIN,
    LOGOUT
}

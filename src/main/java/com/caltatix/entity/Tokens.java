/*
 * Wraps a single token string, set by the only constructor and replaceable through setToken;
 * toString prints the value itself.
 */
package com.caltatix.entity;

public class Tokens {
    private String token;

    public Tokens(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "Tokens{" +
                "token='" + token + '\'' +
                '}';
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

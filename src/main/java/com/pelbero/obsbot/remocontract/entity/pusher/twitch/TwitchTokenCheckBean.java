/*
 * Serializable data holder that keeps a token-check reply in one object: client_id, login,
 * user_id, expires_in, scopes, and a status with its message. Getters and setters are plain and
 * independent, and the sample above shows status 401 together with message text.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.twitch;

import java.io.Serializable;
import java.util.List;

public class TwitchTokenCheckBean implements Serializable {
    private static final long serialVersionUID = 8602920636331245694L;

    /**
     * client_id : abc
     * scopes : ["user_read"]
     * expires_in : 12345
     * status : 401
     * message : invalid access token
     */

    private String client_id;
    private String login;
    private String user_id;
    /**
     * Kept as a string, as in TwitchToken, so the sample "12345" must be parsed before any
     * comparison or arithmetic.
     */
    private String expires_in;
    /**
     * Stays 0 unless it is set, so a reply that omits it can be told apart from a value such as
     * the sample's 401.
     */
    private int status;
    private String message;
    private List<String> scopes;

    public String getClient_id() {
        return client_id;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getLogin() {
        return login;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getScopes() {
        return scopes;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declaration, and leaves scopes and
        // status unquoted.
        return "TwitchTokenCheckBean{" +
                "client_id='" + client_id + '\'' +
                ", login='" + login + '\'' +
                ", scopes=" + scopes +
                ", user_id='" + user_id + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}

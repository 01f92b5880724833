/*
 * Serializable result of checking a token: the client id, login, user id, granted scopes and
 * remaining expiry, along with a status code and message. Values are only stored and returned;
 * toString prints all seven fields.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.twitch;

import java.io.Serializable;
import java.util.List;

public class TwitchTokenCheckBean implements Serializable{
    private static final long serialVersionUID = 8602920636331245694L;
    private    String client_id ;
    /**
     * Kept as a string; parse it before comparing or counting down.
     */
    private    String expires_in ;
    private    String login ;
    /**
     * Named scopes here, not scope as in the token holder, so the two types expose their lists
     * under different accessor names.
     */
    private    List<String> scopes;
    private    String user_id ;

    /**
     * An int that defaults to 0 when never set, so a check on status cannot tell an absent value
     * from zero.
     */
    private int status;
    private  String message;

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

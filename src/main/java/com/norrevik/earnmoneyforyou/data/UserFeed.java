package com.norrevik.earnmoneyforyou.data;

/**
 * One feedback entry pushed under the "feedback" node; the database stores the public fields.
 */
public class UserFeed {
    /**
     * Only these public fields are written to the database; the setters just assign them.
     */
    public String email;
    public String message;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

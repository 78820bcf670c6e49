/*
 * Carries the parameters of one challenge as a mutable bean: a numeric id and type, a text, a
 * time, an id string and a token.
 */
package com.example.king.taotao.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape,
 * and adding or removing fields stops older serialized instances from being read.
 */
public class ChallengeCanShu implements Serializable {

    /**
     * Both int fields read 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int challengeId;
    private String challengeString;
    private String time;
    private int challengeType;
    private String id;
    private String token;

    public String getChallengeString() {
        return challengeString;
    }

    public void setChallengeString(String challengeString) {
        this.challengeString = challengeString;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(int challengeType) {
        this.challengeType = challengeType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }
}

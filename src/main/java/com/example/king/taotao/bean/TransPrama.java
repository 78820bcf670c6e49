/*
 * Declares four callbacks: one action and three value-returning accessors.
 */
package com.example.king.taotao.bean;

public interface TransPrama {
    void transIntent();

    String transChallengeType();

    String transChat();

    ChallengeRank transRank();
}

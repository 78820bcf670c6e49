package com.example.king.taotao.bean;

/**
 * One bubble of the challenge chat, built by the chat screen itself (not by Gson). type is 0 for
 * another member's message and 1 for an own one; isSend is false for an own message the server
 * has not accepted yet. chatTime is epoch milliseconds.
 */
public class ChatEntry {

    private int type;
    private boolean isSend;
    private String content;
    private String cid;
    private String fromUid;
    private String nickName;
    private String portraitUrl;
    private long chatTime;

    public ChatEntry(int type, boolean isSend, String content, String cid, String fromUid,
                     String nickName, String portraitUrl, long chatTime) {
        this.type = type;
        this.isSend = isSend;
        this.content = content;
        this.cid = cid;
        this.fromUid = fromUid;
        this.nickName = nickName;
        this.portraitUrl = portraitUrl;
        this.chatTime = chatTime;
    }

    public int getType() {
        return type;
    }

    public boolean getIsSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public long getChatTime() {
        return chatTime;
    }
}

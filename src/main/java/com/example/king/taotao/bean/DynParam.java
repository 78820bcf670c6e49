/*
 * Bundles the identifiers and display values of one dynamic into a Serializable object with no
 * logic of its own. Twelve fields sit behind plain getter and setter pairs, so each getter returns
 * exactly what its setter last stored, and any field never set reads as null. Lists are stored and
 * returned as the same objects, not copies, so a change made through a getter's result also shows
 * in this object.
 */
package com.example.king.taotao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Intent payload (extra "dynTransParam") that opens DynDetailActivity: the author uid, the dynamic id did
 * and mid. The other values are only set by an unused overload in CircleListItemAdapter.
 */
public class DynParam implements Serializable {

    private String uid;
    private String did;
    private String mid;
    /**
     * Its elements are CommentArrBean, which implements Serializable. Serializing this object also
     * needs the list object itself to be Serializable, as ArrayList is.
     */
    private List<ShowUserAllDynamics.DynamicArrBean.CommentArrBean> commendArr;
    /**
     * Counts are held as text, so callers parse them before doing arithmetic.
     */
    private String commendNum;
    private List<ShowUserAllDynamics.DynamicArrBean.FabulousArrBean> fabArr;
    private String fabNum;
    private ArrayList<String> fileUrl;
    private String imageUrl;
    private String name;
    /**
     * Boxed Long: it stays null until setTime is called, and unboxing it to long while null throws
     * NullPointerException.
     */
    private Long time;
    private String content;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public List<ShowUserAllDynamics.DynamicArrBean.CommentArrBean> getCommendArr() {
        return commendArr;
    }

    public void setCommendArr(List<ShowUserAllDynamics.DynamicArrBean.CommentArrBean> commendArr) {
        this.commendArr = commendArr;
    }

    public String getCommendNum() {
        return commendNum;
    }

    public void setCommendNum(String commendNum) {
        this.commendNum = commendNum;
    }

    public List<ShowUserAllDynamics.DynamicArrBean.FabulousArrBean> getFabArr() {
        return fabArr;
    }

    public void setFabArr(List<ShowUserAllDynamics.DynamicArrBean.FabulousArrBean> fabArr) {
        this.fabArr = fabArr;
    }

    public String getFabNum() {
        return fabNum;
    }

    public void setFabNum(String fabNum) {
        this.fabNum = fabNum;
    }

    public ArrayList<String> getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(ArrayList<String> fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Declares a Retrofit service of form-encoded POST calls to PHP endpoints under /TaoTao/Model,
 * covering vehicle binding, challenges and rankings, friends and contacts, chat, and user
 * dynamics. Each method sends its arguments as form fields and returns a Call whose body is
 * converted into the named bean. That conversion depends on the converter set where the Retrofit
 * instance is built. Several methods share one endpoint: friend.php serves the friend list, new
 * messages, user search and contact matching. The "method" field tells the server which operation
 * to run. Paged calls send a page number as limit and a page length as size.
 */
package com.example.king.taotao.utils;

import com.example.king.taotao.bean.AddContacts;
import com.example.king.taotao.bean.AddFriend;
import com.example.king.taotao.bean.AllChallenge;
import com.example.king.taotao.bean.BindBean;
import com.example.king.taotao.bean.ChallengeRank;
import com.example.king.taotao.bean.ChatContent;
import com.example.king.taotao.bean.DynDetail;
import com.example.king.taotao.bean.FriendList;
import com.example.king.taotao.bean.NewInfoHintParam;
import com.example.king.taotao.bean.PersonRonYu;
import com.example.king.taotao.bean.ShowUserAllDynamics;
import com.example.king.taotao.bean.TodayListRank;
import com.example.king.taotao.bean.UserTodayRank;
import com.example.king.taotao.bean.XianShiChallenge;
import com.example.king.taotao.bean.XiaoXi;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Field names do not always follow parameter names, so check the annotation before changing a
 * caller. getFeiendRonYu sends its parameter named type as the user id and type2 as method.
 * getUserTodayRank sends cid as id, and getTodayListRank and getDynDetail send page as limit. The
 * friend.php and getXiaoShiChallenge calls key the user as id, while others use uid. Retrofit
 * leaves a null String field out of the form, whereas int fields are always sent. Each returned
 * Call runs once, through execute or enqueue.
 */
public interface NetLink {

    /**
     * 绑定车辆的页面接口
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/user.php")
    Call<BindBean> getBindInfo(@Field("uid") String uid,
                               @Field("limit") int limit,
                               @Field("size") int size,
                               @Field("method") String type
    );

    /**
     * 查询所有的挑战接口
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/challenge.php")
    Call<AllChallenge> allChallenge(@Field("uid") String uid,
                                    @Field("limit") int limit,
                                    @Field("size") int size,
                                    @Field("method") String type
    );

    /**
     * 获取好友列表
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/friend.php")
    Call<FriendList> getFriends(@Field("id") String uid,
                                @Field("limit") int limit,
                                @Field("size") int size,
                                @Field("method") String type
    );

    /**
     * 查看新消息接口
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/friend.php")
    Call<XiaoXi> xianShiXiaoXi(@Field("id") String uid,
                               @Field("limit") int limit,
                               @Field("size") int size,
                               @Field("method") String type
    );

    /**
     * 聊天内容
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/communication.php")
    Call<ChatContent> getChatContent(@Field("cid") String cid,
                                     @Field("uid") String uid,
                                     @Field("limit") int limit,
                                     @Field("size") int size,
                                     @Field("method") String type
    );

    /**
     * 添加好友列表
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/friend.php")
    Call<AddFriend> getAllFriends(@Field("id") String uid,
                                  @Field("limit") int limit,
                                  @Field("size") int size,
                                  @Field("searchUser") String searchUser,
                                  @Field("method") String type
    );


    /**
     * 通讯录列表
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/friend.php")
    Call<AddContacts> getFriendsConts(@Field("id") String id,
                                      @Field("Phones") String phoParams,
                                      @Field("method") String type
    );

    /**
     * 获取好友荣誉排行榜
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/challenge.php")
    Call<PersonRonYu> getFeiendRonYu(@Field("id") String type,
                                     @Field("method") String type2
    );

    /**
     * 获取好友pa排行榜
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/challenge.php")
    Call<TodayListRank> getTodayListRank(@Field("id") String id,
                                         @Field("type") String type,
                                         @Field("limit") int page,
                                         @Field("size") int size,
                                         @Field("carType") String carType,
                                         @Field("method") String type2
    );

    /**
     * 根据挑战ID查询排行榜列表
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/challenge.php")
    Call<ChallengeRank> getChallengeRank(@Field("cid") String cid,
                                         @Field("uid") String uid,
                                         @Field("method") String type
    );

    /**
     * 根据用户ID查询挑战
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/challenge.php")
    Call<UserTodayRank> getUserTodayRank(@Field("id") String cid,
                                         @Field("method") String type
    );

    /**
     * 查看个人动态里面提醒消息
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/dynamic.php")
    Call<NewInfoHintParam> getInfoHint(@Field("uid") String id,
                                       @Field("limit") int limit,
                                       @Field("size") int size,
                                       @Field("method") String type
    );

    /**
     * 查看个人动态
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/dynamic.php")
    Call<ShowUserAllDynamics> getUserAllDynamics(@Field("uid") String id,
                                                 @Field("limit") int limit,
                                                 @Field("size") int size,
                                                 @Field("method") String type
    );

    /**
     * 查看动态详情
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/dynamic.php")
    Call<DynDetail> getDynDetail(@Field("uid") String uid,
                                 @Field("did") String did,
                                 @Field("mid") String mid,
                                 @Field("limit") int page,
                                 @Field("size") int size,
                                 @Field("method") String type
    );

    /**
     * 查询限时挑战接口
     */
    @FormUrlEncoded
    @POST("/TaoTao/Model/challenge.php")
    Call<XianShiChallenge> getXiaoShiChallenge(@Field("id") String uid,
                                               @Field("limit") int limit,
                                               @Field("size") int size,
                                               @Field("method") String type
    );

}

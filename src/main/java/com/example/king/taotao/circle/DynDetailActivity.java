/*
 * Shows one circle post (a "dynamic") with its images, comments and likes. From here the user can
 * comment or reply, like the post once, delete their own comments, or delete the post if they
 * published it. onCreate binds the views. initView then wires the comment list and reads the
 * signed-in user from shared preferences. initEven reads the passed DynParam and starts a Retrofit
 * load, whose result setUi puts into the header and the shared comment list. User actions change
 * the screen first and then send Volley POSTs to dynamic.php; a failed comment post takes its row
 * back out. On leaving, the ReTransParam instance carries the counts, the flags and a deleted mark
 * out of the screen.
 */
package com.example.king.taotao.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.adapter.NoScrollGridAdapter;
import com.example.king.taotao.bean.DynDetail;
import com.example.king.taotao.bean.DynParam;
import com.example.king.taotao.bean.ReTransParam;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.customeview.MyListView;
import com.example.king.taotao.customeview.NoScrollGridView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynDetailActivity extends AppCompatActivity {
    private static String TAG = DynDetailActivity.class.getName();

    @BindView(R.id.circle_bar_image)
    ImageView circleBarImage;
    @BindView(R.id.circle_bar_title)
    TextView circleBarTitle;
    @BindView(R.id.circle_go_back)
    RelativeLayout circleGoBack;
    @BindView(R.id.circle_list_item_Avatar)
    CircleImageView circleListItemAvatar;
    @BindView(R.id.circle_list_item_name)
    TextView circleListItemName;
    @BindView(R.id.circle_list_item_time)
    TextView circleListItemTime;
    @BindView(R.id.circle_list_item_text)
    TextView circleListItemText;
    @BindView(R.id.circle_list_item_gridview)
    NoScrollGridView circleListItemGridview;
    @BindView(R.id.circle_list_item_commend_num)
    TextView circleListItemCommendNum;
    @BindView(R.id.circle_list_item_commend_image)
    ImageView circleListItemCommendImage;
    @BindView(R.id.circle_list_item_liner_commend)
    LinearLayout circleListItemLinerCommend;
    @BindView(R.id.circle_list_item_zan_num)
    TextView circleListItemZanNum;
    @BindView(R.id.circle_list_item_zan_image)
    ImageView circleListItemZanImage;
    @BindView(R.id.circle_list_item_liner_zan)
    LinearLayout circleListItemLinerZan;
    @BindView(R.id.dyn_detail_listview)
    MyListView dynDetailListview;
    @BindView(R.id.dyn_detail_text)
    EditText dynDetailText;
    @BindView(R.id.dyn_detail_commend_btn)
    TextView dyn_detail_commend_btn;
    @BindView(R.id.dyn_detail_lin)
    ScrollView dyn_detail_lin;
    @BindView(R.id.circle_list_item)
    LinearLayout circleListItem;
    @BindView(R.id.dyn_jian_ban_btn)
    ImageView dynJianBanBtn;
    @BindView(R.id.jian_ban_liner)
    LinearLayout jian_ban_liner;
    @BindView(R.id.dyn_delect_liner)
    RelativeLayout dyn_delect_liner;
    @BindView(R.id.dyn_delect_image_btn)
    Button dyn_delect_image_btn;
    @BindView(R.id.dyn_delect_cancel_btn)
    Button dyn_delect_cancel_btn;
    @BindView(R.id.delect_dyn_btn)
    ImageView delect_dyn_btn;
    @BindView(R.id.delete_comment_text)
    TextView delete_comment_text;
    /**
     * Publisher's user id of the loaded post, set by setUi and sent as toUid with each comment.
     */
    private String uid;
    /**
     * Id of the loaded post, set by setUi. The like, comment and delete-post requests send it as
     * did, so it is null until the detail has loaded.
     */
    private String id;
    private DynDetailItemAdapter dynDetailItemAdapter;
    /**
     * Comment rows shared by reference with dynDetailItemAdapter; every change here must be
     * followed by notifyDataSetChanged for the list to redraw.
     */
    private List<DynDetail.DynamicArrBean.CommentArrBean> dataArrBeans;
    /**
     * Passed through from DynParam to the detail request only.
     */
    private String mid;
    /**
     * Both token and me_id default to an empty string when preferences lack them, so the equals
     * checks on me_id never meet null.
     */
    private String token;
    private String me_id;
    /**
     * True while the current user has no comment on this post. Setting it false switches the
     * comment icon to its filled form, and the back button reports it as "Y".
     */
    boolean commentJ = true;
    /**
     * True while the current user has not liked the post. Once it is false, further like taps do
     * nothing, so a user can like only once from this screen.
     */
    boolean fabulousJ = true;
    /**
     * Comment and like counts are kept as decimal strings and parsed with Integer.valueOf whenever
     * they change. Both stay "0" until setUi fills them.
     */
    private String commendNum = "0";
    private String fabNum = "0";
    /**
     * Net number of comments added on this screen: plus one for each send, minus one for each
     * delete or failed send. It is added to commendNum for display. Example: a loaded count of 5,
     * two sends and one delete leave it at 1 and show 6.
     */
    private int commentAddCount = 0;
    /**
     * Set only after a successful load. The back button reports counts and flags only when this is
     * true, so a failed load leaves those ReTransParam values untouched.
     */
    private boolean isLoad = false;
    /**
     * User id of the comment being replied to, sent as objectUid and stored as the new row's
     * toUid. An empty value means a plain comment, which the adapter shows without an @.
     */
    private String commend_uid = "";
    /**
     * Nickname of the last tapped comment's author, stored as toNickName on new rows. It only
     * shows when the row's toUid is non-empty.
     */
    private String form_nickName;
    /**
     * Publisher id from the intent; when it matches me_id, the delete-post button is revealed.
     */
    private String s_uid;
    private String s_did;
    private String uid1;
    /**
     * Server id of the own comment chosen for deletion, sent by the deleteSign 3 request.
     */
    private String commentId;
    /**
     * me_first_name and me_net_path fill locally created comment rows before the server replies.
     */
    private String me_first_name;
    private String me_net_path;
    /**
     * Delete-bar mode. When true, the confirm button deletes the comment at commend_position; when
     * false, it deletes the whole post.
     */
    private boolean type_delete_commend = false;
    /**
     * List index of the comment chosen for deletion, captured at tap time.
     */
    private int commend_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyn_detail);
        MyApplication.addActivity(this);
        // Views must be bound before initView and initEven touch them.
        ButterKnife.bind(this);
        // initView runs first because it reads me_id, which initEven compares with the publisher
        // and sends as the request key.
        initView();
        initEven();
    }


    private void initView() {
        // The adapter wraps this same list, so the later clear, addAll, add and remove calls on
        // dataArrBeans show up after notifyDataSetChanged.
        dataArrBeans = new ArrayList<DynDetail.DynamicArrBean.CommentArrBean>();
        dynDetailItemAdapter = new DynDetailItemAdapter(dataArrBeans);
        dynDetailListview.setAdapter(dynDetailItemAdapter);
        dynDetailItemAdapter.notifyDataSetChanged();
        SharedPreferences sharedPreferences = MyApplication.preferences;
        token = sharedPreferences.getString("token", "");
        me_id = sharedPreferences.getString("id", "");
        me_first_name = sharedPreferences.getString("firstName", "");
        me_net_path = sharedPreferences.getString("picture path internet", "");
        // A fixed site prefix is stripped so the path becomes relative, matching how avatars are
        // shown as Constants.MY_BASE_PIC_URL plus a path.
        me_net_path = me_net_path.replace("http://www.vendor-site.example/", "");
        circleBarImage.setImageResource(R.mipmap.circle_back_image);
        circleBarTitle.setText(R.string.dyn_detail_title);

        dynDetailText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button's colour tracks whether the field has text. It stays clickable
                // either way, and its click handler rejects empty content with a toast.
                if (TextUtils.isEmpty(s)) {
                    dyn_detail_commend_btn.setBackgroundColor(getResources().getColor(R.color.item));
                } else {
                    dyn_detail_commend_btn.setBackgroundColor(getResources().getColor(R.color.bag));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dynDetailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("position", "position=" + position);
                // The tapped row's author becomes the reply target unless the branch below clears
                // it.
                commend_uid = dataArrBeans.get(position).getId();//对回复 得接口人
                form_nickName = dataArrBeans.get(position).getNickName();
                // Tapping your own comment opens the delete bar in comment mode; a second tap on
                // your own comment while that mode is on does nothing. Tapping someone else's
                // comment opens the keyboard and shows @name as the hint, and the next send
                // becomes a reply to that person.
                if (me_id.equals(commend_uid) && !type_delete_commend) {
                    commentId = dataArrBeans.get(position).getCommentId();//对删除评论 删除的某条评论的id
                    commend_position = position;
                    // Cleared so a comment typed afterwards is not addressed to yourself.
                    commend_uid = "";
                    type_delete_commend = true;
                    jian_ban_liner.setVisibility(View.GONE);
                    dyn_delect_liner.setVisibility(View.VISIBLE);
                    delete_comment_text.setVisibility(View.VISIBLE);
                } else if (!me_id.equals(commend_uid)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard between shown and hidden before the field
                    // takes focus.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    dynDetailText.requestFocus();
                    dynDetailText.setHint("@" + dataArrBeans.get(position).getNickName() + ":");
                }

            }
        });

    }

    private void initEven() {
        Intent intent = getIntent();
        if (intent != null) {
            // The caller must put a DynParam under "dynTransParam"; its did, mid and uid drive the
            // load and the owner check.
            DynParam dynTransParam = (DynParam) intent.getSerializableExtra("dynTransParam");
            s_uid = dynTransParam.getUid();
            s_did = dynTransParam.getDid();
            mid = dynTransParam.getMid();
            // Only the publisher sees the delete-post button.
            if (me_id.equals(s_uid)) {
                delect_dyn_btn.setVisibility(View.VISIBLE);
            }

            // Loads the post with up to 100 comments starting at position 0. The result arrives
            // later in the callback, so id, uid and the counts stay unset until then.
            getDynDetail(me_id, s_did, mid, 0, 100, "commentOrFabulousDetails");//动态详情,评论详情,点赞详情
        }
        dynDetailText.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        dynDetailText.setSingleLine(false);
        dynDetailText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Send action is handled and consumed. Other editor actions return false
                // so their default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Same flow as the send-button click, plus hiding the keyboard afterwards.
                    String content = dynDetailText.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        DynDetail.DynamicArrBean.CommentArrBean commentArrBean = new DynDetail.DynamicArrBean.CommentArrBean();
                        commentArrBean.setCContent(content);
                        // The time is stored in seconds to match the timestamps that getView
                        // subtracts from the current time.
                        commentArrBean.setCommentTime(String.valueOf(System.currentTimeMillis() / 1000));
                        commentArrBean.setNickName(me_first_name);
                        commentArrBean.setPortraitUrl(me_net_path);
                        commentArrBean.setId(me_id);
                        commentArrBean.setToUid(commend_uid);
                        commentArrBean.setToNickName(form_nickName);
                        // The row is added before the request so it shows at once. post keeps a
                        // reference to it, so it can fill in the row's commentId or remove the row
                        // on error.
                        dataArrBeans.add(commentArrBean);
                        dynDetailItemAdapter.notifyDataSetChanged();
                        dynDetailListview.setSelection(dataArrBeans.size() - 1);
                        // Pre-increment, so the first send after a loaded count of 5 shows 6.
                        circleListItemCommendNum.setText(String.valueOf(Integer.valueOf(commendNum) + ++commentAddCount));
                        post(token, id, uid, commend_uid, content, String.valueOf(System.currentTimeMillis() / 1000), "commentDynamics", commentArrBean);//评论动态
                        // Only the user's first comment switches the icon; later sends skip this.
                        if (commentJ) {
                            commentJ = false;
                            circleListItemCommendImage.setImageResource(R.mipmap.circle_commend_yes);
                        }
                        // Clearing the text also greys the send button through the TextWatcher.
                        dynDetailText.setText("");
                        dyn_detail_lin.fullScroll(ScrollView.FOCUS_DOWN);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(dynDetailText.getWindowToken(), 0);
                    } else {
                        Toast.makeText(DynDetailActivity.this, R.string.btn_send_no_toast, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // ImagePagerActivity receives the full URL list and the tapped index.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @OnClick({R.id.dyn_detail_lin, R.id.circle_go_back, R.id.circle_list_item_liner_zan, R.id.delect_dyn_btn, R.id.dyn_jian_ban_btn, R.id.dyn_delect_liner, R.id.dyn_delect_image_btn, R.id.dyn_delect_cancel_btn, R.id.dyn_detail_commend_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dyn_detail_lin:
                // A tap on the scroll area hides the keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.circle_go_back:
                // getInstant returns one shared instance, which is how results leave this screen.
                ReTransParam reTransParam = ReTransParam.getInstant();
                if (isLoad) {
                    // The reported count is the loaded count plus local changes, for example 5 + 1
                    // = "6".
                    reTransParam.setCommendNum(String.valueOf(Integer.valueOf(commendNum) + commentAddCount));
                    reTransParam.setFabNum(fabNum);
                    if (commentJ) {
                        reTransParam.setIsCommend("N");
                    } else {
                        reTransParam.setIsCommend("Y");
                    }
                    if (fabulousJ) {
                        reTransParam.setIsFab("N");
                    } else {
                        reTransParam.setIsFab("Y");
                    }
                }
                // Leaving by back always clears the deleted mark; only a successful delete-post
                // response sets it to true before finishing.
                reTransParam.setisDelect(false);
                finish();
                break;
            case R.id.circle_list_item_liner_zan:
                // Likes change the count and icon before the request is sent. The error listener
                // of the three-argument post is empty, so a failed like stays on screen.
                if (fabulousJ) {
                    fabulousJ = false;
                    circleListItemZanImage.setImageResource(R.mipmap.circle_zan_yes);
                    circleListItemZanNum.setText(String.valueOf(Integer.valueOf(fabNum) + 1));
                    // fabNum is updated as well, so the back button reports the new count.
                    fabNum = String.valueOf(Integer.valueOf(fabNum) + 1);
                    post(token, id, 1);//点赞
                }

                break;
            case R.id.dyn_jian_ban_btn://切换键盘
                showSoftInputFromWindow(this, dynDetailText);
                break;
            case R.id.dyn_detail_commend_btn:
                // Same as the keyboard Send action, except the keyboard stays open.
                String content = dynDetailText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    DynDetail.DynamicArrBean.CommentArrBean commentArrBean = new DynDetail.DynamicArrBean.CommentArrBean();
                    commentArrBean.setCContent(content);
                    commentArrBean.setCommentTime(String.valueOf(System.currentTimeMillis() / 1000));
                    commentArrBean.setNickName(me_first_name);
                    commentArrBean.setPortraitUrl(me_net_path);
                    commentArrBean.setId(me_id);
                    commentArrBean.setToUid(commend_uid);
                    commentArrBean.setToNickName(form_nickName);
                    dataArrBeans.add(commentArrBean);
                    dynDetailItemAdapter.notifyDataSetChanged();
                    dynDetailListview.setSelection(dataArrBeans.size() - 1);
                    circleListItemCommendNum.setText(String.valueOf(Integer.valueOf(commendNum) + ++commentAddCount));
                    post(token, id, uid, commend_uid, content, String.valueOf(System.currentTimeMillis() / 1000), "commentDynamics", commentArrBean);
                    if (commentJ) {
                        commentJ = false;
                        circleListItemCommendImage.setImageResource(R.mipmap.circle_commend_yes);
                    }
                    dynDetailText.setText("");
                    dyn_detail_lin.fullScroll(ScrollView.FOCUS_DOWN);
                } else {
                    Toast.makeText(DynDetailActivity.this, R.string.btn_send_no_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delect_dyn_btn:
                // Opening the bar from the post's own button switches it into post mode, so a
                // comment chosen earlier is no longer the target.
                jian_ban_liner.setVisibility(View.GONE);
                dyn_delect_liner.setVisibility(View.VISIBLE);
                if (type_delete_commend) {
                    delete_comment_text.setVisibility(View.GONE);
                    type_delete_commend = false;
                }
                break;
            case R.id.dyn_delect_liner:
                // Tapping the bar's background works like cancel: it closes the bar and leaves
                // comment mode.
                jian_ban_liner.setVisibility(View.VISIBLE);
                dyn_delect_liner.setVisibility(View.GONE);
                if (type_delete_commend) {
                    delete_comment_text.setVisibility(View.GONE);
                    type_delete_commend = false;
                }
                break;
            case R.id.dyn_delect_image_btn:
                jian_ban_liner.setVisibility(View.VISIBLE);
                dyn_delect_liner.setVisibility(View.GONE);
                // Comment mode removes the row saved by the tap on your own comment that opened
                // comment mode. It does this locally first, then asks the server, and returns
                // before the dynamic-delete dialog can open.
                if (type_delete_commend) {
                    delete_comment_text.setVisibility(View.GONE);
                    type_delete_commend = false;
                    // Example: a loaded 5 with one local add shows 6; this brings commentAddCount
                    // back to 0 and shows 5.
                    circleListItemCommendNum.setText(String.valueOf(Integer.valueOf(commendNum) + --commentAddCount));
                    dataArrBeans.remove(commend_position);
                    dynDetailItemAdapter.notifyDataSetChanged();
                    // The request uses the commentId captured at tap time, and only the
                    // deleted-post case reads the reply.
                    post(token, commentId, 3);//删除评论
                    return;
                }
                // Post mode asks for confirmation in a dialog before sending the delete.
                showDynDelectDialog();
                break;
            case R.id.dyn_delect_cancel_btn:
                // Cancel closes the bar and leaves comment mode. The comment error listener also
                // calls this branch directly.
                jian_ban_liner.setVisibility(View.VISIBLE);
                dyn_delect_liner.setVisibility(View.GONE);
                if (type_delete_commend) {
                    delete_comment_text.setVisibility(View.GONE);
                    type_delete_commend = false;
                }
                break;
        }
    }


    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focus is requested before showSoftInput because the keyboard is shown for the focused
        // view. The method is static, so any activity can pass its own field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    private void getDynDetail(String key, String did, String mid, int startPosition, int count, String metyhod) {
        Call<DynDetail> response_dynamic = MyApplication.getNetLink().getDynDetail(key, did, mid, startPosition, count, metyhod);
        response_dynamic.enqueue(new Callback<DynDetail>() {
            @Override
            public void onResponse(Call<DynDetail> call, Response<DynDetail> response) {
                // The response is used only when it has a body, a dynamicArr and status "0".
                // Anything else, and any network failure, leaves the header unfilled and isLoad
                // false.
                if (response.body() != null && response.body().getDynamicArr() != null && response.body().getStatus().equals("0")) {
                    DynDetail.DynamicArrBean dynamicArrBean = response.body().getDynamicArr();
                    // setUi fills the header, counts and ids; only after that is isLoad set, so
                    // the back button never reports counts from an unfilled screen.
                    setUi(dynamicArrBean);
                    isLoad = true;
                    List<DynDetail.DynamicArrBean.CommentArrBean> commentArr = response.body().getDynamicArr().getCommentArr();
                    Log.i("InfoHintParam", "commentArr=" + commentArr.toString());
                    // The server list replaces all rows, including any comment sent before the
                    // load finished.
                    dataArrBeans.clear();
                    dataArrBeans.addAll(commentArr);
                    dynDetailItemAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<DynDetail> call, Throwable t) {
                Log.i(TAG, "response-------failure---" + t.getMessage());
            }
        });
    }

    /**
     * 设置数据 当前是动态列表第一行
     */
    private void setUi(DynDetail.DynamicArrBean dynamicBean) {
        //评论
        List<DynDetail.DynamicArrBean.CommentArrBean> commentArr = dynamicBean.getCommentArr();
        // The comment count is turned into a string; the count arithmetic later parses it back
        // with Integer.valueOf.
        commendNum = "" + dynamicBean.getCommentNum();
        uid = dynamicBean.getUid();
        id = dynamicBean.getId();
        String dContent = dynamicBean.getDContent();
        //点赞
        List<DynDetail.DynamicArrBean.FabulousArrBean> fabulousArr = dynamicBean.getFabulousArr();
        fabNum = dynamicBean.getFabulousNum();
        final ArrayList<String> fileUrl = dynamicBean.getPictureUrl();
        String portraitUrl = dynamicBean.getPortraitUrl();
        String nickName = dynamicBean.getNickName();
        // Both times are in seconds, so time is the post's age in seconds.
        Long currentTime = System.currentTimeMillis() / 1000;
        Long releaseTime = Long.valueOf(dynamicBean.getReleaseTime());
        long time = currentTime - releaseTime;
        Log.d(TAG, "dynTransParam=" + fabulousArr.toString());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.tou_xiang) //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.tou_xiang)//设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(Constants.MY_BASE_PIC_URL + portraitUrl, circleListItemAvatar, options);


        // Age is bucketed by whole minutes. Up to 10 minutes shows hint 1; under 60 shows the
        // minutes; up to 1440 minutes shows whole hours; up to 43200 minutes (30 days) shows whole
        // days; anything older shows hint 5. Example: 7200 seconds is 120 minutes, which falls in
        // the third bucket and shows 2 with hint 3.
        if (time / 60 <= 10) { //10分钟之内
            circleListItemTime.setText(R.string.circle_publier_item_time_hint_1);
        } else if (time / 60 < 60) {//小时以内
            circleListItemTime.setText(time / 60 + getString(R.string.circle_publier_item_time_hint_2));
        } else if (time / 60 <= 60 * 24) {//24小时内
            time = time / 3600;
            circleListItemTime.setText(time + getString(R.string.circle_publier_item_time_hint_3));
        } else if (time / 60 <= 60L * 24L * 30L) {
            time = time / (3600L * 24L);
            circleListItemTime.setText(time + getString(R.string.circle_publier_item_time_hint_4));
        } else {
            circleListItemTime.setText(getString(R.string.circle_publier_item_time_hint_5));
        }
        circleListItemName.setText(nickName);
        circleListItemText.setText(dContent);
        //GridView及其Adapter
        if (fileUrl != null && fileUrl.size() != 0) {
            // A single image gets one column; more images get a three-column grid.
            if (fileUrl.size() <= 1) {
                circleListItemGridview.setNumColumns(1);
            } else {
                circleListItemGridview.setNumColumns(3);
            }
            NoScrollGridAdapter adapter = new NoScrollGridAdapter(DynDetailActivity.this, fileUrl);
            circleListItemGridview.setAdapter(adapter);
        } else {
            // INVISIBLE hides the grid but keeps its space in the layout.
            circleListItemGridview.setVisibility(View.INVISIBLE);
        }

        // Any comment by the current user marks the post as commented. The loop has no break, so
        // it scans the whole list.
        for (int i = 0; i < commentArr.size(); i++) {
            if (me_id.equals(commentArr.get(i).getId())) {
                commentJ = false;
                circleListItemCommendImage.setImageResource(R.mipmap.circle_commend_yes);
            }

        }
        circleListItemCommendNum.setText(commendNum);
        // A like by the current user sets fabulousJ false, which makes later like taps on this
        // screen do nothing.
        for (int i = 0; i < fabulousArr.size(); i++) {
            if (me_id.equals(fabulousArr.get(i).getId())) {
                fabulousJ = false;
                circleListItemZanImage.setImageResource(R.mipmap.circle_zan_yes);
            }

        }
        circleListItemZanNum.setText(fabNum);
        // The listener captures fileUrl, so the viewer opens on the same list the grid shows.
        circleListItemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imageBrower(position, fileUrl);

            }
        });
    }

    private void showDynDelectDialog() {

        // Tapping outside does not dismiss this dialog; it closes only through its two buttons.
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.dyn_delect_dialog);

        dialog.findViewById(R.id.dyn_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming sends the delete-post request. The screen closes only when the server answers
        // with status "0".
        dialog.findViewById(R.id.dyn_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                post(token, id, 2);//删除动态
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    /**
     * 评论
     */
    private void post(String token, String did, String toUid, String objectUid, String cContent, String commentTime, String method, final DynDetail.DynamicArrBean.CommentArrBean row) {
        // Sends a comment or reply as a form POST. row is the entry already added to dataArrBeans,
        // which this request either completes with a server id or rolls back.
        String url = Constants.MY_BASE_URL + "dynamic.php";
        final Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("did", did);
        map.put("toUid", toUid);//动态发布者
        map.put("objectUid", objectUid);//评论接收者可为空
        map.put("cContent", cContent);//评论内容
        map.put("commentTime", commentTime);//评论时间
        map.put("method", method);//评论调用方法
        Log.d("tag", "me_name=" + did + "  " + toUid + " " + cContent + "  " + commentTime + "  " + objectUid + "  " + method);
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "tag=dyn" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        // Clearing the target makes the next send a plain comment unless another
                        // row is tapped first.
                        commend_uid = "";
                        // The new row gets the server's id, so it can be deleted from this screen.
                        row.setCommentId(jsonObject.getString("commentId"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks status or commentId, is only logged.
                    // A non-zero status also leaves the row on screen without a server id.
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // remove returns false when the row is already gone, for example after the user
                // deleted it, so the count is adjusted only once.
                if (dataArrBeans.remove(row)) {
                    // Rows after the dropped one move up, so a pending comment delete is cancelled.
                    if (type_delete_commend) onViewClicked(dyn_delect_cancel_btn);
                    dynDetailItemAdapter.notifyDataSetChanged();
                    // Undoes the pre-increment made at send time: with a loaded 5 and one send, 6
                    // goes back to 5.
                    circleListItemCommendNum.setText(String.valueOf(Integer.valueOf(commendNum) + --commentAddCount));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley encodes this map as the form body of the POST.
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);

    }

    /**
     * 点赞 删除动态
     */
    private void post(String token, final String did, final int deleteSign) {

        // One endpoint, chosen by deleteSign: 1 likes the post, 3 deletes the comment whose id
        // arrives in did, and any other value (2 from the dialog) deletes the post.
        String url = Constants.MY_BASE_URL + "dynamic.php";
        final Map<String, String> map = new HashMap<>();
        map.put("token", token);
        if (deleteSign == 1) {//点赞 需要动态id
            map.put("did", did);
            map.put("method", "fabulousDynamics");
        } else if (deleteSign == 3) {//删除评论 需要评论id
            map.put("commentId", did);
            map.put("method", "deleteComment");
        } else {//删除动态
            map.put("did", did);
            map.put("method", "deleteDynamic");
        }

        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "fabulousDynamics=" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    // Only a successful post deletion acts on the reply: it marks ReTransParam as
                    // deleted and closes the screen. Like and comment-delete replies are only
                    // logged.
                    if (status.equals("0") && deleteSign == 2) {
                        ReTransParam.getInstant().setisDelect(true);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            // Errors are ignored, so a failed like or comment delete keeps the change already
            // shown.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);

    }


    /**
     * Binds comment rows from the list it is given, which is the activity's dataArrBeans.
     * getItemId returns the position, so ids change as rows shift.
     */
    private class DynDetailItemAdapter extends BaseAdapter {

        private List<DynDetail.DynamicArrBean.CommentArrBean> listUrls;
        private LayoutInflater inflater;


        public DynDetailItemAdapter(List<DynDetail.DynamicArrBean.CommentArrBean> listUrls) {

            this.listUrls = listUrls;
            this.inflater = LayoutInflater.from(DynDetailActivity.this);


        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of an exception.
            return listUrls == null ? 0 : listUrls.size();

        }

        @Override
        public DynDetail.DynamicArrBean.CommentArrBean getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A fresh row inflates the layout and stores its views in a
            // ViewHolder tag; a reused row reads them back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.commend_listview, parent, false);
                viewHolder.circle_list_item_Avatar = (CircleImageView) convertView.findViewById(R.id.circle_list_item_Avatar);
                viewHolder.circle_list_item_name = (TextView) convertView.findViewById(R.id.circle_list_item_name);//评论人
                viewHolder.circle_list_item_time = (TextView) convertView.findViewById(R.id.circle_list_item_time);//时间
                viewHolder.circle_list_item_text = (TextView) convertView.findViewById(R.id.circle_list_item_text);//被回复者
                viewHolder.circle_list_item_content = (TextView) convertView.findViewById(R.id.circle_list_item_content);//评论内容
                viewHolder.circle_list_item_to = (TextView) convertView.findViewById(R.id.circle_list_item_to);//@
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            DynDetail.DynamicArrBean.CommentArrBean dynamicBean = listUrls.get(position);
            String toUid = dynamicBean.getToUid();//接收评论人的id
            String fromUid = dynamicBean.getFromUid();//评论者的id
            String fromNickName = dynamicBean.getFromNickName();
            String toNickName = dynamicBean.getToNickName();//被回复者
            String fromPortraitUrl = dynamicBean.getFromPortraitUrl();//评论者图像
            String nickName = dynamicBean.getNickName();//评论者名字
            viewHolder.circle_list_item_name.setText(nickName);
            String cContent = dynamicBean.getCContent();//评论内容
            // Rows with a non-empty toUid read "@name:content"; others show only the content. The
            // @ and name fields are cleared because a recycled row may still hold an older reply's
            // text.
            if (!TextUtils.isEmpty(toUid)) {
                viewHolder.circle_list_item_to.setText("@");
                viewHolder.circle_list_item_text.setText(toNickName);//被回复者
                viewHolder.circle_list_item_content.setText(":" + cContent);
            } else {
                viewHolder.circle_list_item_to.setText(null);
                viewHolder.circle_list_item_text.setText(null);//被回复者
                viewHolder.circle_list_item_content.setText(cContent);
            }

            // Avatars load through Universal Image Loader with a placeholder while loading and on
            // failure, cached in memory and on disk. RGB_565 uses two bytes per pixel instead of
            // four.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.tou_xiang) //设置图片在下载期间显示的图片
                    .showImageOnFail(R.mipmap.tou_xiang)//设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)  // 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(Constants.MY_BASE_PIC_URL + dynamicBean.getPortraitUrl(), viewHolder.circle_list_item_Avatar, options);
            String commentTime = dynamicBean.getCommentTime();
            long currentTime = System.currentTimeMillis() / 1000;
            // commentTime must be a numeric string of seconds. Local rows use currentTimeMillis /
            // 1000, so a fresh comment reads as under ten minutes old.
            long time = currentTime - Long.valueOf(commentTime);
            Log.d("releaseTime", "releaseTime=" + commentTime + "  " + time);
            // Same age buckets as the header in setUi.
            if (time / 60 <= 10) {
                viewHolder.circle_list_item_time.setText(R.string.circle_publier_item_time_hint_1);
            } else if (time / 60 < 60) {
                viewHolder.circle_list_item_time.setText(time / 60 + getString(R.string.circle_publier_item_time_hint_2));
            } else if (time / 60 <= 60 * 24) {
                time = time / 3600;
                viewHolder.circle_list_item_time.setText(time + getString(R.string.circle_publier_item_time_hint_3));
            } else if (time / 60 <= 60L * 24L * 30L) {
                time = time / (3600L * 24L);
                viewHolder.circle_list_item_time.setText(time + getString(R.string.circle_publier_item_time_hint_4));
            } else {
                viewHolder.circle_list_item_time.setText(getString(R.string.circle_publier_item_time_hint_5));
            }

            return convertView;
        }

        class ViewHolder {
            CircleImageView circle_list_item_Avatar;
            TextView circle_list_item_name;
            TextView circle_list_item_time;
            TextView circle_list_item_text;
            TextView circle_list_item_content;
            TextView circle_list_item_to;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On each finger-down, the keyboard is hidden if the focused view is an EditText and the
        // touch lands outside it; the event still goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // getSystemService may return null, so the hide call is guarded.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its rectangle; a null or
     * non-EditText view returns false. Example: a field at left 0 and top 1500, 1080 by 120
     * pixels, keeps the keyboard for a touch at y 1550 and hides it for a touch at y 900.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Bounds come from the window position plus the view's size. The strict comparisons
            // count a touch exactly on an edge as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}

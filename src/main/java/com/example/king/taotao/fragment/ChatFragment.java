/*
 * Runs a challenge group chat screen: history comes from a Retrofit call, live messages arrive
 * over a WebSocket, and outgoing messages go out as Volley form POSTs. All of them feed one
 * two-type ListView with an emotion keyboard. onCreateView wires the views, the member avatar
 * strip and the emotion pager, then calls initEven. initEven reads the user's identity, takes the
 * challenge and user ids from the host activity, starts a polling thread and opens the socket. The
 * socket's "init" message supplies client_id, which the join and send posts need. arrayList is
 * shared by the adapter, the send callbacks and the incoming-message handler, and each change is
 * followed by notifyDataSetChanged.
 */
package com.example.king.taotao.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.king.taotao.R;
import com.example.king.taotao.adapter.ChatAvatarRecylerAdapter;
import com.example.king.taotao.adapter.HorizontalRecyclerviewAdapter;
import com.example.king.taotao.adapter.NoHorizontalScrollerVPAdapter;
import com.example.king.taotao.bean.ChatContent;
import com.example.king.taotao.bean.ChatEntry;
import com.example.king.taotao.bean.TransPrama;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.emotionkeyboardview.EmotionKeyboard;
import com.example.king.taotao.emotionkeyboardview.NoHorizontalScrollerViewPager;
import com.example.king.taotao.model.ImageModel;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.GlobalOnItemClickManagerUtils;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.SharedPreferencedUtils;
import com.example.king.taotao.utils.SpanStringUtils;
import com.example.king.taotao.utils.VolleySingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class ChatFragment extends Fragment {

    private static final String TAG = "ChatFragment";
    private EmotionKeyboard mEmotionKeyboard;
    /**
     * WebSocket endpoint that initSocketClient parses into a URI; a malformed value makes it throw
     * URISyntaxException, which initEven only logs.
     */
    private String address = "ws://chatserver.example:8282";
    private WebSocketClient mWebSocketClient;
    private MyAdapter myAdapter;
    private ArrayList<ChatEntry> arrayList;
    private SharedPreferences preferences;
    /**
     * own_* are read from preferences in initEven, challengeId and id are split from the host
     * activity's string, and client_id is set only when the socket's init message arrives, so it
     * is null before then.
     */
    private String own_id, own_name, own_url, own_content, client_id, id, challengeId;
    private boolean isHidenBarEditTextAndBtn = true;
    private boolean isBindToBarEditText = false;
    /**
     * Pages of the emotion ViewPager, rebuilt by replaceFragment; initDatas creates one tab icon
     * per entry.
     */
    List<Fragment> fragments = new ArrayList<>();

    //当前表情页
    private static final String CURRENT_POSITION_FLAG = "CURRENT_POSITION_FLAG";
    /**
     * Index of the selected emotion tab, mirrored into SharedPreferences under
     * CURRENT_POSITION_FLAG so the tab click handler can find and clear the previous selection.
     */
    private int CurrentPosition = 0;
    private ArrayList<String> avatar;
    private Handler handler = new Handler();
    /**
     * Loop flag of mPollTask; onDestroyView sets it false so polling stops.
     */
    private boolean is_first = true;
    /**
     * Polls every 5 seconds for the first 100 chat records while is_first is true. Each response
     * refreshes the member avatars, but is_reciver lets only the first one fill the message list.
     * An interrupt during the sleep breaks the loop at once, so onDestroyView does not wait out
     * the remaining delay.
     */
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            while (is_first) {
                try {
                    Thread.sleep(5000);
                    getChatContent("" + challengeId, id, 0, 100, "getChallengeChatRecord");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }

        }
    };
    /**
     * A Thread can be started only once, which is why initEven builds a new one when this one is
     * no longer in the NEW state.
     */
    private Thread mThred = new Thread(mPollTask);
    /**
     * Caches one inflated row view per list position; getView reuses the cached view for that
     * position instead of the recycled convertView.
     */
    private HashMap<Integer, View> mHashMap = new HashMap<>();
    /**
     * Set by the first successful history response so that later polls do not append the same
     * history again.
     */
    private boolean is_reciver = false;
    private ChatAvatarRecylerAdapter chatAvatarRecylerAdapter;


    private HorizontalRecyclerviewAdapter horizontalRecyclerviewAdapter;

    private View contentView;
    private NoHorizontalScrollerViewPager viewPager;
    private EmotionMainFragment emotionMainFragment;
    private RecyclerView recyclerview_horizontal;
    public EditText bar_edit_text;
    private ImageView bar_image_add_btn;
    public Button bar_btn_send;
    private LinearLayout rl_editbar_bg;
    ListView listview;
    RecyclerView chatRacyclerview;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initAvatar must create avatar and its adapter before initEven starts
        // getChatContent, whose callback fills them. initEven creates myAdapter, which the send
        // listeners from initView use only when clicked.
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initAvatar();
        initListentener();
        initDatas();
        initEven();

        return view;
    }

    protected void initView(View view) {
        //表情碎布局
        viewPager = (NoHorizontalScrollerViewPager) view.findViewById(R.id.vp_emotionview_layout);
        //表情横向的recyclerview
        recyclerview_horizontal = (RecyclerView) view.findViewById(R.id.recyclerview_horizontal);
        //消息输入框
        bar_edit_text = (EditText) view.findViewById(R.id.bar_edit_text);
        //表情按钮
        bar_image_add_btn = (ImageView) view.findViewById(R.id.bar_image_add_btn);
        //发送按钮
        bar_btn_send = (Button) view.findViewById(R.id.bar_btn_send);
        //编辑框的底部背景
        rl_editbar_bg = (LinearLayout) view.findViewById(R.id.rl_editbar_bg);
        // The input box starts visible and the send button hidden.
        bar_edit_text.setVisibility(View.VISIBLE);
        bar_btn_send.setVisibility(View.GONE);
        rl_editbar_bg.setBackgroundResource(R.drawable.shape_bg_reply_edittext);
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(view.findViewById(R.id.ll_emotion_layout))//绑定表情面板
                .bindToContent(listview)//内容布局view,即除了表情布局或者软件盘布局以外的布局，用于固定bar的高度，防止跳闪
                .bindToEditText((EditText) view.findViewById(R.id.bar_edit_text))//判断绑定那种EditView
                .bindToEmotionButton(view.findViewById(R.id.bar_image_add_btn))//表情按钮
                .build();
        /**
         * 根据不同的情况进行不用的适配
         * 1.sharedpreferences控制图标的亮灭
         */
        initDatas();
        // Routes clicks on emotion panel items into bar_edit_text.
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        globalOnItemClickManager.attachToEditText(bar_edit_text);

        // Trims the input and shows a toast if nothing is left. Otherwise it clears the box and
        // posts the message. When offline it appends an own entry (type 1, isSend false) instead,
        // so the row shows the resend marker.
        bar_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                own_content = bar_edit_text.getText().toString().trim();

                if (!TextUtils.isEmpty(own_content)) {
                    bar_edit_text.setText("");
                    if (isNetworkConnected()) {
                        // Position 0 and again_send false mean a new message: the entry is
                        // appended only in the request callbacks, so it appears after the server
                        // answers or the request fails.
                        sendChallengeChat(challengeId, own_id, client_id, own_content, "groupUserSend", 0, false);
                    } else {
                        arrayList.add(new ChatEntry(1, false, own_content, challengeId, own_id, own_name, own_url, System.currentTimeMillis()));
                        myAdapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.btn_send_no_toast, Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Allows multi-line input while still accepting the IME send action below.
        bar_edit_text.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        bar_edit_text.setSingleLine(false);
        // Handles the keyboard's send action like the send button, but without trimming and
        // without a toast on empty input. Returning true consumes the action; other actions return
        // false and keep their default handling.
        bar_edit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    own_content = bar_edit_text.getText().toString();
                    if (!TextUtils.isEmpty(own_content)) {
                        bar_edit_text.setText("");
                        if (isNetworkConnected()) {
                            sendChallengeChat(challengeId, own_id, client_id, own_content, "groupUserSend", 0, false);
                        } else {
                            arrayList.add(new ChatEntry(1, false, own_content, challengeId, own_id, own_name, own_url, System.currentTimeMillis()));
                            myAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), R.string.net_toast, Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                }
                return false;
            }

        });

    }


    /**
     * Returns false when there is no active network, and true when the active one is connected or
     * still connecting.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }


    private void initEven() {
        preferences = MyApplication.preferences;
        // Missing preference keys give empty strings, so own entries then carry an empty id, name
        // and avatar URL.
        own_id = preferences.getString("id", "");
        own_name = preferences.getString("firstName", "");
        own_url = preferences.getString("picture path internet", "");
        Log.d("own_url", "own_url=" + own_url);
        arrayList = new ArrayList<>();
        myAdapter = new MyAdapter(getContext(), arrayList);
        listview.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        // The host activity must implement TransPrama, or this cast throws ClassCastException. The
        // string must hold at least two comma-separated parts: "12,34" gives challengeId "12" and
        // id "34".
        if (((TransPrama) getActivity()).transChat() != null) {
            String s = ((TransPrama) getActivity()).transChat();
            String[] strings = s.split(",");
            challengeId = strings[0];
            id = strings[1];
            // Fetches the first 100 records (start 0) at once, instead of waiting for the first
            // 5-second poll.
            getChatContent("" + challengeId, id, 0, 100, "getChallengeChatRecord");
            // When the view is recreated, the previous thread has already run; is_first is reset
            // to true and a fresh thread is built so start() does not throw
            // IllegalThreadStateException.
            if (mThred.getState() != Thread.State.NEW) {
                is_first = true;
                mThred = new Thread(mPollTask);
            }
            mThred.start();
        }

        try {
            // Opened after challengeId and id are set, because the socket's init handler passes
            // them to challengeChat.
            initSocketClient();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses a getChallengeInfo socket message into an entry from another member (type 0, already
     * sent). Every field is required, and a missing key throws JSONException and the message is
     * dropped. The entry is added through the main-thread handler after 500 ms, because onMessage
     * runs on the socket's thread. acceptChatInfo is called right away, so the receipt is posted
     * before the row appears.
     */
    private void analyticalData(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            // The result is discarded; the call only makes a message without a type key fail with
            // JSONException.
            jsonObject.getString("type");
            String content = jsonObject.getString("content");
            String cid = jsonObject.getString("cid");
            String fromUid = jsonObject.getString("fromUid");
            String nickName = jsonObject.getString("nickName");
            String portraitUrl = jsonObject.getString("portraitUrl");
            long chatTime = jsonObject.getLong("chatTime");

            final ChatEntry entry = new ChatEntry(0, true, content, cid, fromUid, nickName, portraitUrl, chatTime);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    arrayList.add(entry);
                    myAdapter.notifyDataSetChanged();
                }
            }, 500);

            acceptChatInfo(cid, fromUid, id, String.valueOf(chatTime), content, "updateChatInfoStatus");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the views of an activity_other_chat row, used for messages from other members.
     */
    private class ViewHolderOne {
        public CircleImageView other_chat_person_image;
        public TextView other_chat_time_text, other_chat_content_text;
        public TextView me_chat_nosend_text;
    }

    /**
     * Holds the views of an activity_me_chat row. me_chat_nosend_text is the marker image for an
     * unsent message and also starts a resend when clicked.
     */
    private class ViewHolderTwo {
        public CircleImageView me_chat_person_image;
        public TextView me_chat_time_text, me_chat_content_text;
        public ImageView me_chat_nosend_text;
    }

    public void initListentener() {

    }

    /**
     * Shows arrayList itself, not a copy, so entries added elsewhere appear after
     * notifyDataSetChanged. Entry type 0 maps to TYPE_ONE (other member) and type 1 maps to
     * TYPE_TWO (own message).
     */
    public class MyAdapter extends BaseAdapter {
        private final int TYPE_COUNT = 2;
        private final int TYPE_ONE = 0;
        private final int TYPE_TWO = 1;
        private Context context;
        private ArrayList<ChatEntry> dataList;
        private LayoutInflater inflater;
        private int currentType;

        public MyAdapter(Context context, ArrayList<ChatEntry> items) {
            this.context = context;
            this.dataList = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            // Any other entry type gives -1. getView's switch then matches no case and returns the
            // view it was passed unchanged.
            switch (dataList.get(position).getType()) {
                case 0:
                    return TYPE_ONE;
                case 1:
                    return TYPE_TWO;

            }

            return -1;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {


            final ChatEntry recruit = dataList.get(position);

            currentType = getItemViewType(position);
            recruit.getNickName();
            final String content = recruit.getContent();
            recruit.getChatTime();
            String img_url = recruit.getPortraitUrl();
            final boolean isSend = recruit.getIsSend();
            ViewHolderOne viewHolderOne;
            ViewHolderTwo viewHolderTwo;
            long value = recruit.getChatTime();
            // The first row is compared against 0, so its gap is the whole epoch time and its
            // timestamp is always shown.
            long prevTime = position > 0 ? dataList.get(position - 1).getChatTime() : 0;
            long value_pre = Math.abs(value - prevTime);

            switch (currentType) {
                case TYPE_ONE:
                    //对ViewHolderOne内部布局进行赋值

                    if (mHashMap.get(position) == null) {
                        viewHolderOne = new ViewHolderOne();
                        view = inflater.inflate(R.layout.activity_other_chat, null);
                        viewHolderOne.other_chat_person_image = (CircleImageView) view.findViewById(R.id.other_chat_person_image);
                        viewHolderOne.other_chat_time_text = (TextView) view.findViewById(R.id.other_chat_time_text);
                        viewHolderOne.other_chat_content_text = (TextView) view.findViewById(R.id.other_chat_content_text);
                        viewHolderOne.me_chat_nosend_text = (TextView) view.findViewById(R.id.me_chat_nosend_text);
                        mHashMap.put(position, view);
                        view.setTag(viewHolderOne);
                    } else {
                        view = mHashMap.get(position);
                        viewHolderOne = (ViewHolderOne) view.getTag();
                    }


                    // Portrait paths of other members are relative and get the picture base URL
                    // prepended.
                    String img_url1 = Constants.MY_BASE_PIC_URL + img_url;
                    // Turns emotion codes in the text into image spans sized for this TextView.
                    viewHolderOne.other_chat_content_text.setText(SpanStringUtils.
                            getEmotionContent(SpanStringUtils.EMOTION_CLASSIC_TYPE, context, viewHolderOne.other_chat_content_text, content));


                    // Hides the time when this message is under a minute after the previous one:
                    // 10:00:00 then 10:00:45 gives 45 seconds, so the time is hidden. INVISIBLE
                    // keeps the row height steady.
                    if ((value_pre / 1000) < 60) {
                        viewHolderOne.other_chat_time_text.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolderOne.other_chat_time_text.setVisibility(View.VISIBLE);
                        // Formats as month-day hour:minute in the device's default time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                        Date d1 = new Date(value);
                        String time = sdf.format(d1);
                        viewHolderOne.other_chat_time_text.setText(time);
                    }

                    // Shows tou_xiang while loading and on failure, caches in memory and on disk,
                    // and decodes as RGB_565, which uses 2 bytes per pixel instead of ARGB_8888's
                    // 4.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.tou_xiang)
                            .showImageOnFail(R.mipmap.tou_xiang)
                            .cacheInMemory(true)
                            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

                    ImageLoader.getInstance().displayImage(img_url1, viewHolderOne.other_chat_person_image, options);


                    break;
                case TYPE_TWO:
                    //对ViewHolderTwo内部布局进行赋值
                    if (mHashMap.get(position) == null) {
                        viewHolderTwo = new ViewHolderTwo();
                        view = inflater.inflate(R.layout.activity_me_chat, null);
                        viewHolderTwo.me_chat_time_text = (TextView) view.findViewById(R.id.me_chat_time_text);
                        viewHolderTwo.me_chat_nosend_text = (ImageView) view.findViewById(R.id.me_chat_nosend_text);
                        viewHolderTwo.me_chat_content_text = (TextView) view.findViewById(R.id.me_chat_content_text);
                        viewHolderTwo.me_chat_person_image = (CircleImageView) view.findViewById(R.id.me_chat_person_image);
                        mHashMap.put(position, view);
                        view.setTag(viewHolderTwo);
                    } else {
                        view = mHashMap.get(position);
                        viewHolderTwo = (ViewHolderTwo) view.getTag();
                    }

                    viewHolderTwo.me_chat_content_text.setText(
                            SpanStringUtils.getEmotionContent(SpanStringUtils.EMOTION_CLASSIC_TYPE, context, viewHolderTwo.me_chat_content_text, content));

                    if ((value_pre / 1000) < 60) {
                        viewHolderTwo.me_chat_time_text.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolderTwo.me_chat_time_text.setVisibility(View.VISIBLE);
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                        Date d1 = new Date(value);
                        String time = sdf.format(d1);
                        viewHolderTwo.me_chat_time_text.setText(time);
                    }

                    // The unsent marker is shown only for messages whose send failed or that were
                    // queued offline.
                    if (!isSend) {
                        viewHolderTwo.me_chat_nosend_text.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderTwo.me_chat_nosend_text.setVisibility(View.GONE);
                    }

                    // Resends this row's text with its position and again_send true, so the
                    // callbacks update this entry's isSend flag instead of appending a new row.
                    viewHolderTwo.me_chat_nosend_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.v("isSend", "isSend=isSend");
                            sendChallengeChat(challengeId, own_id, client_id, content, "groupUserSend", position, true);
                        }
                    });

                    String img_url2 = Constants.MY_BASE_PIC_URL + img_url;

                    DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.tou_xiang)
                            .showImageOnFail(R.mipmap.tou_xiang)
                            .cacheInMemory(true)
                            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

                    // Own rows always show the avatar from own_url, not the entry's portrait path.
                    ImageLoader.getInstance().displayImage(own_url, viewHolderTwo.me_chat_person_image, options2);


                    break;


            }


            return view;
        }
    }


    /**
     * Builds the client only when none exists, so after closeConnect a later call creates a fresh
     * one. Draft_6455 is the RFC 6455 handshake, null means no extra HTTP headers, and 4000 is the
     * connect timeout in milliseconds. Connecting then starts on a background thread.
     */
    private void initSocketClient() throws URISyntaxException {

        if (mWebSocketClient == null) {
            mWebSocketClient = new WebSocketClient(new URI(address), new Draft_6455(), null, 4000) {
                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    Log.d("zzzzz", "serverHandshake=" + serverHandshake.getHttpStatus());
                }

                @Override
                public void onMessage(String s) {
                    Log.d("zzzzz", "onMessage===" + s);
                    JSONObject json;
                    try {
                        json = new JSONObject(s);
                        String type = json.getString("type");
                        // Dispatches on the message type. "init" stores client_id and joins the
                        // group, "ping" is answered with a pong, and "getChallengeInfo" carries a
                        // chat message. Other types are ignored, and unparsable text is only
                        // logged.
                        switch (type) {
                            case "init":
                                client_id = json.getString("client_id");
                                Log.d("zzzzz", "onMessage===" + client_id);
                                // Joining needs the fresh client_id together with challengeId and
                                // id, so it can only happen after the socket's init message.
                                challengeChat("" + challengeId, id, client_id, "joinChallengeGroup");
                                break;
                            case "ping":
                                Log.d("zzzzz", "onMessage===" + "ping");
                                mWebSocketClient.send("{type:pong}");
                                break;
                            case "getChallengeInfo":
                                analyticalData(s);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onClose(int i, String s, boolean b) {
                    // Nulling the client on close lets initSocketClient build a new one later.
                    closeConnect();
                }

                @Override
                public void onError(Exception e) {
                    Log.d("zzzzz", "Exception===" + e.getMessage());
                }
            };
        }
        connect();
    }

    /**
     * Starts the connection from a new thread; results arrive through the client callbacks above.
     */
    private void connect() {
        new Thread() {
            @Override
            public void run() {
                mWebSocketClient.connect();
            }
        }.start();
    }

    /**
     * Exceptions from close, including when the client is already null, are only logged; the
     * finally block always clears the reference.
     */
    private void closeConnect() {
        try {
            mWebSocketClient.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWebSocketClient = null;
        }
    }

    private void sendMsg(String msg) {
        mWebSocketClient.send(msg);

    }

    /**
     * Sets up the horizontal strip of member portraits; the avatar list is refilled by each
     * successful getChatContent response.
     */
    private void initAvatar() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chatRacyclerview.setLayoutManager(mLayoutManager);
        avatar = new ArrayList<>();

        chatAvatarRecylerAdapter = new ChatAvatarRecylerAdapter(getContext(), avatar);
        chatRacyclerview.setAdapter(chatAvatarRecylerAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the socket, clears the loop flag, then interrupts the poll thread so a sleeping
        // poll ends now rather than after its 5-second wait.
        closeConnect();
        is_first = false;
        mThred.interrupt();
        Log.v("is_first", "is_first=" + is_first);

    }


    /**
     * 填充数据
     */
    protected void initDatas() {
        // Builds one tab icon per emotion page: the first gets the emotion icon and starts
        // selected, the others get the plus icon. With replaceFragment's 8 pages that gives 8
        // tabs. The stored selection is reset to 0 to match.
        replaceFragment();
        String flag;
        List<ImageModel> itemList = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.drawable.ic_emotion);
                flag = "经典笑脸";
                imageModel.flag = flag;
                imageModel.isSelected = true;
                itemList.add(imageModel);
            } else {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.drawable.ic_plus);
                flag = "其他笑脸" + i;
                imageModel.flag = flag;
                imageModel.isSelected = false;
                itemList.add(imageModel);
            }
        }
        CurrentPosition = 0;
        SharedPreferencedUtils.setInteger(getActivity(), CURRENT_POSITION_FLAG, CurrentPosition);
        horizontalRecyclerviewAdapter = new HorizontalRecyclerviewAdapter(getActivity(), itemList);
        recyclerview_horizontal.setHasFixedSize(true);
        recyclerview_horizontal.setAdapter(horizontalRecyclerviewAdapter);

        // A one-row grid laid out horizontally, so the tab icons scroll sideways.
        recyclerview_horizontal.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));

        // Reads the previous selection from preferences, unselects it, selects pos, stores pos and
        // redraws both rows. It then switches the pager without animation. Going from tab 0 to tab
        // 3 unselects item 0, selects item 3, stores 3 and shows page 3.
        horizontalRecyclerviewAdapter.setOnClickItemListener(new HorizontalRecyclerviewAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int pos, List<ImageModel> itemList) {
                int currentPosition = SharedPreferencedUtils.getInteger(getActivity(), CURRENT_POSITION_FLAG, 0);
                ImageModel model1 = itemList.get(currentPosition);
                model1.isSelected = false;
                CurrentPosition = pos;
                itemList.get(CurrentPosition).isSelected = true;
                SharedPreferencedUtils.setInteger(getActivity(), CURRENT_POSITION_FLAG, CurrentPosition);
                horizontalRecyclerviewAdapter.notifyItemChanged(currentPosition);
                horizontalRecyclerviewAdapter.notifyItemChanged(CurrentPosition);
                viewPager.setCurrentItem(pos, false);
            }

            @Override
            public void onItemLongClick(View view, int pos, List<ImageModel> itemList) {

            }
        });

    }

    private void replaceFragment() {
        // Cleared first so repeated calls do not stack pages: one classic emotion fragment
        // followed by 7 Fragment1 pages gives 8 pages in all.
        fragments.clear();
        EmotiomComplateFragment fragment1 = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(FragmentFactory.EMOTION_CLASSIC_TYPE);
        fragments.add(fragment1);
        for (int i = 0; i < 7; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("Interge", "Fragment-" + i);
            Fragment1 fragment = (Fragment1) Fragment1.newInstance(Fragment1.class, bundle);
            fragments.add(fragment);
        }
        // Uses the activity's fragment manager, not this fragment's child manager.
        NoHorizontalScrollerVPAdapter adapter = new NoHorizontalScrollerVPAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }


    /**
     * Posts the group join as form fields (cid, uid, client_id, method) to communication.php. The
     * response status is parsed but nothing follows from it, and network errors are only logged.
     */
    private void challengeChat(final String cid, final String uid, final String client_id, final String method) {

        final HashMap<String, String> map = new HashMap<>();
        String url = Constants.MY_BASE_URL + "communication.php";


        map.put("cid", cid);
        map.put("uid", uid);
        map.put("client_id", client_id);
        map.put("method", method);


        //post请求
        StringRequest request = new StringRequest(StringRequest.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String s) {
                        Log.d(TAG, "s====" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            String status = json.getString("status");
                            if (status.equals("0")) {

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                Log.e("volleyerror", "erro2=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };

        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(request);

    }


    /**
     * Posts a chat message and records the outcome in arrayList. Status "0" marks the entry at
     * position as sent for a resend, or appends a sent own entry for a new message. Any other
     * status or a network error marks a resent entry unsent, or appends a new unsent entry, so the
     * row offers a resend.
     */
    private void sendChallengeChat(final String cid, final String uid, final String client_id, final String content, String method, final int position, final boolean again_send) {

        final HashMap<String, String> map = new HashMap<>();
        String url = Constants.MY_BASE_URL + "communication.php";


        map.put("cid", cid);
        map.put("uid", uid);
        map.put("client_id", client_id);
        map.put("content", content);
        map.put("method", method);

        Log.d("own_content", "own_content=" + content);

        //post请求
        StringRequest request = new StringRequest(StringRequest.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String s) {
                        Log.d(TAG, "s====send" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            String status = json.getString("status");
                            if (status.equals("0")) {
                                if (again_send) {
                                    arrayList.get(position).setIsSend(true);
                                } else {
                                    arrayList.add(new ChatEntry(1, true, content, challengeId, own_id, own_name, own_url, System.currentTimeMillis()));
                                }

                                myAdapter.notifyDataSetChanged();
                            } else {
                                if (again_send) {
                                    arrayList.get(position).setIsSend(false);
                                } else {
                                    arrayList.add(new ChatEntry(1, false, content, cid, own_id, own_name, own_url, System.currentTimeMillis()));
                                }
                                myAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {

                if (again_send) {
                    arrayList.get(position).setIsSend(false);
                } else {
                    arrayList.add(new ChatEntry(1, false, content, cid, own_id, own_name, own_url, System.currentTimeMillis()));
                }
                myAdapter.notifyDataSetChanged();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };

        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(request);

    }


    /**
     * Fetches chat records with Retrofit asynchronously; an empty body is ignored and failures are
     * only logged. On status "0" the member avatars are replaced each time, while the message
     * history is added only once.
     */
    private void getChatContent(final String cid, final String uid, int start, int count, String method) {


        Call<ChatContent> call = MyApplication.getNetLink().getChatContent(cid, uid, start, count, method);

        call.enqueue(new Callback<ChatContent>() {
            @Override
            public void onResponse(final Call<ChatContent> call, final retrofit2.Response<ChatContent> response) {
                if (null == response.body()) {
                    return;
                }
                Log.i("getChatContent", "getChatContent=" + response.body().toString());
                if ((response.body().getStatus()).equals("0")) {


                    List<ChatContent.ChallengeMemberArrBean> challengeMemberArr = response.body().getChallengeMemberArr();


                    avatar.clear();
                    for (int j = 0; j < challengeMemberArr.size(); j++) {
                        avatar.add(challengeMemberArr.get(j).getPortraitUrl());
                    }

                    chatAvatarRecylerAdapter.notifyDataSetChanged();
                    if (!is_reciver) {
                        is_reciver = true;
                        List<ChatContent.ChatInfoArrBean> chatInfoArr = response.body().getChatInfoArr();
                        // Walks the server array from last to first, so its last element becomes
                        // the first row. Records whose fromUid differs from id become other-member
                        // rows (type 0) and the rest own rows (type 1), all marked sent. A
                        // chatTime that is not a number throws NumberFormatException.
                        for (int i = chatInfoArr.size() - 1; i >= 0; i--) {
                            if (!id.equals(chatInfoArr.get(i).getFromUid())) {
                                arrayList.add(new ChatEntry(0, true, chatInfoArr.get(i).getContent(), cid, chatInfoArr.get(i).getFromUid(), chatInfoArr.get(i).getNickName(), chatInfoArr.get(i).getPortraitUrl(), Long.valueOf(chatInfoArr.get(i).getChatTime())));
                            } else {
                                arrayList.add(new ChatEntry(1, true, chatInfoArr.get(i).getContent(), cid, chatInfoArr.get(i).getFromUid(), chatInfoArr.get(i).getNickName(), chatInfoArr.get(i).getPortraitUrl(), Long.valueOf(chatInfoArr.get(i).getChatTime())));
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                        // Scrolls to the newest row; with an empty list the index is -1.
                        listview.setSelection(arrayList.size() - 1);

                    }

                }
            }

            @Override
            public void onFailure(final Call<ChatContent> call, final Throwable throwable) {
                Log.i(TAG, "response-------failure---" + throwable.getMessage());
            }
        });
    }

    /**
     * Posts a receipt for a received message (cid, fromUid, own uid, chatTime, content, method).
     * The response is parsed without further effect, and errors are only logged.
     */
    private void acceptChatInfo(final String cid, final String fromUid, final String uid, final String chatTime, final String content, String method) {

        final HashMap<String, String> map = new HashMap<>();
        String url = Constants.MY_BASE_URL + "communication.php";


        map.put("cid", cid);
        map.put("fromUid", fromUid);
        map.put("uid", uid);
        map.put("chatTime", chatTime);
        map.put("content", content);
        map.put("method", method);


        //post请求
        StringRequest request = new StringRequest(StringRequest.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String s) {
                        Log.d(TAG, "s====send" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            String status = json.getString("status");
                            if (status.equals("0")) {


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                Log.e("volleyerror", "erro2=" + volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };

        VolleySingleton.getVolleySingleton(getContext()).addToRequestQueue(request);

    }


}

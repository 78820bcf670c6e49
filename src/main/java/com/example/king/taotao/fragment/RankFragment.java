/*
 * Shows a challenge leaderboard. The first three users fill a podium of name, avatar and score
 * views, and every user, including those three, fills a list below it. ButterKnife injects the
 * views in onCreateView and releases them in onDestroyView. Each onResume schedules initEven one
 * second later on mHandler, and onPause cancels it. initEven asks the host activity, through
 * TransPrama, for the challenge type and the rank data, then calls setHonor and builds
 * MyListAapter. The challenge type string picks the score format in both the podium and the list,
 * and the "per" preference picks the unit labels and the multiplier.
 */
package com.example.king.taotao.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.king.taotao.R;
import com.example.king.taotao.activity.ChallengePersonActivity;
import com.example.king.taotao.bean.ChallengeRank;
import com.example.king.taotao.bean.TransPrama;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.ScrollViewListViewTogether;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must implement TransPrama, because initEven and onViewClicked cast
 * getActivity() to it without any check, so any other host throws ClassCastException.
 */
public class RankFragment extends Fragment {


    /**
     * Podium views: the fields with One in their names show userArr index 0, the unsuffixed
     * rankNameText and rankScoreText together with rankAvatarTwo show index 1, and the fields with
     * Three show index 2.
     */
    @BindView(R.id.rank_score_text)
    TextView rankScoreText;
    @BindView(R.id.rank_name_text)
    TextView rankNameText;
    @BindView(R.id.rank_rl_two)
    RelativeLayout rankRlTwo;
    @BindView(R.id.rank_avatar_two)
    CircleImageView rankAvatarTwo;
    @BindView(R.id.rank_score_one_text)
    TextView rankScoreOneText;
    @BindView(R.id.rank_name_one_text)
    TextView rankNameOneText;
    @BindView(R.id.rank_rl_one)
    RelativeLayout rankRlOne;
    @BindView(R.id.rank_avatar_one)
    CircleImageView rankAvatarOne;
    @BindView(R.id.rank_score_three_text)
    TextView rankScoreThreeText;
    @BindView(R.id.rank_name_three_text)
    TextView rankNameThreeText;
    @BindView(R.id.rank_rl_three)
    RelativeLayout rankRlThree;
    @BindView(R.id.rank_avatar_three)
    CircleImageView rankAvatarThree;
    /**
     * Lists every entry of the rank data, not only the users below third place.
     */
    @BindView(R.id.rank_listview)
    ListView rankListview;
    /**
     * Shown only for the "challenge time" and "challenge distance" types; a click hands control to
     * the activity's transIntent.
     */
    @BindView(R.id.again_challenge)
    Button again_challenge;
    private Unbinder bind;
    /**
     * Raw List backing the adapter, replaced with a new list on each initEven run; getView casts
     * each element to ChallengeRank.UserArrBean.
     */
    private List mlistData;
    private MyListAapter myListAapter;
    /**
     * Main-thread handler used only to delay initEven; onPause clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Challenge type read from the activity in initEven; setHonor and getView compare it against
     * fixed strings, so neither may run before initEven sets it.
     */
    private String challengeString;
    /**
     * Multiplier applied to every parsed score: 0.62 when the "per" preference is true, otherwise
     * 1; e.g. a distance score of "10" shows as 6.20 followed by the per_mile label.
     */
    private double num;
    /**
     * Cached "per" preference; true selects the per_mile and per_mile_h labels and the 0.62
     * factor.
     */
    private boolean per_km_mile;
    /**
     * Set in onActivityCreated, but initEven reads MyApplication.preferences directly.
     */
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_rank, container, false);
        // Fills every @BindView field and wires the again_challenge click; the returned Unbinder
        // is kept for onDestroyView.
        bind = ButterKnife.bind(this, inflate);

        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preferences = MyApplication.preferences;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rank data is read 1000 ms after each resume and redrawn on every resume, not only the
        // first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                initEven();
            }
        }, 1000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing all pending runnables stops a scheduled initEven from running while the
        // fragment is paused or after its views are unbound.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs; a change in visibility does not reload data, which happens only through
        // onResume.
        Log.v("hidden", "hidden=" + hidden);
    }

    /**
     * Reads the unit preference, resets the list data, sets the button's visibility from the
     * challenge type, and fills the podium and list when the activity returns rank data.
     * transChallengeType must not return null, since equals is called on it. A null ChallengeRank
     * leaves the podium and list as an earlier run left them.
     */
    private void initEven() {
        per_km_mile = MyApplication.preferences.getBoolean("per", false);
        if (per_km_mile) {
            this.num = 0.62;
        }else {
            this.num =1;
        }
        mlistData = new ArrayList();
        challengeString = ((TransPrama) getActivity()).transChallengeType();
        // Types not named in these branches leave the button's visibility as it was.
        if (challengeString.equals("daily distance") || challengeString.equals("daily speed") ||
                challengeString.equals("weekly distance") || challengeString.equals("weekly speed")) {
            again_challenge.setVisibility(View.GONE);
        } else if (challengeString.equals("challenge time")) {
            again_challenge.setVisibility(View.VISIBLE);
        } else if (challengeString.equals("challenge distance")) {
            again_challenge.setVisibility(View.VISIBLE);
        }
        ChallengeRank challengeRank = ((TransPrama) getActivity()).transRank();
        if (challengeRank != null) {
            Log.d("challengeRank", "challengeRank=" + challengeRank.toString());
            // setHonor and the adapter read the same userArr in the same order, so the podium and
            // the first list rows show the same users.
            setHonor(challengeRank.getUserArr());
            mlistData.clear();
            mlistData.addAll(challengeRank.getUserArr());
            // A new adapter is built on every run. Calling notifyDataSetChanged before setAdapter
            // reaches no observers yet, and setAdapter itself makes the ListView read the data.
            myListAapter = new MyListAapter();
            myListAapter.notifyDataSetChanged();
            rankListview.setAdapter(myListAapter);
            // Runs after setAdapter, so it works on rows built from the new data.
            ScrollViewListViewTogether.setListViewHeightBasedOnChildren(rankListview);
        }
    }


    /**
     * Wired by RankFragment_ViewBinding through a debounced click listener.
     */
    @OnClick(R.id.again_challenge)
    public void onViewClicked() {
        ((TransPrama) getActivity()).transIntent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; this is why onPause cancels any pending initEven, which
        // would otherwise touch these views.
        bind.unbind();
    }

    /*设置荣誉*/
    private void setHonor(List<ChallengeRank.UserArrBean> userArr) {
        // Fills the podium from the start of userArr: three or more users fill all three places,
        // exactly two fill the first two, one fills only the first, and an empty list changes
        // nothing. Places without a user keep their previous contents. Avatars load through
        // Picasso from Constants.MY_BASE_PIC_URL plus the portrait path and show tou_xiang until
        // they are loaded.
        String nikeName;
        String headimage;
        String score;
        String image_url;
        String nikeName_two;
        String headimage_two;
        String score_two;
        String image_url_two;
        // The size checks are nested, over 1 and then over 2, so the inner else handles exactly
        // two users.
        if (userArr.size() > 1) {
            if (userArr.size() > 2) {
                ChallengeRank.UserArrBean userArrBean = userArr.get(0);
                nikeName = userArrBean.getNickName();
                headimage = userArrBean.getPortraitUrl();
                score = userArrBean.getScore();
                image_url = Constants.MY_BASE_PIC_URL + headimage;

                ChallengeRank.UserArrBean userArrBean_two = userArr.get(1);
                nikeName_two = userArrBean_two.getNickName();
                headimage_two = userArrBean_two.getPortraitUrl();
                score_two = userArrBean_two.getScore();
                image_url_two = Constants.MY_BASE_PIC_URL + headimage_two;

                ChallengeRank.UserArrBean userArrBean_three = userArr.get(2);
                String three_name = userArrBean_three.getNickName();
                String three_image = userArrBean_three.getPortraitUrl();
                String three_score = userArrBean_three.getScore();
                String three_image_url = Constants.MY_BASE_PIC_URL + three_image;

                rankNameOneText.setText("" + nikeName);
                Picasso.with(getContext()).load(image_url).placeholder(R.mipmap.tou_xiang).into(rankAvatarOne);

                rankNameText.setText("" + nikeName_two);
                Picasso.with(getContext()).load(image_url_two).placeholder(R.mipmap.tou_xiang).into(rankAvatarTwo);

                rankNameThreeText.setText("" + three_name);
                Picasso.with(getContext()).load(three_image_url).placeholder(R.mipmap.tou_xiang).into(rankAvatarThree);
                // Distance-style types print two decimals after scaling by num, and a null score
                // prints 0.00. Scores must parse with Double.valueOf, or NumberFormatException is
                // thrown; e.g. "3.456" with num 1 prints 3.46 followed by per_km.
                if (challengeString.equals("daily distance") || challengeString.equals("challenge time") || challengeString.equals("weekly distance")) {
                    if (per_km_mile) {
                        rankScoreOneText.setText(String.format("%.2f",score != null ? Double.valueOf(score)*num :0.0)+getActivity().getResources().getString(R.string.per_mile));
                        rankScoreText.setText(String.format("%.2f",score_two != null ? Double.valueOf(score_two)*num :0.0)+getActivity().getResources().getString(R.string.per_mile));
                        rankScoreThreeText.setText(String.format("%.2f",three_score != null ? Double.valueOf(three_score)*num :0.0) + getActivity().getResources().getString(R.string.per_mile));
                    }else {
                        rankScoreOneText.setText(String.format("%.2f",score != null ? Double.valueOf(score)*num :0.0)+getActivity().getResources().getString(R.string.per_km));
                        rankScoreText.setText(String.format("%.2f",score_two != null ? Double.valueOf(score_two)*num :0.0)+getActivity().getResources().getString(R.string.per_km));
                        rankScoreThreeText.setText(String.format("%.2f",three_score != null ? Double.valueOf(three_score)*num :0.0) + getActivity().getResources().getString(R.string.per_km));
                    }
                } else if (challengeString.equals("daily speed") || challengeString.equals("weekly speed")) {
                    if (per_km_mile) {
                        rankScoreOneText.setText(String.format("%.1f", score == null ? 0.0 : Double.valueOf(score)*num) + getActivity().getResources().getString(R.string.per_mile_h));
                        rankScoreText.setText(String.format("%.1f", score_two == null ? 0.0 : Double.valueOf(score_two)*num) + getActivity().getResources().getString(R.string.per_mile_h));
                        rankScoreThreeText.setText(String.format("%.1f", three_score == null ? 0.0 : Double.valueOf(three_score)*num) + getActivity().getResources().getString(R.string.per_mile_h));
                    }else {
                        rankScoreOneText.setText(String.format("%.1f", score == null ? 0.0 : Double.valueOf(score)*num) + getActivity().getResources().getString(R.string.per_km_h));
                        rankScoreText.setText(String.format("%.1f", score_two == null ? 0.0 : Double.valueOf(score_two)*num) + getActivity().getResources().getString(R.string.per_km_h));
                        rankScoreThreeText.setText(String.format("%.1f", three_score == null ? 0.0 : Double.valueOf(three_score)*num) + getActivity().getResources().getString(R.string.per_km_h));
                    }
                } else if (challengeString.equals("challenge distance")) {
                    rankScoreOneText.setText("" + score + "s");
                    rankScoreText.setText("" + score_two + "s");
                    rankScoreThreeText.setText("" + three_score + "s");
                }
            } else {
                ChallengeRank.UserArrBean userArrBean = userArr.get(0);
                nikeName = userArrBean.getNickName();
                headimage = userArrBean.getPortraitUrl();
                score = userArrBean.getScore();
                image_url = Constants.MY_BASE_PIC_URL + headimage;


                ChallengeRank.UserArrBean userArrBean_two = userArr.get(1);
                nikeName_two = userArrBean_two.getNickName();
                headimage_two = userArrBean_two.getPortraitUrl();
                score_two = userArrBean_two.getScore();
                image_url_two = Constants.MY_BASE_PIC_URL + headimage_two;

                rankNameOneText.setText("" + nikeName);
                Picasso.with(getContext()).load(image_url).placeholder(R.mipmap.tou_xiang).into(rankAvatarOne);

                rankNameText.setText("" + nikeName_two);
                Picasso.with(getContext()).load(image_url_two).placeholder(R.mipmap.tou_xiang).into(rankAvatarTwo);
                if (challengeString.equals("daily distance") || challengeString.equals("challenge time") || challengeString.equals("weekly distance")) {
                    if (per_km_mile) {
                        rankScoreOneText.setText(String.format("%.2f",score != null ? Double.valueOf(score)*num :0.0)+getActivity().getResources().getString(R.string.per_mile));
                        rankScoreText.setText(String.format("%.2f",score_two != null ? Double.valueOf(score_two)*num :0.0)+getActivity().getResources().getString(R.string.per_mile));
                    }else {
                        rankScoreOneText.setText(String.format("%.2f",score == null ? 0.0 :Double.valueOf(score)*num)+getActivity().getResources().getString(R.string.per_km));
                        rankScoreText.setText(String.format("%.2f",score_two != null ? Double.valueOf(score_two)*num :0.0)+getActivity().getResources().getString(R.string.per_km));
                    }

                } else if (challengeString.equals("daily speed") || challengeString.equals("weekly speed")) {
                    if (per_km_mile) {
                        rankScoreOneText.setText(String.format("%.1f", score == null ? 0.0 : Double.valueOf(score)*num) + getActivity().getResources().getString(R.string.per_mile_h));
                        rankScoreText.setText(String.format("%.1f", score_two != null ? Double.valueOf(score_two)*num : 0.0) + getActivity().getResources().getString(R.string.per_mile_h));
                    }else {
                        rankScoreOneText.setText(String.format("%.1f", score == null ? 0.0 : Double.valueOf(score)*num) + getActivity().getResources().getString(R.string.per_km_h));
                        rankScoreText.setText(String.format("%.1f", score_two != null ? Double.valueOf(score_two)*num : 0.0) + getActivity().getResources().getString(R.string.per_km_h));
                    }
                } else if (challengeString.equals("challenge distance")) {
                    rankScoreOneText.setText("" + score + "s");
                    rankScoreText.setText("" + score_two + "s");
                }
            }
        } else if (!userArr.isEmpty()) {
            ChallengeRank.UserArrBean userArrBean = userArr.get(0);
            nikeName = userArrBean.getNickName();
            headimage = userArrBean.getPortraitUrl();
            score = userArrBean.getScore();
            image_url = Constants.MY_BASE_PIC_URL + headimage;
            rankNameOneText.setText("" + nikeName);
            Picasso.with(getContext()).load(image_url).placeholder(R.mipmap.tou_xiang).into(rankAvatarOne);
            if (challengeString.equals("daily distance") || challengeString.equals("challenge time") || challengeString.equals("weekly distance")) {
                if (per_km_mile) {
                    rankScoreOneText.setText(String.format("%.2f",score != null ? Double.valueOf(score)*num :0.0)+getActivity().getResources().getString(R.string.per_mile));
                }else {
                    rankScoreOneText.setText(String.format("%.2f",score != null ? Double.valueOf(score)*num :0.0)+ getActivity().getResources().getString(R.string.per_km));
                }
            } else if (challengeString.equals("daily speed") || challengeString.equals("weekly speed")) {
                if (per_km_mile) {
                    rankScoreOneText.setText(String.format("%.1f", score == null ? 0.0 : Double.valueOf(score)*num) + getActivity().getResources().getString(R.string.per_mile_h));
                }else {
                    rankScoreOneText.setText(String.format("%.1f", score == null ? 0.0 : Double.valueOf(score)*num) + getActivity().getResources().getString(R.string.per_km_h));
                }

            } else if (challengeString.equals("challenge distance")) {
                rankScoreOneText.setText("" + score + "s");
            }
        }
    }

    /**
     * Adapter over mlistData. It reads challengeString, per_km_mile and num from the fragment, so
     * rows are formatted with whatever initEven last set.
     */
    class MyListAapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int i) {
            if (mlistData == null) {
                return 0;
            } else {
                return mlistData.get(i);
            }
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; nothing here relies on row ids.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are inflated only when the ListView has no view to recycle; the ViewHolder
            // stored in the view's tag saves repeating findViewById for recycled rows.
            ViewHolder holder = null;
            if (view == null) {
                // Inflating with a null parent means the layout params on rank_item's root are not
                // applied.
                view = LayoutInflater.from(getContext()).inflate(R.layout.rank_item, null);
                holder = new ViewHolder();
                holder.item_4_image = (CircleImageView) view.findViewById(R.id.item_4_image);
                holder.person_per = (LinearLayout) view.findViewById(R.id.person_per);
                holder.item_4_pai_ming = (TextView) view.findViewById(R.id.item_4_pai_ming);
                holder.item_4_name = (TextView) view.findViewById(R.id.item_4_name);
                holder.item_4_distance = (TextView) view.findViewById(R.id.item_4_distance);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Name, rank, score, image and click listener are set again on every bind, so a
            // recycled row drops those values of the user it showed before.
            ChallengeRank.UserArrBean userArrBean = (ChallengeRank.UserArrBean) mlistData.get(i);
            String nickName = userArrBean.getNickName();
            String ranking = userArrBean.getRanking();
            String portrait_url = userArrBean.getPortraitUrl();
            String score = userArrBean.getScore();
            final String friend_id = userArrBean.getId();
            holder.item_4_name.setText(nickName);
            holder.item_4_pai_ming.setText("" + ranking);

            // Same type-to-format rules as setHonor; e.g. a daily distance score of "3.456" with
            // num 1 shows 3.46 followed by per_km.
            if (challengeString.equals("daily distance") || challengeString.equals("challenge time") || challengeString.equals("weekly distance")) {
                if (per_km_mile) {
                    holder.item_4_distance.setText(String.format("%.2f",score != null ? Double.valueOf(score)*num :0.0)+getActivity().getResources().getString(R.string.per_mile));
                }else {
                    holder.item_4_distance.setText(String.format("%.2f",score != null ? Double.valueOf(score)*num :0.0)+getActivity().getResources().getString(R.string.per_km));
                }
            } else if (challengeString.equals("daily speed") || challengeString.equals("weekly speed")) {
                if (per_km_mile) {
                    holder.item_4_distance.setText(String.format("%.1f", score != null ? Double.valueOf(score)*num : 0.0) + getActivity().getResources().getString(R.string.per_mile_h));
                }else {
                    holder.item_4_distance.setText(String.format("%.1f", score != null ? Double.valueOf(score)*num : 0.0) + getActivity().getResources().getString(R.string.per_km_h));
                }
            } else if (challengeString.equals("challenge distance")) {
                holder.item_4_distance.setText("" + score + "s");
            }
            String image_url = Constants.MY_BASE_PIC_URL + portrait_url;
            // Built anew on each getView call. tou_xiang shows while loading and on failure, and
            // RGB_565 stores two bytes per pixel instead of the four that ARGB_8888 uses.
            DisplayImageOptions builder = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.tou_xiang)
                    .showImageOnFail(R.mipmap.tou_xiang)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).

                            build();
            ImageLoader.getInstance().displayImage(image_url, holder.item_4_image, builder);

            // A new listener on each bind captures this row's friend_id, so a recycled row opens
            // the user it now shows.
            holder.person_per.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ChallengePersonActivity.class);
                    startActivity(intent.putExtra("friendId", friend_id));
                }
            });
            return view;
        }
    }

    /**
     * Holds the child views of one row and is stored as that row view's tag.
     */
    public static class ViewHolder {
        CircleImageView item_4_image;
        TextView item_4_pai_ming;
        TextView item_4_name;
        TextView item_4_distance;
        LinearLayout person_per;
    }

}

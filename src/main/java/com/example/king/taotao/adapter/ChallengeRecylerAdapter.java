package com.example.king.taotao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.bean.AllChallenge;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.customeview.ShowAutoTimeTextView;
import com.example.king.taotao.utils.Constants;

import java.util.List;

/**
 * Holds the caller's list itself, so removeData also changes the caller's list.
 */
public class ChallengeRecylerAdapter extends RecyclerView.Adapter<ChallengeRecylerAdapter.ViewHolder> {

    private List<AllChallenge.ChallengeArrBean> mListData;

    private Context mContext;

    private ChallengeRecylerAdapter.onItemClickListener itemClickListener;

    public ChallengeRecylerAdapter(Context context, List<AllChallenge.ChallengeArrBean> listData) {
        mListData = listData;
        mContext = context;
    }

    /**
     * Both callbacks receive the layout position and the item's id. A plain click also gets the
     * challenge type and the unread count.
     */
    public interface onItemClickListener {
        void onItemClick(int pos, View v, String id, String type, int newInfNum);

        void onLongItemClick(int pos, View v, String id);
    }


    /**
     * Click and long click share one listener field, so whichever setter runs last replaces the
     * other.
     */
    public void addItemClickListener(ChallengeRecylerAdapter.onItemClickListener listener) {
        itemClickListener = listener;
    }

    public void addLongItemClickListener(ChallengeRecylerAdapter.onItemClickListener listener) {
        itemClickListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        @BindView(R.id.info_text)
        TextView info_text;
        @BindView(R.id.tou_xiang)
        CircleImageView tou_xiang;
        @BindView(R.id.challenge_name)
        TextView challenge_name;
        @BindView(R.id.challenge_gz)
        TextView challenge_gz;
        @BindView(R.id.shen_yu_time)
        ShowAutoTimeTextView shen_yu_time;
        @BindView(R.id.long_challenge)
        RelativeLayout long_challenge;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getLayoutPosition();
            String id = mListData.get(position).getId();
            String type = mListData.get(position).getChallengeType();
            int newInfo = mListData.get(position).getNewChatInfo();
            itemClickListener.onItemClick(position, v, id, type, newInfo);

        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getLayoutPosition();
            String id = mListData.get(pos).getId();
            itemClickListener.onLongItemClick(pos, v, id);
            // Returning true consumes the long press, so the ordinary click does not also fire.
            return true;
        }
    }

    /**
     * Removes one entry from the shared list and animates only that removal. position must be
     * within the list.
     */
    public void removeData(int position) {
        mListData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ChallengeRecylerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_challenge, null);
        ChallengeRecylerAdapter.ViewHolder viewHolder = new ChallengeRecylerAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ChallengeRecylerAdapter.ViewHolder holder, int position) {

        if (holder instanceof ChallengeRecylerAdapter.ViewHolder) {
            // Holders are marked not recyclable, so each one keeps its own countdown state.
            holder.setIsRecyclable(false);


            AllChallenge.ChallengeArrBean item = mListData.get(position);
            String challenge_id = item.getId();
            String type = item.getChallengeType();
            String headPic = item.getPortraitUrl();
            int time = item.getSurplusTime();
            int count = item.getCount();
            int info_num = item.getNewChatInfo();

            String startDate = Constants.MY_BASE_PIC_URL + headPic;

            // The unread badge is hidden at 0 or below. Above 99 it shows the count with "+", for
            // example 150 shows "150+".
            if (info_num > 0) {
                if (info_num > 99) {
                    holder.info_text.setText(info_num + "+");
                } else {
                    holder.info_text.setText(info_num + "");
                }
                holder.info_text.setVisibility(View.VISIBLE);
            } else {
                holder.info_text.setVisibility(View.GONE);
            }

            // Types must match exactly. Any other value falls through to the last branch.
            if (type.equals("daily distance")) {
                holder.challenge_name.setText(R.string.text_13);
                holder.tou_xiang.setImageResource(R.mipmap.challenge_3);
            } else if (type.equals("daily speed")) {
                holder.challenge_name.setText(R.string.text_14);
                holder.tou_xiang.setImageResource(R.mipmap.challenge_4);
            } else if (type.equals("weekly distance")) {
                holder.challenge_name.setText(R.string.text_15);
                holder.tou_xiang.setImageResource(R.mipmap.challenge_5);
            } else if (type.equals("weekly speed")) {
                holder.challenge_name.setText(R.string.text_16);
                holder.tou_xiang.setImageResource(R.mipmap.challenge_6);
            } else if (type.equals("challenge time")) {
                holder.challenge_name.setText(R.string.text_11);
                holder.tou_xiang.setImageResource(R.mipmap.challenge_1);
            } else {
                holder.challenge_name.setText(R.string.text_12);
                holder.tou_xiang.setImageResource(R.mipmap.challenge_2);
            }

            // A zero or negative count shows "--".
            if (count > 0) {
                holder.challenge_gz.setText(count + "");
            } else {
                holder.challenge_gz.setText("--");
            }

            // A positive time starts the countdown only if it is not already running, so rebinding
            // never restarts it. -1 shows a fixed text, and any other value shows zeros.
            if (time > 0) {
                if (!holder.shen_yu_time.isRun()) {
                    holder.shen_yu_time.setTime(time);
                    holder.shen_yu_time.beginRun();
                }
            } else if (time == -1) {
                holder.shen_yu_time.setText(mContext.getResources().getText(R.string.text_175));
            } else {
                holder.shen_yu_time.setText("00:00:00");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }
}

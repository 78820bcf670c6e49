/*
 * Feeds a RecyclerView of round portraits. Each item is a path string that is appended to
 * Constants.MY_BASE_PIC_URL and passed to Universal Image Loader's shared ImageLoader, which fills
 * the holder's CircleImageView asynchronously with the options below. The list is kept by
 * reference, so after the caller changes it the caller must notify the adapter.
 */
package com.example.king.taotao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.king.taotao.R;
import com.example.king.taotao.customeview.CircleImageView;
import com.example.king.taotao.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The strip of the chat members' portraits. The items are relative portrait paths, loaded from
 * Constants.MY_BASE_PIC_URL + path; the default avatar shows while loading or on failure.
 */
public class ChatAvatarRecylerAdapter extends RecyclerView.Adapter<ChatAvatarRecylerAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<String> avatars;
    /**
     * Shared by every row. The default portrait shows while loading and after a failure, and
     * images are cached in memory and on disk. RGB_565 uses two bytes per pixel instead of four
     * and drops alpha.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.tou_xiang)
            .showImageOnFail(R.mipmap.tou_xiang)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public ChatAvatarRecylerAdapter(Context context, ArrayList<String> avatars) {
        this.context = context;
        this.avatars = avatars;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_avatar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // For the path "a.jpg" the request is MY_BASE_PIC_URL + "a.jpg". A null element turns into
        // the text "null" at the end of the base URL.
        ImageLoader.getInstance().displayImage(Constants.MY_BASE_PIC_URL + avatars.get(position), holder.avatar, options);
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.chat_avatar_image);
        }
    }
}

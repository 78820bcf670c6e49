/*
 * Backs an AdapterView of images. Each cell joins a path to Constants.MY_BASE_PIC_URL and the
 * shared ImageLoader shows it in the cell's ImageView. getItem returns the raw path and getItemId
 * returns the position, so ids change whenever the list order changes.
 */
package com.example.king.taotao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The pictures of a post, one cell each. The items are relative picture paths, loaded from
 * Constants.MY_BASE_PIC_URL + path.
 */
public class NoScrollGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> imageUrls;
    /**
     * A light grey placeholder shows while loading and on failure. Images are cached in memory and
     * on disk and decoded as RGB_565, which uses half the memory per pixel of ARGB_8888.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(new ColorDrawable(Color.LTGRAY))
            .showImageOnFail(new ColorDrawable(Color.LTGRAY))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public NoScrollGridAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public String getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when one is passed in, and a new one is inflated only
        // otherwise. attachToRoot is false because the AdapterView adds the view itself, and
        // attaching it here would throw.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_no_scroll_grid, parent, false);
        }
        // The ImageView is looked up on every call because no holder is kept. The new request for
        // a reused ImageView replaces the picture left from the cell's old position.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.no_scroll_grid_image);
        ImageLoader.getInstance().displayImage(Constants.MY_BASE_PIC_URL + imageUrls.get(position), imageView, options);
        return convertView;
    }
}

/*
 * Shows one full-screen picture for an image pager. newInstance puts the URL in the fragment's
 * arguments, and onCreateView reads it back after binding the ImageView and hands it to
 * ImageLoader.
 */
package com.example.king.taotao.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of ImagePagerActivity: a single picture loaded from the full URL in argument "url".
 */
public class ImageDetailFragment extends Fragment {
    @BindView(R.id.image_detail)
    ImageView imageDetail;

    /**
     * The URL goes in the arguments Bundle because the framework restores that Bundle when it
     * rebuilds the fragment; a fragment not made here has no "url" argument.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        ButterKnife.bind(this, view);
        // Caching in memory and on disk lets a page that was swiped away reload without another
        // download.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Loading runs asynchronously; the ImageView fills in once the picture arrives.
        ImageLoader.getInstance().displayImage(getArguments().getString("url"), imageDetail, options);
        return view;
    }
}

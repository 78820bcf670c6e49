package com.example.king.taotao.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;

import java.util.ArrayList;

/**
 * Full-screen picture viewer. Extra "image_urls" is the post's list of relative picture paths (an
 * ArrayList<String> put as Serializable) and "image_index" the page to open first. Each page is
 * an ImageDetailFragment loading Constants.MY_BASE_PIC_URL + path.
 */
public class ImagePagerActivity extends AppCompatActivity {
    @BindView(R.id.image_pager)
    ViewPager imagePager;

    private ArrayList<String> urls;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        urls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);
        imagePager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageDetailFragment.newInstance(Constants.MY_BASE_PIC_URL + urls.get(position));
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        imagePager.setCurrentItem(index);
    }
}

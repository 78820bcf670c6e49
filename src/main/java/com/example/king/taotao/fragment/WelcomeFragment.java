/*
 * Shows one page of the welcome guide, chosen by the "Welcome" argument ("One" to "Four"), which
 * sets its two images and two texts. When the page's first image is clicked, onViewClicked marks
 * the first launch as done and opens LoginRegisterActivity. It then finishes the host activity, so
 * the guide is left behind.
 */
package com.example.king.taotao.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.activity.LoginRegisterActivity;
import com.example.king.taotao.utils.Constants;
import com.example.king.taotao.utils.MyApplication;

public class WelcomeFragment extends Fragment {

    ImageView  welImage1;
    TextView welText1;
    TextView welText2;
    ImageView welImage2;
    private SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        ButterKnife.bind(this, view);

        // The editor is taken once here and kept for onViewClicked, which writes through it.
        editor = MyApplication.preferences.edit();

        Bundle arguments = getArguments();
        // An argument bundle is required. A missing key gives "", which matches no case, so the
        // layout's own images and texts stay.
        String welcome = arguments.getString("Welcome", "");

        switch (welcome) {
            case "One":


                welImage1.setImageResource(R.mipmap.wel1);
                welText1.setText(R.string.text_66);
                welText2.setText(R.string.text_67);
                welImage2.setImageResource(R.mipmap.guide1);
                break;

            case "Two":
                welImage1.setImageResource(R.mipmap.wel2);
                welText1.setText(R.string.text_68);
                welText2.setText(R.string.text_69);
                welImage2.setImageResource(R.mipmap.guide2);
                break;
            case "Three":

                welImage1.setImageResource(R.mipmap.blue_icon);
                welText1.setText(R.string.text_70);
                welText2.setText(R.string.text_71);
                welImage2.setImageResource(R.mipmap.guide3);
                break;
            case "Four":

                welImage1.setImageResource(R.mipmap.wel4_all);
                welText1.setText(R.string.wel4_text_title);
                welText2.setText(R.string.wel4_text_content);
                welImage2.setImageResource(R.mipmap.guide4);
                break;
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public void onViewClicked() {
        // commit writes the flag synchronously before the next screen opens, so a later launch
        // finds it stored.
        editor.putString(Constants.PREFERENCES_FIRST_LAUNCHING, Constants.PREFERENCES_FALSE).commit();

        startActivity(new Intent(getContext(), LoginRegisterActivity.class));
        // Finishing the host activity stops the back button from returning to the welcome guide.
        getActivity().finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }
}

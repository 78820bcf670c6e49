package com.example.king.taotao.fragment;

import android.support.v4.app.Fragment;

/**
 * Makes the emoji keyboard's pages. getFragment(1) gives a new classic-emoji page; no other type
 * is defined.
 */
public class FragmentFactory {

    public static final int EMOTION_CLASSIC_TYPE = 1;

    private static FragmentFactory factory;

    private FragmentFactory() {
    }

    public static FragmentFactory getSingleFactoryInstance() {
        if (factory == null) {
            factory = new FragmentFactory();
        }
        return factory;
    }

    public Fragment getFragment(int emotionType) {
        if (emotionType == EMOTION_CLASSIC_TYPE) {
            return new EmotiomComplateFragment();
        }
        return null;
    }
}

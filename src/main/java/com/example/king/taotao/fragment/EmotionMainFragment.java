package com.example.king.taotao.fragment;

import android.support.v4.app.Fragment;

/**
 * The emoji keyboard as a fragment of its own. ChatFragment only declares a field of this type
 * and builds the keyboard itself, so nothing here is used.
 */
public class EmotionMainFragment extends Fragment {
}

package com.example.king.taotao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.king.taotao.R;

/**
 * A placeholder page of the emoji keyboard for the sets that have no pictures yet. It shows the
 * name passed in its arguments under "Interge" (e.g. "Fragment-0").
 */
public class Fragment1 extends Fragment {

    /** Creates a fragment of the given class with the given arguments. */
    public static Fragment newInstance(Class<? extends Fragment> clazz, Bundle args) {
        try {
            Fragment fragment = clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (java.lang.InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_1, container, false);
        TextView textView = (TextView) view.findViewById(R.id.fragment_1_text);
        textView.setText(getArguments().getString("Interge"));
        return view;
    }
}

/*
 * Shows the training menu. onCreateView inflates train_fragment_1 and binds the view fields, then
 * initView hides the back button and navigation icon and sets the bar title. onClick maps each of
 * the four training entries to ShiPinActivity, passing its number 1 to 4 as the "shiping" extra.
 */
package com.example.king.taotao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.king.taotao.R;
import com.example.king.taotao.activity.ShiPinActivity;

public class TrainFragment extends Fragment {


    RelativeLayout goBack;
    TextView barTitle;
    ImageView daoHang;
    RelativeLayout train1;
    RelativeLayout train2;
    RelativeLayout train3;
    RelativeLayout train4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_fragment_1, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Must run after ButterKnife.bind, because goBack, barTitle and daoHang are only filled by the
     * binding.
     */
    private void initView() {
        goBack.setVisibility(View.INVISIBLE);
        barTitle.setText(R.string.text_61);
        daoHang.setVisibility(View.INVISIBLE);
    }

    /**
     * Each training entry starts the same activity and differs only in the "shiping" extra; a
     * click from any other view id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.train_1:
                startActivity(new Intent(getContext(), ShiPinActivity.class).putExtra("shiping",1));
                break;
            case R.id.train_2:
                startActivity(new Intent(getContext(),ShiPinActivity.class).putExtra("shiping",2));
                break;
            case R.id.train_3:
                startActivity(new Intent(getContext(),ShiPinActivity.class).putExtra("shiping",3));
                break;
            case R.id.train_4:
                startActivity(new Intent(getContext(),ShiPinActivity.class).putExtra("shiping",4));
                break;
        }
    }
}

/*
 * Builds one grid page. The emoji codes, the keys of SpanStringUtils.EMOTION_CLASSIC_MAP, become
 * the adapter's items, and each cell shows the picture that map gives for its code. A tap goes to
 * the shared listener of GlobalOnItemClickManagerUtils, which reads the tapped item back from the
 * adapter.
 */
package com.example.king.taotao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.king.taotao.R;
import com.example.king.taotao.utils.GlobalOnItemClickManagerUtils;
import com.example.king.taotao.utils.SpanStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the emoji keyboard: a grid of the classic emoji set. A tapped emoji goes into
 * the EditText attached to GlobalOnItemClickManagerUtils.
 */
public class EmotiomComplateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotiom_complate, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.emotion_grid);
        // The keys are copied into a list so that a grid position can index them; the cells follow
        // the map's key order.
        gridView.setAdapter(new EmotionGridAdapter(getActivity(),
                new ArrayList<>(SpanStringUtils.EMOTION_CLASSIC_MAP.keySet())));
        // That listener casts getItem to String, which is why the adapter's getItem returns the
        // code itself.
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener());
        return view;
    }

    /** Cells of the grid; each item is an emoji code. */
    private static class EmotionGridAdapter extends BaseAdapter {
        private final Context context;
        private final List<String> codes;

        EmotionGridAdapter(Context context, List<String> codes) {
            this.context = context;
            this.codes = codes;
        }

        @Override
        public int getCount() {
            return codes.size();
        }

        @Override
        public String getItem(int position) {
            return codes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is and only its picture is replaced below, so a cell
            // never keeps the previous emoji.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_emotion_grid, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.emotion_grid_image);
            imageView.setImageResource(SpanStringUtils.EMOTION_CLASSIC_MAP.get(codes.get(position)));
            return convertView;
        }
    }
}

package com.example.king.taotao.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Header ids are Strings here. Rows that return the same id sit under the same header view.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * 筛选不同的Header数据
     * @param position 要请求的数据位置
     * @return 计算出的 header id
     */
    String getHeaderId(int position);

    /**
     * 绘制每组的 header；使用convertView 则和ListView 一样
     * @param position 要请求的数据位置
     * @param convertView 请求的View，可以为空
     * @param parent 请求填充的父容器
     * @return 绘制后的 header view
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

}

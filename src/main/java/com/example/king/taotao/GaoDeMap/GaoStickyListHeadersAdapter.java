/*
 * Extends ListAdapter with a header view and a string header id for each list position.
 */
package com.example.king.taotao.GaoDeMap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface GaoStickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    String getHeaderId(int position);

}

/*
 * A ListView subclass that adds a text row above the data and one below it. Vertical drags past a
 * fixed distance become refresh or load-more requests, and a grouping adapter is wrapped so that
 * only the first row of each group shows its header. onTouchEvent and the footer tap both feed
 * startRefresh or startLoadMore, which set a busy flag, change the row text and call the listener.
 * The flag stays set until the owner calls stopRefresh or stopLoadMore, and until then further
 * requests are dropped.
 */
package com.example.king.taotao.GaoDeMap;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.king.taotao.R;

/**
 * The ride history list. Rows are grouped by the adapter's header id: the first row of each
 * group shows the group's header view above it. Pulling down at the top of the list and letting
 * go asks the IXListViewListener to refresh, pulling up at the bottom asks it to load more; a
 * tap on the footer loads more too. stopRefresh / stopLoadMore end the wait and setRefreshTime
 * shows when the list was last refreshed.
 */
public class GaoStickyListHeadersListView extends ListView {

    /**
     * Callbacks the owner implements; each fires at most once per busy period, on the UI thread,
     * as part of a touch or click.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView mHeaderView;
    private final TextView mFooterView;
    /**
     * Drag length in pixels that a gesture must exceed: 60dp converted at construction, e.g. 180
     * px at a density of 3.0.
     */
    private final float mPullDistance;
    private IXListViewListener mListener;
    private boolean mPullRefreshEnable;
    private boolean mPullLoadEnable;
    /**
     * Busy flags: set when a request goes to the listener and cleared only by
     * stopRefresh/stopLoadMore, so an owner that never calls those leaves every later pull
     * ignored.
     */
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * Null until setRefreshTime; while null the header shows only its status line.
     */
    private String mRefreshTime;
    /**
     * Raw screen Y of the current ACTION_DOWN; -1 means no gesture is being tracked, as after UP
     * or CANCEL.
     */
    private float mDownY = -1;

    public GaoStickyListHeadersListView(Context context) {
        this(context, null);
    }

    public GaoStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mHeaderView = makeTextView(context);
        mFooterView = makeTextView(context);
        // The footer row is added as not selectable, so the tap is caught on the TextView itself;
        // startLoadMore still ignores it while load-more is disabled or a load is running.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout headerBox = new LinearLayout(context);
        headerBox.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout footerBox = new LinearLayout(context);
        footerBox.addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Both rows are added in the constructor, before any setAdapter call can happen. Each
        // wraps its TextView in a LinearLayout, so hiding the TextView with GONE leaves a row of
        // zero height instead of removing the row.
        addHeaderView(headerBox, null, false);
        addFooterView(footerBox, null, false);
        mHeaderView.setVisibility(GONE);
        mFooterView.setVisibility(GONE);
        // Initial texts are set even though both rows start hidden, so they read correctly once
        // enabled.
        updateHeaderText();
        mFooterView.setText(R.string.gao_list_load_more);
    }

    private static TextView makeTextView(Context context) {
        TextView textView = new TextView(context);
        // 12dp of padding converted to pixels and truncated to int, e.g. 36 px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF666666);
        return textView;
    }

    public void setMyScrollListener(AbsListView.OnScrollListener listener) {
        setOnScrollListener(listener);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        // Showing the header row is the only visual effect; the pull itself never moves or
        // stretches the header.
        mHeaderView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
        updateHeaderText();
    }

    /**
     * Ends the busy state so the next pull can reach the listener again; called while idle, it
     * only rewrites the text.
     */
    public void stopRefresh() {
        mRefreshing = false;
        updateHeaderText();
    }

    /**
     * Also puts back the footer label that startLoadMore replaced with the loading text.
     */
    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setText(R.string.gao_list_load_more);
    }

    /** Shows the adapter's rows with a header above the first row of each group. */
    public void setAdapter(GaoStickyListHeadersAdapter adapter) {
        // This is an overload, not an override of ListView.setAdapter(ListAdapter), so a plain
        // ListAdapter passed to the inherited method gets no grouping wrapper; null clears the
        // list.
        super.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
    }

    private void updateHeaderText() {
        // With a refresh time set, the header reads the status label, a newline, then the
        // refresh-time label followed directly by the time text, with no separator added between
        // them.
        String text = getContext().getString(mRefreshing ? R.string.gao_list_refreshing : R.string.gao_list_pull_refresh);
        if (mRefreshTime != null) {
            text = text + "\n" + getContext().getString(R.string.gao_list_refresh_time) + mRefreshTime;
        }
        mHeaderView.setText(text);
    }

    private void startRefresh() {
        // Drops the request without changing any state if one is already running or no listener is
        // set; mPullRefreshEnable is checked by the caller in onTouchEvent, not here.
        if (mRefreshing || mListener == null) {
            return;
        }
        mRefreshing = true;
        updateHeaderText();
        mListener.onRefresh();
    }

    private void startLoadMore() {
        // Unlike startRefresh, this checks the enable flag itself, because the footer click calls
        // it directly as well as the gesture.
        if (!mPullLoadEnable || mLoading || mListener == null) {
            return;
        }
        mLoading = true;
        mFooterView.setText(R.string.gao_list_loading);
        mListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction is not masked, so only these three plain actions are handled; multi-touch
        // pointer events fall through untouched.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Skips an UP that has no recorded DOWN.
                if (mDownY >= 0) {
                    // Positive means the finger moved down. With mPullDistance at 180 px, pressing
                    // at 400 and lifting at 620 gives 220, which refreshes if position 0 (the
                    // header box) is visible; lifting at 150 gives -250, which asks for more.
                    float deltaY = ev.getRawY() - mDownY;
                    if (mPullRefreshEnable && deltaY > mPullDistance && getFirstVisiblePosition() == 0) {
                        startRefresh();
                    } else if (deltaY < -mPullDistance && getLastVisiblePosition() == getCount() - 1) {
                        startLoadMore();
                    }
                }
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        // Always passed on, so the list still scrolls and flings normally; the pull logic only
        // observes the gesture.
        return super.onTouchEvent(ev);
    }

    /** Puts each group's header view above the group's first row. */
    private static class SectionAdapter extends BaseAdapter {
        private final GaoStickyListHeadersAdapter adapter;

        SectionAdapter(GaoStickyListHeadersAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        /**
         * Each row is a vertical box holding the group header and then the item. A recycled box
         * hands its old children back to the wrapped adapter as convert views so they can be
         * reused, then is emptied and refilled with whatever the adapter returns.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout box;
            View header = null;
            View item = null;
            if (convertView == null) {
                box = new LinearLayout(parent.getContext());
                box.setOrientation(LinearLayout.VERTICAL);
            } else {
                box = (LinearLayout) convertView;
                header = box.getChildAt(0);
                item = box.getChildAt(1);
                box.removeAllViews();
            }
            // The header is built for every row, even where it will be hidden, so every box keeps
            // the same two-child layout for recycling.
            header = adapter.getHeaderView(position, header, box);
            item = adapter.getView(position, item, box);
            box.addView(header);
            box.addView(item);
            // With header ids A, A, B, positions 0 and 2 show their header and position 1 hides
            // it. Ids are compared with equals, so the wrapped adapter's ids need value equality.
            boolean firstOfGroup = position == 0
                    || !adapter.getHeaderId(position).equals(adapter.getHeaderId(position - 1));
            header.setVisibility(firstOfGroup ? VISIBLE : GONE);
            return box;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers attach to the wrapped adapter, so its notifyDataSetChanged reaches the
            // list without the wrapper relaying it.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}

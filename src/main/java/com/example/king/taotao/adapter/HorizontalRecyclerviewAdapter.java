/*
 * Drives a horizontal RecyclerView of ImageModel icons. Each row shows model.icon and gets a light
 * grey background when model.isSelected is set, transparent otherwise. Taps and long taps go to
 * the single listener set through setOnClickItemListener. Nothing here changes isSelected, so a
 * new highlight appears only after the models change and the adapter is notified.
 */
package com.example.king.taotao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.king.taotao.R;
import com.example.king.taotao.model.ImageModel;

import java.util.List;

/**
 * The emoji keyboard's tab strip: one icon per emoji page, the open one on a grey background.
 * Taps and long taps go to the OnClickItemListener with the position and the whole list.
 */
public class HorizontalRecyclerviewAdapter extends RecyclerView.Adapter<HorizontalRecyclerviewAdapter.ViewHolder> {

    private final Context context;
    private final List<ImageModel> datas;
    /**
     * Null until it is set. Clicks made before then are ignored.
     */
    private OnClickItemListener onClickItemListener;

    /**
     * Both callbacks get the clicked view, its current adapter position and the same list the
     * adapter reads, so changes the listener makes to that list show up on the next bind.
     */
    public interface OnClickItemListener {
        void onItemClick(View view, int position, List<ImageModel> datas);

        void onItemLongClick(View view, int position, List<ImageModel> datas);
    }

    public HorizontalRecyclerviewAdapter(Context context, List<ImageModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageModel model = datas.get(position);
        holder.icon.setImageDrawable(model.icon);
        // 0xDD on each channel gives a light grey. Both branches set a color because a recycled
        // row otherwise keeps the background of its previous item.
        holder.itemView.setBackgroundColor(model.isSelected ? Color.rgb(0xDD, 0xDD, 0xDD) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // The position is read at click time instead of using the bound position, so
                    // it stays correct after inserts or removals. It can be
                    // RecyclerView.NO_POSITION (-1) while the item is being removed.
                    onClickItemListener.onItemClick(v, holder.getAdapterPosition(), datas);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onItemLongClick(v, holder.getAdapterPosition(), datas);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.horizontal_recyclerview_image);
        }
    }
}

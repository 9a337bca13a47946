/*
 * Adapts a list of StickerItem to square ImageViews built in code, each a third of the screen
 * width, for a grid such as StickerFragment's three-column one. Clicks go to the listener set
 * through setOnItemClickListener, with the holder's position at click time.
 */
package com.lorroto.photovideoeditor.imageartmaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorroto.photovideoeditor.imageartmaker.model.StickerItem;

import java.util.ArrayList;

/**
 * Shows each sticker's bitmap and reports the position of the one clicked.
 */
public class StickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<StickerItem> items;
    private OnItemClickListener listener;

    public StickerListAdapter(Context context, ArrayList<StickerItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // A 1080-pixel-wide display gives 360-pixel squares, and integer division drops any
        // remainder.
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // An anonymous subclass is used because ViewHolder is abstract and no extra fields are
        // needed.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(items.get(position).getBitmap());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before a listener is set are ignored.
                if (listener != null) {
                    // getAdapterPosition reads the position when the click happens, not when the
                    // view was bound, so it follows items that have moved since.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

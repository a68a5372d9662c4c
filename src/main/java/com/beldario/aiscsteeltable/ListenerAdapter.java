/*
 * Adapts a list of strings to a RecyclerView, one inflated item_group view per string, and reports
 * each tap as an adapter position to the listener given through setOnItemClickListener. The
 * adapter keeps the caller's list itself, so later changes to that list show only once the adapter
 * is notified.
 */
package com.beldario.aiscsteeltable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal list of groups: one title per item. A tap hands the item's position to
 * selectListener.
 */
public class ListenerAdapter extends RecyclerView.Adapter<ListenerAdapter.TitleHolder> {

    /** Receives the position of the tapped title. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public List<String> items;
    public OnItemClickListener selectListener;

    public ListenerAdapter() {
        // Starts with an empty list, so getItemCount is 0 until items is replaced.
        this(new ArrayList<>());
    }

    public ListenerAdapter(List<String> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        selectListener = listener;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false));
    }

    /**
     * The root of item_group must be a TextView, because the whole item view is cast to one.
     */
    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TitleHolder(View view) {
            super(view);
            // selectListener must be set before the first tap. The position is read at click time,
            // so it follows the item if it has moved since binding.
            view.setOnClickListener(v -> selectListener.onItemClick(getBindingAdapterPosition()));
        }
    }
}

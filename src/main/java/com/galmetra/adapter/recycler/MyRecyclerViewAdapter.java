/*
 * Holds its own copy of a list of items for a RecyclerView and keeps that list and the adapter
 * notifications in step. Single-item inserts and removals send a precise notify call so the item
 * animator can play. When a RecyclerView was supplied, they then post a full notifyDataSetChanged
 * once the animation time has passed, so every row is rebound with its current position. Without a
 * RecyclerView, each change falls back to an immediate full refresh. onBindViewHolder wires clicks
 * to the shared listener fields and then hands the row to bindItem, which subclasses implement.
 */
package com.galmetra.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认实现了基类点击和长按点击的回调
 * 对item的remove, insert等动画作出了优化
 */
public abstract class MyRecyclerViewAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Adapter-owned list that the constructors fill by addAll, so adding to or removing from the
     * caller's list later does not change this one.
     */
    public final ArrayList<E> items;
    public final LayoutInflater inflater;
    public OnItemClickListener itemClickListener;
    public OnLongItemClickListener longItemClickListener;
    /**
     * When null, every change uses an immediate notifyDataSetChanged instead of the delayed
     * refresh.
     */
    public RecyclerView recyclerView;

    /**
     * @param context 用于创建LayoutInflater
     * @param items   初始数据，会被复制到Adapter自己的数据集中
     */
    public MyRecyclerViewAdapter(Context context, ArrayList<E> items) {
        this(context, items, null);
    }

    /**
     * @param context      用于创建LayoutInflater
     * @param items        初始数据，会被复制到Adapter自己的数据集中
     * @param recyclerView Adapter所在的RecyclerView，用于在动画结束后再刷新
     */
    public MyRecyclerViewAdapter(Context context, ArrayList<E> items, RecyclerView recyclerView) {
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        if (null != items && !items.isEmpty()) this.items.addAll(items);
        this.recyclerView = recyclerView;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public int indexOfItem(E item) {
        return this.items.indexOf(item);
    }

    /**
     * Returns null for any out-of-range position; for example, getLastItem on an empty list asks
     * for -1 and gets null.
     */
    public E getItem(int position) {
        if (0 <= position && getItemCount() > position) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Matches by equals through indexOf and removes only the first match; returns null when
     * nothing matches.
     */
    public E removeItem(E item) {
        int index = items.indexOf(item);
        return -1 != index ? remove(index) : null;
    }

    /**
     * Finds the stored element equal to the given one and stores the new instance in its place, so
     * equals must identify the same row while other fields may differ.
     */
    public void replaceItem(E item) {
        if (null != item) {
            int index = items.indexOf(item);
            if (-1 != index) {
                items.set(index, item);
                notifyItemChanged(index);
            }
        }
    }

    public void addItem(E item) {
        insertItem(getItemCount(), item);
    }

    public boolean containsItem(E item) {
        return null != item && items.contains(item);
    }

    public E remove(int index) {
        E item = items.remove(index);
        if (null != recyclerView) {
            notifyItemRemoved(index);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // 等移除动画结束后再整体刷新
            long duration = itemAnimator.getRemoveDuration() + itemAnimator.getMoveDuration();
            // Rows below the removed one were bound with positions one too high; the full refresh
            // rebinds them so their click callbacks report current positions.
            recyclerView.postDelayed(this::notifyDataSetChanged, duration);
        } else {
            notifyDataSetChanged();
        }
        return item;
    }

    /**
     * Null items are ignored. With a RecyclerView, the full refresh waits one move duration so
     * shifted rows animate before they are rebound with their new positions.
     */
    public void insertItem(int index, E item) {
        if (null != item) {
            items.add(index, item);
            notifyItemInserted(index);
            if (null != recyclerView) {
                recyclerView.postDelayed(MyRecyclerViewAdapter.this::notifyDataSetChanged,
                        recyclerView.getItemAnimator().getMoveDuration());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public void replaceItems(ArrayList<E> items) {
        // The old rows are cleared and animated out first. A full refresh follows after one move
        // duration, and new items are added after two, so the add always runs after the clear.
        int count = getItemCount();
        this.items.clear();
        notifyItemRangeRemoved(0, count);
        if (null != recyclerView) {
            long duration = recyclerView.getItemAnimator().getMoveDuration();
            recyclerView.postDelayed(() -> {
                this.items.clear();
                notifyDataSetChanged();
            }, duration);
            if (null != items && !items.isEmpty()) {
                recyclerView.postDelayed(() -> {
                    int start = getItemCount();
                    this.items.addAll(items);
                    notifyItemRangeInserted(start, getItemCount());
                }, duration * 2);
            }
        } else {
            this.items.clear();
            if (null != items) this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without an insert animation; a null or empty list sends no notification.
     */
    public void addItems(List<E> items) {
        if (null != items && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final E item = getItem(position);
        holder.itemView.setOnClickListener(view -> {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(view, position);
            }
        });
        holder.itemView.setOnLongClickListener(view -> null != longItemClickListener && longItemClickListener.onItemLongClick(view, position));
        bindItem(holder, item, position);
    }

    public E getLastItem() {
        return getItem(getItemCount() - 1);
    }

    /**
     * Sends only a range-removed notification, with no later full refresh, unlike remove.
     */
    public void clearItems() {
        int count = getItemCount();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener longItemClickListener) {
        this.longItemClickListener = longItemClickListener;
    }

    /**
     * Runs after the click listeners are set; item may be null when getItem found the position out
     * of range.
     */
    public abstract void bindItem(VH holder, E item, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnLongItemClickListener {
        boolean onItemLongClick(View view, int position);
    }
}

/*
 * Base for ListView-style adapters that keep their rows in an ArrayList owned by the adapter and
 * split row creation from row binding for subclasses. getView asks the subclass to create a view
 * only when none is recycled, then always binds it. The inflateView helpers let createView inflate
 * a layout, bind its ButterKnife fields into a holder object and store that holder as the view's
 * tag. The editing methods call notifyDataSetChanged when they change the list, except swapItems
 * and clearItems, which leave the redraw to the caller.
 */
package com.galmetra.adapter.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import butterknife.ButterKnife;

import java.util.ArrayList;

public abstract class MyBaseAdapter<T> extends BaseAdapter implements Filterable {
    public Context context;
    public LayoutInflater inflater;

    public ArrayList<T> items;

    public MyBaseAdapter(Context context, ArrayList<T> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The given rows are copied into a new list, so later changes to the caller's list do not
        // reach the adapter. A null or empty argument leaves the adapter empty.
        this.items = new ArrayList<>();

        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }


    public T removeItem(int i){
        T t = this.items.remove(i);
        notifyDataSetChanged();
        return t;
    }

    public void prependItems(ArrayList<T> items){
        if(items != null && !items.isEmpty()){
            insertItems(0, items);
        }
    }

    public T removeItemObject(T object){
        int position = this.items.indexOf(object);
        if(-1 != position){
            removeItem(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int paramInt) {
        T item = null;
        try{
            // Any failure, such as an index outside 0..size-1, yields null instead of throwing.
            item = items.get(paramInt);
        }catch(Exception e){
        }
        return item;
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View view, ViewGroup viewGroup) {
        int type = getItemViewType(paramInt);
        // createView runs only when the list has no recycled view to offer. bindView then runs on
        // every call to fill in the row data.
        if(view == null){
            view = createView(type, paramInt, view, viewGroup);
        }
        bindView(type, paramInt, view, viewGroup);
        return view;

    }

    public abstract void bindView(int type, int paramInt, View view, ViewGroup viewGroup);

    public abstract View createView(int type, int paramInt, View view, ViewGroup viewGroup);

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver paramDataSetObserver) {
        if (paramDataSetObserver != null) {
            super.unregisterDataSetObserver(paramDataSetObserver);
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public void addItems(ArrayList<T> items) {
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setItem(int position, T item) {
        if (position >= 0 && position < items.size()) {
            items.set(position, item);
            notifyDataSetChanged();
        }
    }

    public void replaceItems(ArrayList<T> items) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        addItemAt(getCount(), item);
    }

    public boolean containsItem(T item) {
        return items.contains(item);
    }

    /**
     * 添加一个item，如果position传入不合法则忽略
     */
    public void addItemAt(int index, T item) {
        // The end index is allowed so the item can be appended: with 3 items, index 3 adds at the
        // end and index 4 is ignored.
        if (index >= 0 && index <= items.size()) {
            items.add(index, item);
            notifyDataSetChanged();
        }
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void insertItems(int index, ArrayList<T> items) {
        if (index >= 0 && index <= this.items.size() && items != null) {
            this.items.addAll(index, items);
            notifyDataSetChanged();
        }
    }

    public void swapItems(int i, int j) {
        // The inner set returns the old value at j, and the outer set puts it at i. For [a, b, c]
        // with i=0 and j=2, set(2, a) returns c, then set(0, c) gives [c, b, a].
        items.set(i, items.set(j, items.get(i)));
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public View inflateView(ViewGroup parent, int layoutResId, Object target, boolean addToRoot) {
        // The parent supplies layout parameters, while false keeps the view detached so the list
        // can attach it itself.
        View view = inflater.inflate(layoutResId, parent, false);
        ButterKnife.bind(target, view);
        // Storing the bound holder as the tag lets bindView get it back from a recycled view.
        view.setTag(target);
        return view;
    }

    public View inflateView(ViewGroup parent, int layoutResId){
        return inflater.inflate(layoutResId, parent, false);
    }

    public View inflateView(ViewGroup parent, int layoutResId, Object target) {
        return inflateView(parent, layoutResId, target, false);
    }
}

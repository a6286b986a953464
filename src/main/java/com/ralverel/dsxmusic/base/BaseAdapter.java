/*
 * Gives RecyclerView one item per list element. The subclass picks a view type per item,
 * onCreateViewHolder builds that type's binding by reflection, and onBindViewHolder hands the
 * binding and item back to the subclass before attaching a click handler. dispatchItemClick
 * forwards a click to the registered listener, if one is set.
 */
package com.ralverel.dsxmusic.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

/**
 * A RecyclerView adapter over an ArrayList (null items allowed). Subclasses name the binding class of each
 * view type in onCreateView; it is inflated through its static inflate(LayoutInflater, ViewGroup, boolean).
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BindingHolder> {
    /**
     * Taken from the parent each time a holder is created, so it is null until the first one.
     */
    public Context context;
    /**
     * The caller's list itself, not a copy. getList hands out the same object, so changes to it
     * need the adapter notified.
     */
    private final ArrayList<T> list;
    private ItemClickListener onItemClickListener;

    public BaseAdapter(ArrayList<T> list) {
        this.list = list;
    }

    public abstract int getItemViewType(int position, T item);

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T item, int position, int viewType, ArrayList<T> list);

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<T> getList() {
        return list;
    }

    /**
     * Static, so code outside the subclass can raise a click for any adapter. It does nothing when
     * no listener is set.
     */
    public static void dispatchItemClick(BaseAdapter adapter, Object data, int position, android.view.View view) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(view, position, data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the element as well, so subclasses can choose a type from its content.
        return getItemViewType(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        Class<? extends ViewBinding> bindingClass = onCreateView(parent, viewType);
        try {
            // Calls the binding class's static inflate with a null receiver. attachToParent is
            // false because RecyclerView attaches item views itself.
            ViewBinding binding = (ViewBinding) bindingClass
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(context), parent, false);
            return new BindingHolder(binding);
        } catch (ReflectiveOperationException e) {
            // A binding class without that inflate method, or one that throws inside it, surfaces
            // as an IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        T item = list.get(position);
        // Uses the holder's view type, which is the one it was created with.
        onBindView(holder.binding, item, position, holder.getItemViewType(), list);
        // Null items are still bound, but get no click listener here.
        if (item != null) {
            // Item and position are captured at bind time, not read when the click happens.
            holder.binding.getRoot().setOnClickListener(
                    new com.ralverel.dsxmusic.adapter.ItemClickListener(this, item, position, 1));
        }
    }

    /**
     * Keeps the binding so onBindView gets typed views back; its root is the item view.
     */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public BindingHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

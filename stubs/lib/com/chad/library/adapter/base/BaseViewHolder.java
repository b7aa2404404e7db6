// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder class, written for this app.
package com.chad.library.adapter.base;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Holder that caches child views by id and offers a few chained setters. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Only setText and setImageDrawable are offered here, while the library's holder also has
     * setters such as setTextColor, setImageResource and setVisible.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    public BaseViewHolder(@NonNull View view) { super(view); }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (V) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }
}

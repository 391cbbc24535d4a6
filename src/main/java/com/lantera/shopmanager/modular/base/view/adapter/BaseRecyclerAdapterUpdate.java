/*
 * Base RecyclerView adapter that changes its item list only inside Runnables handed to
 * UiHandler.post. Each such Runnable ends with notifyDataSetChanged and, where one is given, a
 * CompleteCallback. Every change works in place on the one list object passed to setItems, so that
 * list must support add, remove and clear and be set before the other methods are used.
 */
package com.lantera.shopmanager.modular.base.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lantera.shopmanager.util.UiHandler;
import com.belsatra.repository.callback.CompleteCallback;
import com.belsatra.repository.model.BaseModel;

import java.util.Iterator;
import java.util.List;

/**
 * RecyclerView 基础适配器
 */
public abstract class BaseRecyclerAdapterUpdate<T extends BaseModel, VH extends RecyclerView.ViewHolder>
        extends BaseRecyclerAdapter<VH> {

    private List<T> items;

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (items != null) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 新增数据
     */

    public void appendItems(final List<T> items) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // When either list is null nothing happens, not even a notify. Otherwise the new
                // items go after the existing ones.
                if (items != null && BaseRecyclerAdapterUpdate.this.items != null) {
                    BaseRecyclerAdapterUpdate.this.items.addAll(items);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void replaceItems(List<T> list) {
        replaceItemsThen(list, null);
    }

    public void replaceItemsThen(final List<T> items, final CompleteCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no list set, copying is skipped but notify and the callback still run. A
                // null argument with a list set makes addAll throw.
                if (BaseRecyclerAdapterUpdate.this.items != null) {
                    BaseRecyclerAdapterUpdate.this.items.clear();
                    BaseRecyclerAdapterUpdate.this.items.addAll(items);
                }
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    public void removeItemAt(final int index, final CompleteCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // -1 is the only index ignored outright. Any other out-of-range index, such as 5
                // on a four-item list or -2, matches no position, so nothing is removed but notify
                // and the callback still run.
                if (null == items || index == -1) {
                    return;
                }
                int i = 0;
                // Walks the list with a counter and removes through the iterator. For example,
                // index 2 on [a, b, c, d] removes c and leaves [a, b, d].
                for (Iterator<T> iterator = items.iterator(); iterator.hasNext(); ) {
                    iterator.next();
                    if (i == index) {
                        iterator.remove();
                        break;
                    }
                    i++;
                }
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    public void removeItem(int index) {
        removeItemAt(index, null);
    }

    public void replaceItemsUpTo(List<T> list, int count) {
        replaceItemsUpToThen(list, count, null);
    }

    public void replaceItemsUpToThen(final List<T> items, final int count, final CompleteCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                // When either list is null, this returns with no notify and no callback.
                if (BaseRecyclerAdapterUpdate.this.items == null || items == null)
                    return;
                // With count 10, 25 incoming items add their first 10 after the current contents
                // without clearing them. With count 10, 8 incoming items replace the contents with
                // those 8. A count of 0 or less adds nothing in the first case.
                if (items.size() > count) {
                    for (int i = 0; i < count; i++) {
                        T t = items.get(i);
                        BaseRecyclerAdapterUpdate.this.items.add(t);
                    }
                } else {
                    BaseRecyclerAdapterUpdate.this.items.clear();
                    BaseRecyclerAdapterUpdate.this.items.addAll(items);
                }
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }
}

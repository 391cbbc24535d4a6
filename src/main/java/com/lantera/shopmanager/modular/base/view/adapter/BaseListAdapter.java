/*
 * Base for list adapters over BaseModel items. setItems keeps the caller's list object itself, and
 * replaceItemsThen later empties and refills that same object, so the list given to setItems must
 * support clear and addAll.
 */
package com.lantera.shopmanager.modular.base.view.adapter;

import android.widget.BaseAdapter;

import com.lantera.shopmanager.util.UiHandler;
import com.belsatra.repository.callback.CompleteCallback;
import com.belsatra.repository.model.BaseModel;

import java.util.List;

public abstract class BaseListAdapter<T extends BaseModel> extends BaseAdapter {

    private List<T> items;

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public void replaceItems(List<T> list) {
        replaceItemsThen(list, null);
    }


    /**
     * Copying, notifyDataSetChanged and the optional callback all run inside one Runnable handed
     * to UiHandler.post. With no list set, nothing is copied, but notify and the callback still
     * run. A null argument with a list set makes addAll throw.
     */
    public void replaceItemsThen(final List<T> items, final CompleteCallback callback) {
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (BaseListAdapter.this.items != null) {
                    BaseListAdapter.this.items.clear();
                    BaseListAdapter.this.items.addAll(items);
                }
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }
}

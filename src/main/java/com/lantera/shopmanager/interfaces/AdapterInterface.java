/*
 * Contract for list adapters that change their data and then refresh the view: append, replace
 * (optionally with a CompleteCallback), clear, or only redraw.
 */
package com.lantera.shopmanager.interfaces;

import com.belsatra.repository.callback.CompleteCallback;

import java.util.List;

/**
 * 列表适配器：刷新、追加、替换、清空数据并刷新界面
 */
public interface AdapterInterface<T> {

    void updateUI();

    void addDataAndUpdateUI(List<T> dataListTemp);

    void setDataAndUpdateUI(List<T> dataListTemp);

    void setDataAndUpdateUI(List<T> dataListTemp, CompleteCallback callback);

    void clearDataAndUpdateUI();
}

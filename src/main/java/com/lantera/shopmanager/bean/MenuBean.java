/*
 * Describes one menu entry. It holds a string resource id for the label and either a fragment to
 * show or an icon resource id, plus colours for the normal and selected label. It only stores the
 * colours and never switches between them.
 */
package com.lantera.shopmanager.bean;

import android.support.v4.app.Fragment;

import com.belsatra.repository.bean.BaseBean;

public class MenuBean extends BaseBean {
    // 图标资源id
    private int iconId;
    private int textId;
    private Fragment fragment;
    private int defaultTextColor;
    private int selectTextColor;

    /**
     * Fragment-based entry: iconId stays 0 and both colours stay 0 until their setters run.
     */
    public MenuBean(Fragment fragment, int textId) {
        this.fragment = fragment;
        this.textId = textId;
    }


    /**
     * Icon-based entry: fragment stays null, so anything that shows getFragment must handle that
     * case.
     */
    public MenuBean(int textId, int imgId) {
        this.textId = textId;
        this.iconId = imgId;
    }

    public int getDefaultTextColor() {
        return defaultTextColor;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}

/*
 * Feeds a ViewPager from a list of MenuBean entries, where each entry supplies both the fragment
 * for its page and a string resource id for its tab title, which the stored context resolves. The
 * page count is the list size, so the list must be non-null.
 */
package com.lantera.shopmanager.modular.order.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lantera.shopmanager.bean.MenuBean;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter{
    private List<MenuBean> menus;
    private Context context;
    public FragmentAdapter(FragmentManager fm,List<MenuBean> menus,Context context){
        super(fm);
        this.menus =menus;
        this.context=context;
    }
    @Override
    public Fragment getItem(int position) {
        return menus.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(menus.get(position).getTextId());
    }
}

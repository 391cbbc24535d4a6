/*
 * A ResultView carrying String results, used by the shop presenters.
 */
package com.lantera.shopmanager.pro.shop.view;

import com.lantera.shopmanager.pro.base.view.ResultView;

public interface ShopView extends ResultView<String> {
}

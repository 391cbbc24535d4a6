/*
 * A ResultView carrying String results, used by the product presenters.
 */
package com.lantera.shopmanager.pro.product.view;

import com.lantera.shopmanager.pro.base.view.ResultView;

public interface ProductView extends ResultView<String> {
}

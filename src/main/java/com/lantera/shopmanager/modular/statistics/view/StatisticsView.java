/*
 * View contract for statistics: a parsed bean arrives through showStatistics, and failures come
 * through FailureView.
 */
package com.lantera.shopmanager.modular.statistics.view;

import com.lantera.shopmanager.bean.StatisticsBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

public interface StatisticsView extends FailureView {

    void showStatistics(StatisticsBean bean);
}

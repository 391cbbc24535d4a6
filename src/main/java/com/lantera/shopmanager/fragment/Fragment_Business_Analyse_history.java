package com.lantera.shopmanager.fragment;

/**
 * 营业统计（历史）：与本月页相同，数据为全部已完成订单
 */
public class Fragment_Business_Analyse_history extends Fragment_Business_Analyse_current {
}

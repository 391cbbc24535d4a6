/*
 * Marker view for the history screen; it only inherits FailureView's failure callback.
 */
package com.lantera.shopmanager.modular.settlement.view;

import com.lantera.shopmanager.modular.base.view.FailureView;

public interface RunningWaterView extends FailureView {

}

/*
 * Queues a Runnable on the handler returned by AppContext's getMainHandler().
 */
package com.lantera.shopmanager.util;

import com.lantera.shopmanager.AppContext;

public class UiHandler {

    public static void post(Runnable r) {
        AppContext.getInstance().getMainHandler().post(r);
    }
}

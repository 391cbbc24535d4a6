/*
 * builder() inflates the layout, wires both choices to one listener and creates the PopupWindow;
 * show() then places it at the bottom of the activity's window. The listener tells the choices
 * apart by view id, and a click does not close the popup, so the caller calls dismiss().
 */
package com.lantera.shopmanager.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lantera.shopmanager.R;

/**
 * Bottom popup to take a photo (xiangji) or pick one from the album (xiangce); both clicks go to
 * the given listener.
 */
public class Popup_UploadPhoto {

    private Activity activity;
    private PopupWindow popupWindow;

    public Popup_UploadPhoto(Activity activity) {
        this.activity = activity;
    }

    public Popup_UploadPhoto builder(View.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_upload_photo, null);
        view.findViewById(R.id.xiangji).setOnClickListener(listener);
        view.findViewById(R.id.xiangce).setOnClickListener(listener);
        // The popup is full width and content height, and it is focusable so that it takes key
        // events such as back.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // a background lets back and a touch outside close it
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public void show() {
        // builder() must run first: before it, popupWindow is null and this throws
        // NullPointerException.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

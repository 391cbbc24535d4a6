/*
 * Replacement for ImagePicker's CropImageView (com.lzy.imagepicker, not served): only its crop
 * frame style, which the app passes to ImagePicker.setStyle.
 */
package com.lzy.imagepicker.view;

/**
 * 裁剪框。
 */
public class CropImageView {

    /** 裁剪框的形状。 */
    public enum Style {
        RECTANGLE
    }
}

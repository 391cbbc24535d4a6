/*
 * Replacement for ImagePicker's ImageItem (com.lzy.imagepicker, not served): one picked image.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * 一张图片：文件名和本地路径。
 */
public class ImageItem implements Serializable {

    public String name;
    public String path;

    @Override
    public String toString() {
        return path;
    }
}

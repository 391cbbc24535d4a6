/*
 * Comment filter categories, each paired with a description and a code from "0" for All to "3" for
 * bad, which getCode returns.
 */
package com.lantera.shopmanager.status;

/**
 *评论分类
 */

public enum CommentType {
    All("全部","0"),praise("好评","1"),inTheComments("中评","2"),bad("差评","3");
    private String description;
    private String code;

    private CommentType(String description, String code) {
        this.description = description;
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

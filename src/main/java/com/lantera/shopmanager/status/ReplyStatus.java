/*
 * Reply states for comments, each with a description and a code.
 */
package com.lantera.shopmanager.status;

import android.text.TextUtils;

/**
 * 回复状态
 */

public enum ReplyStatus {

	AlreadyReply("已回复", "1"),NoReply("未回复", "0");
    private String description;
    private String code;

    ReplyStatus(String description, String code) {
        this.description = description;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null, empty or unmatched codes all return AlreadyReply, not NoReply, so "0" gives NoReply
     * but "5" gives AlreadyReply.
     */
    public static ReplyStatus fromCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            for (ReplyStatus status : ReplyStatus.values()) {
                if (status.getCode().equals(code)) {
                    return status;
                }
            }
        }else {
            return AlreadyReply;
        }
        return AlreadyReply;
    }
}

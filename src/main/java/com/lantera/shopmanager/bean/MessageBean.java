/*
 * Holds one review as strings, including the reviewer, content, score, times and the shop's reply.
 * The reply state is stored as the raw code but read back as a ReplyStatus, so its getter and
 * setter use different types.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;
import com.lantera.shopmanager.status.ReplyStatus;

/**
 * 评价实体（managescommt 返回的每一条评价）
 */
public class MessageBean extends BaseBean {
    // 评价id
    private String id;
    // 用户头像地址
    private String logo;
    // 用户名
    private String name;
    // 评价内容
    private String content;
    // 评价时间
    private String addtime;
    // 评分
    private String point;
    // 回复状态编码：0 未回复，1 已回复
    private String repstatus;
    // 回复内容
    private String replycontent;
    // 回复时间
    private String replytime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * Converts on every call through ReplyStatus.fromCode instead of caching the result, so a
     * later setRepstatus is seen at once. fromCode decides what a null or unknown code maps to.
     */
    public ReplyStatus getRepstatus() {
        return ReplyStatus.fromCode(repstatus);
    }

    /**
     * Takes the code string, not a ReplyStatus, so the value from getRepstatus() cannot be passed
     * straight back in.
     */
    public void setRepstatus(String repstatus) {
        this.repstatus = repstatus;
    }

    public String getReplycontent() {
        return replycontent;
    }

    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
    }

    public String getReplytime() {
        return replytime;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }
}

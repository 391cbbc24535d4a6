/*
 * Serializable holder for the logged-in shop: the token, the numeric MD_ID, and MD_Title,
 * full_Minus and tips as strings, plus the start and end of a morning and an afternoon opening
 * period as Dates. The four Dates have getters but no setters in this class.
 */
package com.lantera.shopmanager.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 登录的店家：当前登录（SessionManager 的 UserInfoBean）的店铺编号、店名、令牌、公告与满减
 */
public class Business implements Serializable {
    /**
     * The token belongs to one login and is serialized along with the rest of the object.
     */
    private String token;
    /**
     * MD_ID is an int, so an unset MD_ID reads as 0.
     */
    private int MD_ID;
    private String MD_Title;
    private String full_Minus;
    private String tips;
    private Date MD_YYSJ_start_am;
    private Date MD_YYSJ_end_am;
    private Date MD_YYSJ_start_pm;
    private Date MD_YYSJ_end_pm;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMD_ID() {
        return MD_ID;
    }

    public void setMD_ID(int MD_ID) {
        this.MD_ID = MD_ID;
    }

    public String getMD_Title() {
        return MD_Title;
    }

    public void setMD_Title(String MD_Title) {
        this.MD_Title = MD_Title;
    }

    public String getFull_Minus() {
        return full_Minus;
    }

    public void setFull_Minus(String full_Minus) {
        this.full_Minus = full_Minus;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public Date getMD_YYSJ_start_am() {
        return MD_YYSJ_start_am;
    }

    public Date getMD_YYSJ_end_am() {
        return MD_YYSJ_end_am;
    }

    public Date getMD_YYSJ_start_pm() {
        return MD_YYSJ_start_pm;
    }

    public Date getMD_YYSJ_end_pm() {
        return MD_YYSJ_end_pm;
    }
}

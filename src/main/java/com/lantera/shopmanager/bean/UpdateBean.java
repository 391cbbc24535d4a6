/*
 * Holds update data for the app: an integer appvison and the strings appdownload, appdirections,
 * appbuild, siteurl and fileurl. UpdateManager.checkUpdate reads only appvison and appdownload
 * from it.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;

public class UpdateBean extends BaseBean {
    /**
     * UpdateManager compares this with the installed version code as an int, so it must be a
     * version code and not a display version name.
     */
    private int appvison;
    private String appdownload;
    private String appdirections;
    private String appbuild;
    private String siteurl;
    private String fileurl;

    public String getSiteurl() {
        return siteurl;
    }

    public void setSiteurl(String siteurl) {
        this.siteurl = siteurl;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getAppdirections() {
        return appdirections;
    }

    public void setAppdirections(String appdirections) {
        this.appdirections = appdirections;
    }

    public String getAppbuild() {
        return appbuild;
    }

    public void setAppbuild(String appbuild) {
        this.appbuild = appbuild;
    }

    public int getAppvison() {
        return appvison;
    }

    public void setAppvison(int appvison) {
        this.appvison = appvison;
    }

    public String getAppdownload() {
        return appdownload;
    }

    public void setAppdownload(String appdownload) {
        this.appdownload = appdownload;
    }

    /**
     * Leaves siteurl and fileurl out of the text.
     */
    @Override
    public String toString() {
        return "UpdateBean{" +
                "appvison=" + appvison +
                ", appdownload='" + appdownload + '\'' +
                ", appdirections='" + appdirections + '\'' +
                ", appbuild='" + appbuild + '\'' +
                '}';
    }
}

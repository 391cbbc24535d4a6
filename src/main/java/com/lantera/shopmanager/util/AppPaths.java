package com.lantera.shopmanager.util;

import com.lantera.shopmanager.SessionManager;

import java.io.File;

public class AppPaths {

    /**
     * Read once, when the class is first loaded. A site URL set after that is never seen by these
     * constants.
     */
    private static final String baseDir
            = SessionManager.getInstance().getSiteUrl();

    /**
     * Every field from dirA to dirZ holds this same string.
     */
    public static final String dirA = baseDir;
    public static final String dirB = baseDir;
    public static final String dirC = baseDir;
    public static final String dirD = baseDir;
    public static final String dirE = baseDir;
    public static final String dirF = baseDir;
    public static final String dirG = baseDir;
    public static final String dirH = baseDir;
    public static final String dirI = baseDir;
    public static final String dirJ = baseDir;
    public static final String dirK = baseDir;
    public static final String dirL = baseDir;
    public static final String dirM = baseDir;
    public static final String dirN = baseDir;
    public static final String dirO = baseDir;
    public static final String dirP = baseDir;
    public static final String dirQ = baseDir;
    public static final String dirR = baseDir;
    public static final String dirS = baseDir;
    public static final String dirT = baseDir;
    public static final String dirU = baseDir;
    public static final String dirV = baseDir;
    public static final String dirW = baseDir;
    public static final String dirX = baseDir;
    public static final String dirY = baseDir;
    public static final String dirZ = baseDir;

    public static String getFilePath(String fileName) {
        // Read on each call, so it follows the current update bean. For example, "a.pdf" becomes
        // the file URL, then "/", then "a.pdf".
        String fileUrl = SessionManager.getInstance().getUpdateBean().getFileurl();
        return fileUrl + File.separator + fileName;
    }
}

/*
 * Carries one update record as plain properties, with no logic. It holds a version as text and as
 * a number, a forced-update flag, a package path and release notes. The numeric fields are floats
 * and the rest are Strings.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 更新实体类
 */
public class UpdateBean implements Serializable
{
    /**
     * The fixed value keeps the serialized form compatible across structural edits while it stays
     * unchanged. Changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String CREATETIME;// 创建时间
    private String CALL_NUMBER;
    /**
     * The flag is a float, so a check written as a comparison with 1 matches only exactly 1.0f.
     */
    private float ISUPDATE;// 是否强制更新  0不强制，1强制
    private String PACKAGE_URL;// 下载路径
    private String UPDATE_CONTENT;// 更新内容
    private String VERSION_NAME;// 版本名称
    /**
     * As a float, a version written 1.10 is the same value as 1.1. Ordering by this number can
     * therefore differ from ordering by VERSION_NAME.
     */
    private float VERSION_NUMBER;// 当前版本号
    private String PLATFORM_TYPE;// 操作平台 android Ios all不区分
    private String APP_NAME;// 应用名称
    private String ID;// 主键id

    public String getID()
    {
        return ID;
    }

    /**
     * Each setter in this class assigns the field without this. because the parameter differs from
     * the field only in letter case. Renaming a parameter to exactly match its field would turn
     * the assignment into a self-assignment.
     */
    public void setID(String iD)
    {
        ID = iD;
    }

    public String getAPP_NAME()
    {
        return APP_NAME;
    }

    public void setAPP_NAME(String aPP_NAME)
    {
        APP_NAME = aPP_NAME;
    }

    public String getPLATFORM_TYPE()
    {
        return PLATFORM_TYPE;
    }

    public void setPLATFORM_TYPE(String pLATFORM_TYPE)
    {
        PLATFORM_TYPE = pLATFORM_TYPE;
    }

    public float getVERSION_NUMBER()
    {
        return VERSION_NUMBER;
    }

    public void setVERSION_NUMBER(float vERSION_NUMBER)
    {
        VERSION_NUMBER = vERSION_NUMBER;
    }

    public String getVERSION_NAME()
    {
        return VERSION_NAME;
    }

    public void setVERSION_NAME(String vERSION_NAME)
    {
        VERSION_NAME = vERSION_NAME;
    }

    public String getUPDATE_CONTENT()
    {
        return UPDATE_CONTENT;
    }

    public void setUPDATE_CONTENT(String uPDATE_CONTENT)
    {
        UPDATE_CONTENT = uPDATE_CONTENT;
    }

    public String getPACKAGE_URL()
    {
        return PACKAGE_URL;
    }

    public void setPACKAGE_URL(String pACKAGE_URL)
    {
        PACKAGE_URL = pACKAGE_URL;
    }

    public float getISUPDATE()
    {
        return ISUPDATE;
    }

    public void setISUPDATE(float iSUPDATE)
    {
        ISUPDATE = iSUPDATE;
    }

    public String getCALL_NUMBER()
    {
        return CALL_NUMBER;
    }

    public void setCALL_NUMBER(String cALL_NUMBER)
    {
        CALL_NUMBER = cALL_NUMBER;
    }

    public String getCREATETIME()
    {
        return CREATETIME;
    }

    public void setCREATETIME(String cREATETIME)
    {
        CREATETIME = cREATETIME;
    }
}

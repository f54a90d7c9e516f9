/*
 * Serializable member record that holds account, profile and point values as plain ints and
 * Strings. Each value has a getter and setter whose names copy the field spelling exactly, for
 * example getMEMBE_START and getMENBERD_SEX. No setter validates, converts or trims: ints keep
 * whatever number is given, and Strings keep whatever text or null is given, so times, the birth
 * value and identity fields are stored as unparsed text. A fresh instance has every int at 0 and
 * every String at null.
 */
package com.base.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization read stored instances after compatible
     * field edits; changing it makes objects serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These ints default to 0, so an unset ID or ROLE_ID cannot be told apart from a real value of
     * 0.
     */
    private int ID, ISEXTENSION, ROLE_ID;
    private String MENBERD_HEADIMAGE;
    private String MEMBER_NO;
    private String OPENID;
    //会员姓名
    private String MENBERD_NAME;
    //登录名
    private String MEMBER_NAME;
    //密码
    private String MEMBER_PWD;
    /**
     * MEMBE_DELETESTATE is a String while MEMBE_START on the line below is an int, so the two are
     * read through getters of different types.
     */
    private String MEMBE_DELETESTATE;
    private String MEMBER_CELL;
    /**
     * Counters, grade, sex and point values are ints that default to 0; a setter given a negative
     * or very large number stores it unchanged.
     */
    private int MEMBER_LOGINCOUNT,MEMBE_START, MENBERD_SEX, MENBERD_GRADE,MENBERD_INTEGRAL, MENBERD_PREDEPOSIT, MENBERD_TRADEINTEGRAL , MENBERD_INTEGRALPOINT;
    /**
     * Each of these Strings holds whatever text is set, with no format rule in this class, so
     * dates and times keep the layout the caller supplied.
     */
    private String PAY_PWD, MEMBER_REGISTERED,MENBERD_BIRTH,MENBERD_IDCARD,MENBERD_ADDRESS,MEMBER_LOGINTIME,MENBERD_EMAIL,MENBERD_ADDTIME,MENBERD_IDPHOTOA,MENBERD_IDPHOTOB,MENBERD_REMARKS;

    public int getROLE_ID() {
        return ROLE_ID;
    }

    /**
     * Parameter names such as rOLE_ID only lowercase the first letter; each setter assigns
     * straight to the field with the same name.
     */
    public void setROLE_ID(int rOLE_ID) {
        ROLE_ID = rOLE_ID;
    }

    public String getMEMBER_REGISTERED() {
        return MEMBER_REGISTERED;
    }

    public void setMEMBER_REGISTERED(String mEMBER_REGISTERED) {
        MEMBER_REGISTERED = mEMBER_REGISTERED;
    }

    public int getMEMBER_LOGINCOUNT() {
        return MEMBER_LOGINCOUNT;
    }

    /**
     * Stores the count as given; nothing here increments it, so any new login count has to be
     * worked out before this call.
     */
    public void setMEMBER_LOGINCOUNT(int mEMBER_LOGINCOUNT) {
        MEMBER_LOGINCOUNT = mEMBER_LOGINCOUNT;
    }

    public String getMEMBER_LOGINTIME() {
        return MEMBER_LOGINTIME;
    }

    public void setMEMBER_LOGINTIME(String mEMBER_LOGINTIME) {
        MEMBER_LOGINTIME = mEMBER_LOGINTIME;
    }

    public int getMEMBE_START() {
        return MEMBE_START;
    }

    public void setMEMBE_START(int mEMBE_START) {
        MEMBE_START = mEMBE_START;
    }

    public String getMENBERD_HEADIMAGE() {
        return MENBERD_HEADIMAGE;
    }

    public void setMENBERD_HEADIMAGE(String mENBERD_HEADIMAGE) {
        MENBERD_HEADIMAGE = mENBERD_HEADIMAGE;
    }

    public int getMENBERD_SEX() {
        return MENBERD_SEX;
    }

    public void setMENBERD_SEX(int mENBERD_SEX) {
        MENBERD_SEX = mENBERD_SEX;
    }

    public String getMENBERD_BIRTH() {
        return MENBERD_BIRTH;
    }

    public void setMENBERD_BIRTH(String mENBERD_BIRTH) {
        MENBERD_BIRTH = mENBERD_BIRTH;
    }

    public String getMENBERD_IDCARD() {
        return MENBERD_IDCARD;
    }

    public void setMENBERD_IDCARD(String mENBERD_IDCARD) {
        MENBERD_IDCARD = mENBERD_IDCARD;
    }

    public String getMENBERD_ADDRESS() {
        return MENBERD_ADDRESS;
    }

    public void setMENBERD_ADDRESS(String mENBERD_ADDRESS) {
        MENBERD_ADDRESS = mENBERD_ADDRESS;
    }

    public String getMENBERD_EMAIL() {
        return MENBERD_EMAIL;
    }

    public void setMENBERD_EMAIL(String mENBERD_EMAIL) {
        MENBERD_EMAIL = mENBERD_EMAIL;
    }

    public String getMENBERD_ADDTIME() {
        return MENBERD_ADDTIME;
    }

    public void setMENBERD_ADDTIME(String mENBERD_ADDTIME) {
        MENBERD_ADDTIME = mENBERD_ADDTIME;
    }

    public int getMENBERD_INTEGRAL() {
        return MENBERD_INTEGRAL;
    }

    public void setMENBERD_INTEGRAL(int mENBERD_INTEGRAL) {
        MENBERD_INTEGRAL = mENBERD_INTEGRAL;
    }

    public int getMENBERD_PREDEPOSIT() {
        return MENBERD_PREDEPOSIT;
    }

    public void setMENBERD_PREDEPOSIT(int mENBERD_PREDEPOSIT) {
        MENBERD_PREDEPOSIT = mENBERD_PREDEPOSIT;
    }

    public int getMENBERD_GRADE() {
        return MENBERD_GRADE;
    }

    public void setMENBERD_GRADE(int mENBERD_GRADE) {
        MENBERD_GRADE = mENBERD_GRADE;
    }

    public String getMENBERD_IDPHOTOA() {
        return MENBERD_IDPHOTOA;
    }

    public void setMENBERD_IDPHOTOA(String mENBERD_IDPHOTOA) {
        MENBERD_IDPHOTOA = mENBERD_IDPHOTOA;
    }

    public String getMENBERD_IDPHOTOB() {
        return MENBERD_IDPHOTOB;
    }

    public void setMENBERD_IDPHOTOB(String mENBERD_IDPHOTOB) {
        MENBERD_IDPHOTOB = mENBERD_IDPHOTOB;
    }

    public String getMENBERD_REMARKS() {
        return MENBERD_REMARKS;
    }

    public void setMENBERD_REMARKS(String mENBERD_REMARKS) {
        MENBERD_REMARKS = mENBERD_REMARKS;
    }

    public int getMENBERD_TRADEINTEGRAL() {
        return MENBERD_TRADEINTEGRAL;
    }

    public void setMENBERD_TRADEINTEGRAL(int mENBERD_TRADEINTEGRAL) {
        MENBERD_TRADEINTEGRAL = mENBERD_TRADEINTEGRAL;
    }

    public int getMENBERD_INTEGRALPOINT() {
        return MENBERD_INTEGRALPOINT;
    }

    public void setMENBERD_INTEGRALPOINT(int mENBERD_INTEGRALPOINT) {
        MENBERD_INTEGRALPOINT = mENBERD_INTEGRALPOINT;
    }

    public String getPAY_PWD() {
        return PAY_PWD;
    }

    /**
     * Keeps the argument as is, so getPAY_PWD returns PAY_PWD in exactly the form it was set.
     */
    public void setPAY_PWD(String pAY_PWD) {
        PAY_PWD = pAY_PWD;
    }

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public String getMEMBER_NO() {
        return MEMBER_NO;
    }

    public void setMEMBER_NO(String mEMBER_NO) {
        MEMBER_NO = mEMBER_NO;
    }

    public String getOPENID() {
        return OPENID;
    }

    public void setOPENID(String oPENID) {
        OPENID = oPENID;
    }

    public String getMENBERD_NAME() {
        return MENBERD_NAME;
    }

    public void setMENBERD_NAME(String mENBERD_NAME) {
        MENBERD_NAME = mENBERD_NAME;
    }

    public String getMEMBER_NAME() {
        return MEMBER_NAME;
    }

    public void setMEMBER_NAME(String mEMBER_NAME) {
        MEMBER_NAME = mEMBER_NAME;
    }

    public String getMEMBER_PWD() {
        return MEMBER_PWD;
    }

    /**
     * Like setPAY_PWD, this keeps the argument unchanged, so MEMBER_PWD is returned exactly as
     * set.
     */
    public void setMEMBER_PWD(String mEMBER_PWD) {
        MEMBER_PWD = mEMBER_PWD;
    }

    public String getMEMBE_DELETESTATE() {
        return MEMBE_DELETESTATE;
    }

    public void setMEMBE_DELETESTATE(String mEMBE_DELETESTATE) {
        MEMBE_DELETESTATE = mEMBE_DELETESTATE;
    }

    public int getISEXTENSION() {
        return ISEXTENSION;
    }

    /**
     * ISEXTENSION is an int rather than a boolean, so any value is accepted, not only 0 or 1.
     */
    public void setISEXTENSION(int iSEXTENSION) {
        ISEXTENSION = iSEXTENSION;
    }

    public String getMEMBER_CELL() {
        return MEMBER_CELL;
    }

    /**
     * MEMBER_CELL is text, so leading zeros and symbols are kept, and no length or digit check is
     * made.
     */
    public void setMEMBER_CELL(String mEMBER_CELL) {
        MEMBER_CELL = mEMBER_CELL;
    }

}

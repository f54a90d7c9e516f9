/*
 * Holds one member's account and profile record as plain properties, each private field paired
 * with a getter and setter that store and return the value unchanged, except the points ratio
 * getter, which truncates. Numeric-looking values such as login count, pre-deposit and traded
 * points travel as Strings, while points, sex and the two switches are ints, so callers must parse
 * the Strings themselves. Fields never set read back as null for Strings and 0 for numbers.
 */
package com.brarebex.yhsq.bean;

import java.io.Serializable;

/**
 * 用户信息
 * **/
public class MenberBean implements Serializable {
			private String MEMBER_ID; //用户ID
			private String ROLE_ID; //权限ID
			private String MEMBER_NAME; //用户名
			private String MEMBER_CELL; //手机号
			private String MEMBER_REGISTERED; //注册时间
			/**
			 * Kept as a String rather than a number, so incrementing it means parsing and
			 * rewriting it outside this class.
			 */
			private String MEMBER_LOGINCOUNT; //登录次数
			private String MEMBER_LOGINTIME; //最后登录时间
			private String MEMBE_START; //状态
			private String MEMBE_DELETESTATE; //删除状态
			private String MEMBER_NO;  //会员编号
			private String MENBERD_NAME; //姓名
			private String MENBERD_HEADIMAGE; //会员头像
			/**
			 * An int with no value mapping here; an unset bean reports 0, which a caller cannot
			 * tell apart from an explicit 0.
			 */
			private int MENBERD_SEX; //性别
			private String MENBERD_BIRTH; //生日
			private String MENBERD_IDCARD; //身份证
			private String MENBERD_ADDRESS; //地址
			private String MENBERD_EMAIL; //邮箱
			private String MENBERD_ADDTIME; //添加时间
			/**
			 * Current points balance as an int, while the points change in MENBERD_TRADEINTEGRAL
			 * is a String, so combining the two requires parsing the latter first.
			 */
			private int MENBERD_INTEGRAL; //积分
			private String MENBERD_PREDEPOSIT; //预存款
			private String MENBERD_GRADE;  //等级
			private String MENBERD_IDPHOTOA; //正面照
			private String MENBERD_IDPHOTOB; //反面照
			private String MENBERD_REMARKS; //备注
			private String MENBERD_TRADEINTEGRAL; //增减积分
			/**
			 * Stored exactly as set; only the getter trims it, so the stored value can carry more
			 * decimals than any caller sees.
			 */
			private float MENBERD_INTEGRALPOINT; //积分比例
			private String AREA; //地区
			private String PAY_PWD; //支付密码
			/**
			 * Switch stored as an int; nothing here restricts it to particular values.
			 */
			private int ISPUSHMESSAGE; //是否开启推送
			private int ISEXTENSION; //是否开启推广
			
			
			
	
	public int getISPUSHMESSAGE() {
		return ISPUSHMESSAGE;
	}
	public void setISPUSHMESSAGE(int iSPUSHMESSAGE) {
		ISPUSHMESSAGE = iSPUSHMESSAGE;
	}
	public String getMEMBER_ID() {
		return MEMBER_ID;
	}
	public void setMEMBER_ID(String mEMBER_ID) {
		MEMBER_ID = mEMBER_ID;
	}
	public String getAREA() {
		return AREA;
	}
	public void setAREA(String aREA) {
		AREA = aREA;
	}
	public String getMEMBER_NAME() {
		return MEMBER_NAME;
	}
	public void setMEMBER_NAME(String mEMBER_NAME) {
		MEMBER_NAME = mEMBER_NAME;
	}
	public String getROLE_ID() {
		return ROLE_ID;
	}
	public void setROLE_ID(String rOLE_ID) {
		ROLE_ID = rOLE_ID;
	}
	public String getMEMBER_CELL() {
		return MEMBER_CELL;
	}
	public void setMEMBER_CELL(String mEMBER_CELL) {
		MEMBER_CELL = mEMBER_CELL;
	}
	public String getMEMBER_REGISTERED() {
		return MEMBER_REGISTERED;
	}
	public void setMEMBER_REGISTERED(String mEMBER_REGISTERED) {
		MEMBER_REGISTERED = mEMBER_REGISTERED;
	}
	public String getMEMBER_LOGINCOUNT() {
		return MEMBER_LOGINCOUNT;
	}
	public void setMEMBER_LOGINCOUNT(String mEMBER_LOGINCOUNT) {
		MEMBER_LOGINCOUNT = mEMBER_LOGINCOUNT;
	}
	public String getMEMBER_LOGINTIME() {
		return MEMBER_LOGINTIME;
	}
	public void setMEMBER_LOGINTIME(String mEMBER_LOGINTIME) {
		MEMBER_LOGINTIME = mEMBER_LOGINTIME;
	}
	public String getMEMBE_START() {
		return MEMBE_START;
	}
	public void setMEMBE_START(String mEMBE_START) {
		MEMBE_START = mEMBE_START;
	}
	public String getMEMBE_DELETESTATE() {
		return MEMBE_DELETESTATE;
	}
	public void setMEMBE_DELETESTATE(String mEMBE_DELETESTATE) {
		MEMBE_DELETESTATE = mEMBE_DELETESTATE;
	}
	public String getMEMBER_NO() {
		return MEMBER_NO;
	}
	public void setMEMBER_NO(String mEMBER_NO) {
		MEMBER_NO = mEMBER_NO;
	}
	public String getMENBERD_NAME() {
		return MENBERD_NAME;
	}
	public void setMENBERD_NAME(String mENBERD_NAME) {
		MENBERD_NAME = mENBERD_NAME;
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
	public String getMENBERD_PREDEPOSIT() {
		return MENBERD_PREDEPOSIT;
	}
	public void setMENBERD_PREDEPOSIT(String mENBERD_PREDEPOSIT) {
		MENBERD_PREDEPOSIT = mENBERD_PREDEPOSIT;
	}
	public String getMENBERD_GRADE() {
		return MENBERD_GRADE;
	}
	public void setMENBERD_GRADE(String mENBERD_GRADE) {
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
	public String getMENBERD_TRADEINTEGRAL() {
		return MENBERD_TRADEINTEGRAL;
	}
	public void setMENBERD_TRADEINTEGRAL(String mENBERD_TRADEINTEGRAL) {
		MENBERD_TRADEINTEGRAL = mENBERD_TRADEINTEGRAL;
	}
	// 截断保留两位小数
	public float getMENBERD_INTEGRALPOINT() {
		// Multiplying by 100, casting to int and dividing by 100 drops digits past the second
		// decimal instead of rounding: 0.257 becomes 25.7, then 25, then 0.25, and -0.257 gives
		// -0.25 because the int cast truncates toward zero. Because the value is a float, a ratio
		// whose binary form sits just below a hundredth step loses that step. Products beyond the
		// int range clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN comes back as 0.
		return (float)((int)(MENBERD_INTEGRALPOINT * 100))/100;
	}
	public void setMENBERD_INTEGRALPOINT(float mENBERD_INTEGRALPOINT) {
		// No truncation on write, so getting then setting narrows the stored value to two
		// decimals, while setting then getting shows only the truncated form.
		MENBERD_INTEGRALPOINT = mENBERD_INTEGRALPOINT;
	}
	public String getPAY_PWD() {
		return PAY_PWD;
	}
	public void setPAY_PWD(String pAY_PWD) {
		PAY_PWD = pAY_PWD;
	}
	public int getISEXTENSION() {
		return ISEXTENSION;
	}
	public void setISEXTENSION(int iSEXTENSION) {
		ISEXTENSION = iSEXTENSION;
	}


}

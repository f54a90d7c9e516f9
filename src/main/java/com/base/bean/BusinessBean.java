/*
 * Serializable record of a merchant account and its shop: identifiers, role code, review and
 * deletion states, ID and licence documents, contact data, sign-in and push flags, and the linked
 * store. It holds no logic beyond getters and setters. NBaseActivity reads it back from ACache
 * under BUSINESS_BEAN when the package is not the consumer package.
 */
package com.base.bean;

import java.io.Serializable;

/**
 * 商家
 *
 */
public class BusinessBean implements Serializable {
	/**
	 * With no serialVersionUID declared, Java serialization derives the id from the class's
	 * members, so adding or removing a field changes it.
	 */
	private  String accountid; //商家ID,
	private  String loginaccount;//登陆账户,
	private  String accountstatus; //账户状态 ,
	/**
	 * Role codes are two-character strings, so "1" without the leading zero does not equal "01".
	 */
	private  String authorityrole; //权限角色 ; "01"：收银员 "02":美容师 "03":店长  "04":老板
	private String ShopName;// 商家名称,
	private String OPENID;// 微信返回的OPENID 微信登录才用,
	private String REALNAME;// 真实姓名,
	private String LOGIN_NAME;// 用户登录名,
	private String LOGIN_PWD;// 用户登录密码,
	/**
	 * An unset int is 0, so an instance whose DEL_STATE was never set counts as valid.
	 */
	private int DEL_STATE;// 删除状态 0有效1无效 ,
	private int APPLY_STATUS;// 申请状态
	private int STATE;// 审核通过后状态,
	private String REMARKS;// 备注,
	private String BOUNDMEMBERNUMBER;// 绑定会员号码,
	private String IdCard;// 身份证号码,
	private String IdCardImage;// 身份证号图片,
	private String LicenceNumber;// 营业执照号,
	private String LicenceImage;// 营业执照图片,
	private String PHONE_NUMBER; //联系方式
	/**
	 * IsAccount is a boxed Boolean and may be null, unlike the primitive IsSign, which defaults to
	 * false. Unboxing an unset getIsAccount() into a boolean throws NullPointerException.
	 */
	private Boolean IsAccount; //是否开通会员
	private boolean IsSign; //是否签到
	/**
	 * An unset store id reads as 0.
	 */
	private int lineshop_id; //门店ID
	private String lineshop_name; 
	private String loginpwd;
	
	
	public String getPHONE_NUMBER() {
		return PHONE_NUMBER;
	}


	public void setPHONE_NUMBER(String pHONE_NUMBER) {
		PHONE_NUMBER = pHONE_NUMBER;
	}


	public String getShopName() {
		return ShopName;
	}


	public void setShopName(String shopName) {
		ShopName = shopName;
	}
	


	public int getISPUSHMESSAGE() {
		return ISPUSHMESSAGE;
	}


	public void setISPUSHMESSAGE(int iSPUSHMESSAGE) {
		ISPUSHMESSAGE = iSPUSHMESSAGE;
	}


	/**
	 * Under 0 = on and 1 = off, an unset value of 0 means pushes are on.
	 */
	private int ISPUSHMESSAGE;// 是否接收消息推送 (0开启,1不开启)
	private String  LoginCode; //  用于注册的验证码(不入库,仅用于验证);
	
	
	public String getLoginCode() {
		return LoginCode;
	}


	public void setLoginCode(String loginCode) {
		LoginCode = loginCode;
	}

	

	public String getBUSINESSID() {
		return BUSINESSID;
	}


	public void setBUSINESSID(String bUSINESSID) {
		BUSINESSID = bUSINESSID;
	}


	/**
	 * Held apart from accountid; nothing in this class keeps the two in step.
	 */
	private String BUSINESSID;//  商家id;

	public String getOPENID() {
		return OPENID;
	}


	public void setOPENID(String oPENID) {
		OPENID = oPENID;
	}


	public String getREALNAME() {
		return REALNAME;
	}


	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}


	public String getLOGIN_NAME() {
		return LOGIN_NAME;
	}


	public void setLOGIN_NAME(String lOGIN_NAME) {
		LOGIN_NAME = lOGIN_NAME;
	}


	public String getLOGIN_PWD() {
		return LOGIN_PWD;
	}


	public void setLOGIN_PWD(String lOGIN_PWD) {
		LOGIN_PWD = lOGIN_PWD;
	}


	public int getDEL_STATE() {
		return DEL_STATE;
	}


	public void setDEL_STATE(int dEL_STATE) {
		DEL_STATE = dEL_STATE;
	}


	public int getAPPLY_STATUS() {
		return APPLY_STATUS;
	}


	public void setAPPLY_STATUS(int aPPLY_STATUS) {
		APPLY_STATUS = aPPLY_STATUS;
	}


	public int getSTATE() {
		return STATE;
	}


	public void setSTATE(int sTATE) {
		STATE = sTATE;
	}


	public String getREMARKS() {
		return REMARKS;
	}


	public void setREMARKS(String rEMARKS) {
		REMARKS = rEMARKS;
	}


	public String getBOUNDMEMBERNUMBER() {
		return BOUNDMEMBERNUMBER;
	}


	public void setBOUNDMEMBERNUMBER(String bOUNDMEMBERNUMBER) {
		BOUNDMEMBERNUMBER = bOUNDMEMBERNUMBER;
	}


	public String getIdCard() {
		return IdCard;
	}


	public void setIdCard(String idCard) {
		IdCard = idCard;
	}


	public String getIdCardImage() {
		return IdCardImage;
	}


	public void setIdCardImage(String idCardImage) {
		IdCardImage = idCardImage;
	}


	public String getLicenceNumber() {
		return LicenceNumber;
	}


	public void setLicenceNumber(String licenceNumber) {
		LicenceNumber = licenceNumber;
	}


	public String getLicenceImage() {
		return LicenceImage;
	}


	public void setLicenceImage(String licenceImage) {
		LicenceImage = licenceImage;
	}


	public String getAccountid() {
		return accountid;
	}


	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}


	public String getLoginaccount() {
		return loginaccount;
	}


	public void setLoginaccount(String loginaccount) {
		this.loginaccount = loginaccount;
	}


	public String getAccountstatus() {
		return accountstatus;
	}


	public void setAccountstatus(String accountstatus) {
		this.accountstatus = accountstatus;
	}


	public Boolean getIsAccount() {
		return IsAccount;
	}


	public void setIsAccount(Boolean isAccount) {
		IsAccount = isAccount;
	}


	public String getAuthorityrole() {
		return authorityrole;
	}


	public void setAuthorityrole(String authorityrole) {
		this.authorityrole = authorityrole;
	}


	public int getLineshop_id() {
		return lineshop_id;
	}


	public void setLineshop_id(int lineshop_id) {
		this.lineshop_id = lineshop_id;
	}


	public String getLineshop_name() {
		return lineshop_name;
	}


	public void setLineshop_name(String lineshop_name) {
		this.lineshop_name = lineshop_name;
	}


	public String getLoginpwd() {
		return loginpwd;
	}


	public void setLoginpwd(String loginpwd) {
		this.loginpwd = loginpwd;
	}


	public boolean isIsSign() {
		return IsSign;
	}


	public void setIsSign(boolean isSign) {
		IsSign = isSign;
	}


	

	

	
}

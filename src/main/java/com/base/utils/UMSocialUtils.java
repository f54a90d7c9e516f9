/*
 * Sets up the Umeng social SDK's login handlers and sends shares to WeChat, WeChat Moments, QQ,
 * QZone and Sina through one singleton. configPlatforms registers the Sina handler and then the
 * QQ/QZone and WeChat handlers. Each of those picks the _BUS credentials when the running package
 * name equals SysConstant.BB_US_PACKGE. Both performShare overloads first run setShareContent,
 * which fills in a default text and image, registers the Sina and QZone handlers again and stores
 * content for the chosen platform on the caller's UMSocialService. Only then do they call
 * postShare, reporting the result either as a toast or through the caller's listener.
 */
package com.base.utils;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UMSocialUtils {
	/**
	 * Default QQ/QZone credentials; the _BUS pair replaces them when the package name equals
	 * SysConstant.BB_US_PACKGE.
	 */
	private static final String QZONEID = "YOUR_QZONE_APP_ID";
	private static final String QZONEKEY = "YOUR_QZONE_APP_KEY";
	private static final String QZONEID_BUS = "YOUR_QZONE_APP_ID_BUS";
	private static final String QZONEKEY_BUS = "YOUR_QZONE_APP_KEY_BUS";

	/**
	 * The _BUS WeChat pair is chosen by the same package-name test as the QQ/QZone pair.
	 */
	public static final String WEIXINID = "YOUR_WEIXIN_APP_ID";
	public static final String WEIXINKEY = "YOUR_WEIXIN_APP_SECRET";
	private static final String WEIXINID_BUS = "YOUR_WEIXIN_APP_ID_BUS";
	private static final String WEIXINKEY_BUS = "YOUR_WEIXIN_APP_SECRET_BUS";
	
	/**
	 * The JVM initializes this holder, and so builds INSTANCE, on the first getInstance call, and
	 * class initialization runs only once even with concurrent callers.
	 */
	private static class SingleUMSocial {
		static final UMSocialUtils INSTANCE = new UMSocialUtils();
	}
	
	public static UMSocialUtils getInstance() {
		return SingleUMSocial.INSTANCE;
	}
	
	/**
	 * Private so that getInstance is the only way to get an instance.
	 */
	private UMSocialUtils() {
		
	}
	
	/**
	 * Call before sharing; mController is used only for the Sina settings, while the QQ, QZone and
	 * WeChat handlers are added through addToSocialSDK.
	 */
	public void configPlatforms(Activity context, UMSocialService mController) {
		// 添加新浪SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");
		addQQQZonePlatform(context);
		addWXPlatform(context);
	}
	
	private void addQQQZonePlatform(Activity context) {
		String appId = QZONEID;
		String appKey = QZONEKEY;
		// Built with the default keys and rebuilt on a package match; appId and appKey are
		// reassigned too, so the QZone handler below gets the same pair.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context,appId,appKey);
		if (context.getPackageName().equals(SysConstant.BB_US_PACKGE)) {
			appId = QZONEID_BUS;
			appKey = QZONEKEY_BUS;
			qqSsoHandler = new UMQQSsoHandler(context,appId,appKey);
		}
		// Only the QQ handler is given a target URL here, from SysUtils.getShareUrl().
		qqSsoHandler.setTargetUrl(SysUtils.getShareUrl());
		qqSsoHandler.addToSocialSDK();   
		
		
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context,appId,appKey);
		qZoneSsoHandler.addToSocialSDK();  
	}
	
	private void addWXPlatform(Activity context) {
		// 添加微信平台
		String appId = WEIXINID;
		String key = WEIXINKEY;
		// Same pattern as QQ: appId and key end up holding the chosen pair, which the Moments
		// handler below reuses.
		UMWXHandler wxHandler = new UMWXHandler(context, appId, key);
		if (context.getPackageName().equals(SysConstant.BB_US_PACKGE)) {
			appId = WEIXINID_BUS;
			key = WEIXINKEY_BUS;
			wxHandler = new UMWXHandler(context, appId, key);
		}
		wxHandler.addToSocialSDK();
      
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, key);
		if (context.getPackageName().equals(SysConstant.BB_US_PACKGE)) {
			wxCircleHandler = new UMWXHandler(context, appId, key);
		}
		// Marks this second handler as the WEIXIN_CIRCLE one, separate from the chat handler
		// registered above.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	
	
	/**
	 * Empty content becomes a fixed caption plus targetUrl, so content "" with targetUrl "u" gives
	 * "婚期将至:\n u"; an empty imageUrl falls back to SysUtils.getShareImgUrl().
	 */
	private void setShareContent(Activity context,UMSocialService mController,String share_title,String targetUrl,String content,String imageUrl,SHARE_MEDIA platform) {
		if (StringUtils.isEmpty(content)) {
			content = "婚期将至:\n "+targetUrl;
		}
		if (StringUtils.isEmpty(imageUrl)) {
			imageUrl = SysUtils.getShareImgUrl();
		}
		// 添加新浪SSO授权
		  mController.getConfig().setSsoHandler(new SinaSsoHandler());

		  
		  // The QZone handler is registered again on every share, with keys chosen by the same
		  // package-name test.
		  QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context,QZONEID,QZONEKEY);
		  if (context.getPackageName().equals(SysConstant.BB_US_PACKGE)) {
			  qZoneSsoHandler = new QZoneSsoHandler(context,QZONEID_BUS,QZONEKEY_BUS);
		  }
		  qZoneSsoHandler.addToSocialSDK();
		  
		  
	      // The plain text is set first; for a platform outside the five branches below, nothing
	      // else is set on the controller.
	      mController.setShareContent(content);
		  // One image, carrying targetUrl, is shared by whichever branch runs.
		  UMImage urlImage = new UMImage(context, imageUrl);
		  urlImage.setTargetUrl(targetUrl);
		  // 为目标平台设置专门的分享内容
		  if(  platform == SHARE_MEDIA.WEIXIN   ){
			  WeiXinShareContent weixinContent = new WeiXinShareContent();
		      weixinContent.setShareContent(content);
		      weixinContent.setTitle(share_title);
		      weixinContent.setTargetUrl(targetUrl);
		      weixinContent.setShareMedia(urlImage);
		      mController.setShareMedia(weixinContent);
		   }else if( platform == SHARE_MEDIA.WEIXIN_CIRCLE ){
			   CircleShareContent circleMedia = new CircleShareContent();
			      circleMedia.setShareContent(content);
			      circleMedia.setTitle(share_title);
			      circleMedia.setShareMedia(urlImage);
			      circleMedia.setTargetUrl(targetUrl);
			      mController.setShareMedia(circleMedia);
		   }else if( platform == SHARE_MEDIA.QQ){
			   QQShareContent qqShareContent = new QQShareContent();
			      qqShareContent.setShareContent(content);
			      qqShareContent.setTitle(share_title);
			      qqShareContent.setShareMedia(urlImage);
			      qqShareContent.setTargetUrl(targetUrl);
			      mController.setShareMedia(qqShareContent);

		   }else if( platform == SHARE_MEDIA.QZONE){
			   QZoneShareContent qzone = new QZoneShareContent();
			      qzone.setShareContent(content);
			      qzone.setTargetUrl(targetUrl);
			      qzone.setTitle(share_title);
			      qzone.setShareMedia(urlImage);
			      mController.setShareMedia(qzone);
		   }else if( platform == SHARE_MEDIA.SINA){
			   SinaShareContent sinaContent = new SinaShareContent();
		       sinaContent.setShareContent(content);
		       sinaContent.setTitle(share_title);
		       // Sina content takes the image through setShareImage, unlike the other branches,
		       // which use setShareMedia.
		       sinaContent.setShareImage(urlImage);
		       sinaContent.setTargetUrl(targetUrl);
		       mController.setShareMedia(sinaContent);
		   }
	}
	
	
	
	/**
	 * 分享到指定平台，并以提示显示分享结果
	 */
	public void performShare(final Activity context,UMSocialService mController,String share_title,String targetUrl,String content,String imageUrl,SHARE_MEDIA platform) {
		  // The content must be stored on mController before postShare, because the post goes out
		  // through that same controller.
		  setShareContent(context,mController,share_title,targetUrl,content,imageUrl,platform);  
		  mController.postShare(context, platform,new SocializeListeners.SnsPostListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				  String showText = platform.toString();
				  // Only code 200 counts as success; any other code shows the failure text after
				  // platform.toString().
				  if (eCode == 200) {
				   showText += "平台分享成功";
				  } else {
				   showText += "平台分享失败";
				  }
				  SysUtils.showToast(context, showText);
			}
		});
	}
	
	/**
	 * 分享到指定平台，结果交给调用方的监听器处理
	 * @param context
	 * @param mController
	 * @param share_title
	 * @param targetUrl
	 * @param content
	 * @param imageUrl
	 * @param platform
	 * @param listener
	 */
	public void performShare(final Activity context,UMSocialService mController,String share_title,String targetUrl,String content,String imageUrl,SHARE_MEDIA platform,SocializeListeners.SnsPostListener listener) {
		  // The preparation matches the toast overload, but how the result is reported is left
		  // entirely to the caller's listener.
		  setShareContent(context,mController,share_title,targetUrl,content,imageUrl,platform);  
		  mController.postShare(context, platform,listener);
	}
	
	
	
}

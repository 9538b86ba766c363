/*
 * Gathers static entry points that expose native features to the game's script. Each call is
 * forwarded to GameCommon, SDKBridge, GDTRewardVideoSDK, TTAdSdkManager or TTAdActivity. Traffic
 * the other way goes through fireAppEvent, which builds a call to app.dataCenter.fire and
 * evaluates it via GameCommon.evalString on the GL thread. initNative sets two window globals, and
 * the two device-ID getters create their factories on first call and reuse them.
 */
package com.iqiyi.iqibai.patch;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

import org.cocos2dx.javascript.AppActivity;

public class JSBridge {
	private static DeviceUuidFactory _uuidFactory = null;  //旧设备ID
	private static IQiYiID _iqiyiId = null;

	public static void initNative() {
		evalJsString("window.is_iqiyi_android_sdk = false;");
		evalJsString("window.sdkName = \"baidu\";");
	}

	public static void evalJsString(String jsString) {
		GameCommon.getInstance().evalString(jsString);
	}

	public static void fireAppEvent(String eventName, String paramFormat, Object... args) {
		// The format is applied to the whole string, so fireAppEvent("X", "'%s'", 1) yields var
		// app = require('app'); app.dataCenter.fire(app.dataCenter.X, '1'); and a specifier
		// without a matching argument makes String.format throw.
		String jsStr = "var app = require('app'); app.dataCenter.fire(app.dataCenter." + eventName;
		if (null != paramFormat) {
			jsStr = String.format(jsStr + ", " + paramFormat, args);
		}
		jsStr += ");";
		Log.i("fireAppEvent", jsStr);
		evalJsString(jsStr);
	}

	public static void fireAppEvent(String eventName) {
		// A null format skips String.format, so the result is just fire(app.dataCenter.NAME);
		fireAppEvent(eventName, null);
	}

	public static String venderIdOld() {
		if (_uuidFactory == null) {
			// The factory is built on the first call and kept for later calls.
			_uuidFactory = new DeviceUuidFactory(AppActivity.getContext());
		}
		String uuid = _uuidFactory.getDeviceUuid().toString();
		Log.d("DeviceUuidFactory", "DeviceUuidFactory=" + uuid);
		return uuid;
	}

	public static String venderId() {
		if (_iqiyiId == null) {
			_iqiyiId = new IQiYiID(AppActivity.getContext());
		}
		return _iqiyiId.getQyIdV2();
	}

	public static void appInitComplete() {
		GameCommon.getInstance().appInitComplete();
	}

	public static boolean isWifiEnabled() {
		return GameCommon.getInstance().isWifiEnabled();
	}

	public static String getVersionName() {
		String versionName = SDKBridge.getAppVersionName();
		Log.d("JSBRIDGE", "versionName=" + versionName);
		return  versionName;
	}

	//获取当前手机型号
	public static String getDeviceModel(){
		// Prefixing the empty string turns a null MODEL into the text null instead of returning
		// null.
		String modelName = "" + android.os.Build.MODEL;
		Log.d("JSBRIDGE","modelName="+modelName);
		return modelName;
	}

	//获取手机制造厂商
	public static String getDeviceManufacturer(){
		String manufacturerName = android.os.Build.MANUFACTURER;
		Log.d("JSBRIDGE","manufacturerName="+manufacturerName);
		return manufacturerName;
	}

	public static void vibrator() {
		GameCommon.getInstance().vibrator();
	}

	public static void userLogin() {
		SDKBridge.getInstance().userLogin();
	}

	public static void reportRoleInfo(String roleid, String rolelevel, String rolename, String serverid, String servername) {
		SDKBridge.getInstance().reportRoleInfo(roleid, rolelevel, rolename, serverid, servername);
	}

	public static void userPayment(String productName, String productDesc, String priceFen, String accessKey, String orderID) {
		SDKBridge.getInstance().userPayment(productName, productDesc, priceFen, accessKey, orderID);
	}

	public static void createRole(String serverId) {
	}

	public static void enterGame(String serverId) {
	}

	public static void changeAccount() {
		SDKBridge.getInstance().changeAccount();
	}

	public static void stringToClipboard(String copyStr) {
		GameCommon.getInstance().stringToClipboard(copyStr);
	}

	public static boolean methodIsExist(String methodName){
		// Matches by name only, over methods declared in this class including private ones, so an
		// overloaded name such as fireAppEvent counts. Inherited methods are not searched.
		Method[] methods = JSBridge.class.getDeclaredMethods();

		boolean result = false;
		for(int i = 0;i < methods.length;i++){
			if(methods[i].getName().equals(methodName)){
				result = true;
				break;
			}
		}

		return result;
	}

	// 检测是否为模拟器
	public static boolean isAndroidEmulator(){
		return GameCommon.getInstance().isAndroidEmulator();
	}

	//=========================广点通激励视频=============================

	/**
	 * 载入广点通激励视频广告
	 * @return 返回值表示是否向渠道SDK发起过加载广告的请求，false表示没请求
	 */
	public static boolean GDTloadAD() {
		return GDTRewardVideoSDK.getInstance().loadAD();
	}
	/**
	 * 显示广点通激励视频广告
	 * 若没有提前加载广告此函数自动加载广告
	 */
	public static void GDTShowAD() {
		GDTRewardVideoSDK.getInstance().showAD();
	}

	//=========================头条信息流广告以及激励视频广告==============

	/**
	 * 头条激励视频广告加载函数
	 * @param codeId 广告位ID
	 * @param userid 用户ID
	 */
	public static void TTADRewardLoadAD(String codeId, String userid) {
		TTAdSdkManager.getInstance().loadRewardAd(codeId, userid);
	}

	public static void TTADRewardShowAD() {
		TTAdSdkManager.getInstance().showRewardAd();
	}

	public static void TTADExpressLoadAD(int oprType, String codeId, int width, int height){
		// codeId is passed before oprType here.
		TTAdActivity.getInstance().showPopupLayout(codeId,oprType, width, height);
	}
}

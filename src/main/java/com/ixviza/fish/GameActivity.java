/*
 * Connects a Cocos2d-x Lua game to the GameCenter SDK. Lua registers function handles through
 * setCallback and calls the static methods for login, pay, share, exit, role reporting and event
 * tracking. SDK results go back to Lua through doCallback, which runs on the GL thread. Start-up
 * in onCreate stores the running instance in mActivity, writes the share image, reads version info
 * and then fetches the privacy policy; permissions are requested and the SDK is initialised only
 * after that policy is accepted or its fetch fails. The static entry points reach the activity
 * through mActivity, so they depend on onCreate having run.
 */
package com.ixviza.fish;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.bratefen.android.MI.R;
import com.bratefen.sdk.GameCenter;
import com.bratefen.sdk.bean.LoginBean;
import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.bean.PrivacyPolicy;
import com.bratefen.sdk.bean.RoleBean;
import com.bratefen.sdk.bean.SdkParam;
import com.bratefen.sdk.bean.ShareParam;
import com.bratefen.sdk.bean.TrackLevelParam;
import com.bratefen.sdk.listener.ExitListener;
import com.bratefen.sdk.listener.GetPrivacyPolicyListener;
import com.bratefen.sdk.listener.InitListener;
import com.bratefen.sdk.listener.LoginListener;
import com.bratefen.sdk.listener.PrivacyPolicyMenuListener;
import com.bratefen.sdk.listener.ShareListener;
import com.bratefen.sdk.manager.PrivacyPolicyManager;
import com.bratefen.sdk.pay.googlepay.GooglePayListener;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.TrackEventUtil;
import com.ixviza.lib.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends AppActivity {

	private static final String TAG = "MainActivity";
	/**
	 * Type codes that Lua passes to setCallback to pick a callback slot; for example,
	 * setCallback(2, h) stores h in callback_login.
	 */
	private static final int TYPE_INIT = 1;
	private static final int TYPE_LOGIN = 2;
	private static final int TYPE_LOGOUT = 3;
	private static final int TYPE_SWITCH = 4;
	private static final int TYPE_PAY = 5;
	private static final int TYPE_DEFAULT_EXIT = 6;
	private static final int TYPE_RESULT = 7;
	private static final int TYPE_SHARE = 8;

	/**
	 * Session id from the most recent successful login, returned by getDeviceToken; it stays empty
	 * until the first login.
	 */
	private static String device_token = "";
	/**
	 * Filled by getVersionInfo during onCreate; the values stay 0 and null if the package lookup
	 * fails.
	 */
	private static int versioncode;
	private static String versionname;

	/**
	 * Lua function handles start at -1 until setCallback stores one. doCallback passes them on
	 * unchanged, so an event that fires before registration sends -1 to the bridge.
	 */
	private static int callback_init = -1;
	private static int callback_login = -1;
	private static int callback_logout = -1;
	private static int callback_switch = -1;
	private static int callback_pay = -1;
	private static int callback_default_exit = -1;
	private static int callback_result = -1;
	private static int callback_share = -1;

	/**
	 * The running instance, assigned in onCreate; every static method and SDK callback in this
	 * class uses it.
	 */
	private static GameActivity mActivity = null;

	// 分享路径
	private static String sharePath;
	// 授权
	String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
	// 缺少的权限
	List<String> mPermissionList = new ArrayList<>();
	// 提示弹窗
	AlertDialog mPermissionDialog;
	// 登录信息
	protected LoginBean hwLoginBean;
	// 初始化接口参数
	private SdkParam sdkParam;
	// 不在询问判定值
	boolean ifHasClickNoMoreDisplay = true;
	// 权限被拒绝标记
	private boolean isPermissionRefused = false;
	// 隐私政策权限
	private boolean isPrivacyPolicy = false;

	/**
	 * 延时执行初始化
	 **/
	Handler handlerOpen = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message on this handler runs initSDK. onResume posts one with a 300 ms delay
			// after permissions were granted on the settings screen.
			delayHandleAction();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("MainActivity", "onCreate");
		super.onCreate(savedInstanceState);

		 DeviceInfo.init(GameActivity.this);
		// This assignment must come before getPrivacyPolicy, which passes mActivity to the SDK and
		// whose callbacks use it.
		mActivity = this;
		// Writing the image here gives sharePath a value before any fbShare call can read it.
		saveShareImg();
		getVersionInfo();
		getPrivacyPolicy();

	}

	/**
	 * 获取应用版本信息
	 */
	public void getVersionInfo() {
		PackageManager pm = getPackageManager();
		try {
			// Flags 0 asks for no extra package data; only versionCode and versionName are read.
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versioncode = packageInfo.versionCode;
			versionname = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断先是当前隐私政策使用的是白名单弹窗
	 */
	public void getPrivacyPolicy() {
		// Three outcomes lead to the same request-permissions-then-init step: the policy dialog
		// was shown before, the user accepts it now, or the fetch fails. Each branch makes
		// isPrivacyPolicy true before initSDK runs, because initSDK does nothing while it is
		// false.
		GameCenter.getPrivacyPolicy(mActivity, new GetPrivacyPolicyListener() {
			@Override
			public void getPrivacyPolicySuccess(PrivacyPolicy privacyPolicy) {
				// 判断是否已经展示过隐私政策弹窗
				isPrivacyPolicy = PrivacyPolicyManager.getPPDialogHasShow();
				if (isPrivacyPolicy) {
					requestPermissions();
					initSDK();
				} else {
					// The white dialog continues start-up only from its positive click; until
					// then, permissions are not requested and the SDK stays uninitialised.
					GameCenter.showPrivacyPolicyByWhiteDialog(mActivity, new PrivacyPolicyMenuListener() {
						@Override
						public void onClickPositive(PrivacyPolicy privacyPolicy) {
							requestPermissions();
							isPrivacyPolicy = true;
							initSDK();
						}
					});
				}
			}

			@Override
			public void getPrivacyPolicyFail(int code, String message) {
				requestPermissions();
				isPrivacyPolicy = true;
				initSDK();
			}
		});
	}

	/**
	 * 设置分享图片保存路径
	 */
	public void saveShareImg() {
		// The cast requires R.drawable.share to resolve to a BitmapDrawable; any other drawable
		// type throws ClassCastException here, outside the try.
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.share);
		Bitmap bitmap = drawable.getBitmap();
		String fileName = "image_test.png";
		// The image goes into the app's private files directory and is rewritten on every
		// onCreate; fbShare reads this same path.
		sharePath = getFilesDir() + File.separator + fileName;
		OutputStream out;
		try {
			out = new FileOutputStream(sharePath);
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}catch (Exception e) {
			// Errors are only logged, and sharePath keeps its value whether or not the write
			// succeeded.
			Log.e("TAG", "", e);
		}
	}

	/**
	 * 初始化SDK
	 */
	public void initSDK() {
		Log.d("MainActivity", "initSDK");
		// initSDK can be reached from getPrivacyPolicy, from onRequestPermissionsResult and from
		// the delayed handler, so GameCenter.init may be called more than once in one session.
		if (isPrivacyPolicy) {
			GameCenter.init(GameActivity.this, new InitListener() {
				@Override
				public void outlog() {
					Log.d("MainActivity log", "sdk 调取退出");
					// A logout started by the SDK is forwarded to the Lua logout handler with an
					// empty string.
					doCallback(callback_logout,"",false);
				}
	
				@Override
				public void accountUpgrade(LoginBean hwLoginBean) {
					Log.d("MainActivity log", "sdk 调取退出");
				}
	
				@Override
				public void switchLogin(int code, LoginBean hwLoginBean) {
					Log.d("MainActivity log", "switchLogin 登陆成功");
				}
	
				@Override
				public void initResult(int code, String data) {
					// Only code 1 notifies Lua, through callback_init. Code 0 and any other code
					// are only logged, so Lua gets no failure signal.
					switch (code) {
						case 0: {        //初始化失败
							Log.i("HWSDK", "main_____initListener  INIT_FAIL");
							break;
						}
						case 1: {    //初始化成功
							Log.i("HWSDK", "main_____initListener  INIT_SUCCEED");
							doCallback(callback_init,"",false);
							break;
						}
						default:
					}
				}
			});
		}
	}

	/**
	 * Each call overwrites the slot for its type, and unknown type values are ignored. The handles
	 * are static, so they outlive any single activity instance.
	 */
	public static void setCallback(int type, int callback) {
		switch (type) {
		case TYPE_INIT: {
			callback_init = callback;
			break;
		}
		case TYPE_LOGIN: {
			callback_login = callback;
			break;
		}
		case TYPE_LOGOUT: {
			callback_logout = callback;
			break;
		}
		case TYPE_SWITCH: {
			callback_switch = callback;
			break;
		}
		case TYPE_PAY: {
			callback_pay = callback;
			break;
		}
		case TYPE_DEFAULT_EXIT:{
			callback_default_exit = callback;
			break;
		}
		case TYPE_RESULT: {
			callback_result = callback;
			break;
		}
        case TYPE_SHARE:{
            callback_share = callback;
            break;
        }
		default: {
			break;
		}
		}
	}


	/**
	 * 调用登录功能
	 */
	public static void login() {
		// On code 1, the bean is kept on the activity, where pay, fbShare and trackLevel check it,
		// and its session id becomes device_token. Lua then receives a JSON string with uid,
		// userName, mobile and sessionId. Code 0 only logs, and no Lua callback fires.
		GameCenter.login(new LoginListener() {
			@Override
			public void loginListener(int code, LoginBean bean) {
				LogUtil.i(bean);
				switch (code) {
					case 0:
					{
						LogUtil.i("登录失败，请重新登录");
						break;
					}
					case 1:
					{
						mActivity.hwLoginBean = bean;
						device_token = bean.getSessionId();
						JSONObject loginJson = new JSONObject();
						try {
							loginJson.put("uid", bean.getUid());
							loginJson.put("userName", bean.getUserName());
							loginJson.put("mobile", bean.getMobile());
							loginJson.put("sessionId", bean.getSessionId());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.d("HWSDK", "main onclick 登录成功");
						doCallback(callback_login, loginJson.toString(), false);
						break;
					}
				}
			}
		});
	}

	/**
	 * 调用logout方法
	 */
	public static void logout() {
		//调用SDK的注销接口GameCenter.logout()
		GameCenter.logout();
	}
	/**
	 * 退出游戏调用GameCenter的exit()接口
	 */
	public static void exit() {
		// Code 0 shows a confirm dialog before finishing. Code 1 finishes the activity and ends
		// the process at once. Any other code does nothing.
		GameCenter.exit(new ExitListener() {
			@Override
			public void onExitExecute(int code) {
				switch (code) {
				case 0: {
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("Dialog box").setMessage("Are you sure you want to quit the game?")
							.setPositiveButton("determine", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mActivity.finish();
								}
							}).setNegativeButton("Continue to play", null);
					AlertDialog dialog = builder.create();
					dialog.show();
					break;
				}
				case 1: {
					mActivity.finish();
					System.exit(0);
					break;
				}
				}
			}
		});
	}

	/**
	 * 调起支付
	 * @param params 参数
	 */
	public static void pay(String params) {
		//获取当前账号信息，没有登录之前不能调用支付接口
		if (mActivity.hwLoginBean == null) {
			LogUtil.i("先登录");
			return;
		}
		//获取要支付的商品信息
		PayParam payParam = GameActivity.parsePayParams(params);
		LogUtil.i("参数=="+payParam.getCustomInfo());
		//完成支付
		GameCenter.pay(payParam, new GooglePayListener() {
			@Override
			public void onFail(int errorCode, String errorMsg) {

			}

			@Override
			public void onSuccess(int entry, String productId) {

			}
		});
	}

	/**
	 * Copies only the keys that are present, so a missing key leaves the builder's default. If a
	 * read throws, the fields set before the failing key are kept and build still runs. For
	 * example, a non-numeric price ends the copying right after productName.
	 */
	private static PayParam parsePayParams(String params) {
		PayParam.Builder parambuilder = new PayParam.Builder();
		parambuilder.setGameName(getAppName()); //游戏名称
		// The currency count is always the string "0"; the JSON is never consulted for it.
		parambuilder.setCurrencyNum("0");
		JSONObject paramObj;
		try {
			paramObj = new JSONObject(params);
			// 商品描述
			if (paramObj.has("productDesc")) {
				String productDesc = paramObj.getString("productDesc");
				parambuilder.setRemark(productDesc);
			}
			// 商品ID
			if (paramObj.has("goodId")) {
				String goodId = paramObj.getString("goodId");
				parambuilder.setProductId(goodId);
			}
			// 商品名称
			if (paramObj.has("productName")) {
				String subject = paramObj.getString("productName");
				parambuilder.setSubject(subject);
			}
			// 商品价格
			if (paramObj.has("price")) {
				//价格
				double amount = paramObj.getDouble("price");
				parambuilder.setAmount(amount);
			}
			if (paramObj.has("serverId")) {
				String serverId = paramObj.getString("serverId");
				parambuilder.setServerId(serverId);
			}
			if (paramObj.has("serverName")) {
				String serverName = paramObj.getString("serverName");
				parambuilder.setServerName(serverName);
			}
			if (paramObj.has("roleId")) {
				String roleId = paramObj.getString("roleId");
				parambuilder.setRoleId(roleId);
			}
			if (paramObj.has("roleName")) {
				//角色名称
				String roleName = paramObj.getString("roleName");
				parambuilder.setRoleName(roleName);
			}
			if (paramObj.has("roleLevel")) {
				// org.json getInt also accepts numeric strings, so both 12 and "12" yield 12.
				int roleLevel = paramObj.getInt("roleLevel");
				parambuilder.setRoleLevel(roleLevel);
			}
			if (paramObj.has("extension")) {
				//订单号
				String extension = paramObj.getString("extension");
				// The same extension value becomes both the order number and the custom info,
				// which pay logs.
				parambuilder.setCpOrderNo(extension);
				parambuilder.setCustomInfo(extension);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parambuilder.build();
	}



	/**
	 * 分享
	 */
	public static void fbShare(String params) {
		// Without a login the share is refused with a toast, and Lua is not notified.
		if (mActivity.hwLoginBean == null) {
			Toast.makeText(mActivity, "Please log in before performing this operation",
					Toast.LENGTH_SHORT).show();
			return;
		}

		ShareParam.Builder builder = new ShareParam.Builder();

		JSONObject paramObj;
		try {
			paramObj = new JSONObject(params);
			// 游戏服务器 ID
			if (paramObj.has("serverId")) {
				String serverId = paramObj.getString("serverId");
				builder.setServerId(serverId);
			}
			// 游戏角色 ID
			if (paramObj.has("roleId")) {
				String roleId = paramObj.getString("roleId");
				builder.setRoleId(roleId);
			}
			// 游戏角色名称
			if (paramObj.has("roleName")) {
				String roleName = paramObj.getString("roleName");
				builder.setRoleName(roleName);
			}
			// 分享事件
			if (paramObj.has("shareEvent")) {
				String shareEvent = paramObj.getString("shareEvent");
				builder.setShareEvent(shareEvent);
			}
			// 分享图片文件
			File screenShotFile = new File(sharePath);
			builder.setScreenShotFile(screenShotFile);
			// 分享图片的绝对路径
			builder.setScreenShotFilePath(sharePath);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//调用分享接口
		GameCenter.fbShare(builder.build(), new ShareListener() {
					@Override
					public void onSuccess(String msg) {
						Log.v("MainActivity", "Share success：" + msg);
						// Only success reaches Lua, with empty data; failure and cancel only show
						// a toast.
						doCallback(callback_share,"",false);
						Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onFailure(String err) {
						Log.v("MainActivity", "Sharing failed：" + err);
						Toast.makeText(mActivity, err, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onCancel() {
						Log.v("MainActivity", "Share cancel");
						Toast.makeText(mActivity, "Share cancel", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 关卡记录
	 */
	public static void trackLevel(int levelNum) {
		if (mActivity.hwLoginBean == null) {
			Toast.makeText(mActivity, "Please log in before performing this operation",
					Toast.LENGTH_SHORT).show();
			return;
		}
		TrackLevelParam.Builder builder = new TrackLevelParam.Builder();
		builder.setLevel(levelNum);
		// The role id and role name come from the login account's uid and user name, not from
		// values passed in by the game.
		builder.setRoleId(mActivity.hwLoginBean.getUid() + "");
		builder.setRoleName(mActivity.hwLoginBean.getUserName());
		GameCenter.trackLevel(builder.build());
	}

	/**
	 * vip等级
	 */
	public static void reachVip(int vipLevel) {
		// This and the next three tracking methods pass straight to TrackEventUtil, with no login
		// check, unlike trackLevel.
		TrackEventUtil.reachVip(vipLevel);
	}

	/**
	 * 签到天数
	 */
	public static void dailySignInAssignDays(int days) {
		TrackEventUtil.dailySignInAssignDays(days);
	}

	/**
	 * 首充奖励
	 */
	public static void firstTopUpSucGetReward() {
		TrackEventUtil.firstTopUpSucGetReward();
	}

	/**
	 * 创角接口
	 */
	public static void createRole() {
		TrackEventUtil.createRole();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK sees each activity result before the base activity handles it.
		GameCenter.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		// Each lifecycle hook here forwards to GameCenter before calling the superclass.
		GameCenter.onStart();
		super.onStart();
		Log.d("生命周期打印", "MainActivity onStart");
	}

	@Override
	public void onPause() {
		GameCenter.onPause();
		super.onPause();
		Log.d("生命周期打印", "MainActivity onPause");
	}

	@Override
	public void onResume() {
		GameCenter.onResume();
		super.onResume();
		// 检查权限
		mPermissionList.clear();
		for (int i = 0; i < permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {// 权限没有打开
				mPermissionList.add(permissions[i]);// 添加一条记录
			}
		}
		if (mPermissionList.isEmpty()) {// 未授予的权限为空，表示都授予了
			// 从拒绝权限后的设置页回来才需要再初始化，需延时执行
			if (isPermissionRefused) {
				isPermissionRefused = false;
				handlerOpen.sendEmptyMessageDelayed(0, 300);
			}
		} else {
			// If permissions are still missing after a refusal, the dialog is shown again on every
			// resume until they are granted or the user cancels.
			if (isPermissionRefused) {
				displayDialog();
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("生命周期打印", "MainActivity onNewIntent");
	}

	@Override
	public void onStop() {
		GameCenter.onStop();
		super.onStop();
		Log.d("生命周期打印", "MainActivity onStop");
	}

	@Override
	public void onDestroy() {
		GameCenter.onDestroy();
		super.onDestroy();
		Log.d("生命周期打印", "MainActivity onDestroy");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.d("生命周期打印", "MainActivity onRestart");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d("监听键盘值", "键值为：" + event.getKeyCode());
		return super.dispatchKeyEvent(event);
	}

	public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle,final String url) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The format is chosen from the url suffix: "a.jpg" gives JPEG, while "a.jpeg" does not
		// end with "jpg" and gives PNG.
		if (url.endsWith("jpg")) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		} else {
			System.out.println("png");
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		}
		// With needRecycle true, the bitmap is recycled after compression, and the caller must not
		// draw or compress it again.
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(CommTool.getErrorStack(e,-1));
		}
		return result;
	}


	/**
	 * Always encodes as PNG; otherwise it follows the same recycle rule as the instance overload.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
    public void onBackPressed() {
		Log.d("FDSDK", "OnBackPressed.");
		// Back ends the whole process right away instead of going through the SDK exit flow in
		// exit().
		finish();
		System.exit(0);
	}

	/**
	 * This and the following getters return fixed integers for Lua to read.
	 */
	public static int getLogicChannel() {
		return 1;
	}

	public static int getCurrChannel() {
		return 520;
	}

	/**
	 * Returns 0 when the package lookup failed.
	 */
	public static int getVersionCode() {
		return versioncode;
	}

	public static int getAppID(){
		return 19;
	}


	public static String getDeviceToken() {
		return device_token;
	}

	/**
	 * 上报角色信息
	 */
	public static void submitExtraData(String sub) {
		// The keys here are roleID and serverID, spelled differently from roleId and serverId in
		// pay and share. roleLevel is read as a string, whereas parsePayParams reads it as an int.
		RoleBean.RoleBuilder roleBuilder = new RoleBean.RoleBuilder();
		JSONObject paramObj;
		try {
			paramObj = new JSONObject(sub);
			if (paramObj.has("roleName")) {
				String roleName = paramObj.getString("roleName");
				roleBuilder.setRoleName(roleName);
			}
			if (paramObj.has("roleID")) {
				String roleId = paramObj.getString("roleID");
				roleBuilder.setRoleId(roleId);
			}
			if (paramObj.has("roleLevel")) {
				String roleLevel = paramObj.getString("roleLevel");
				roleBuilder.setRoleLevel(roleLevel);
			}
			if (paramObj.has("serverID")) {
				String serverId = paramObj.getString("serverID");
				roleBuilder.setServerId(serverId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		/**
		 * 以下这个是调用接口
		 */
		GameCenter.recordRoleInfo(roleBuilder.build());
	}

	public static String getAppName() {
		// Returns the label shown for the app, which parsePayParams uses as the game name.
		PackageManager pm = mActivity.getPackageManager();
		return mActivity.getApplicationInfo().loadLabel(pm).toString();
	}

	private static void doCallback(final int callback, final String data, final boolean release) {
		// Lua functions are run on the Cocos2d-x GL thread, so SDK callbacks from other threads
		// are posted there first.
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, data);
				// Every caller in this class passes false, so handles stay registered and can be
				// called again on later events.
				if (release) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
				}
			}
		});
	}

	/**
	 * @Description: 申请动态权限
	 */
	private void requestPermissions() {
		// Request code 1001 is the only code onRequestPermissionsResult acts on.
		ActivityCompat.requestPermissions(this, permissions, 1001);
	}

	/**
	 * 延时处理，初始化SDK
	 */
	private void delayHandleAction() {
		initSDK();
	}

	/**
	 * 申请权限回调方法 判断权限申请是否成功
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		switch (requestCode) {
			case 1001: {
				// An empty result array, as happens when the request is interrupted, changes
				// nothing.
				if (grantResults != null && grantResults.length > 0) {
					Log.e("Demo", "1001");
					boolean ifHasAllPermissions = true;// 是否有所有权限
					for (int i = 0; i < grantResults.length; i++) {
						// ifHasClickNoMoreDisplay is updated only for granted permissions and only
						// while it is still true, so once it turns false it stays false.
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
							ifHasAllPermissions = false;
						} else if (ifHasClickNoMoreDisplay) {
							ifHasClickNoMoreDisplay = ActivityCompat
									.shouldShowRequestPermissionRationale(this, permissions[i]);
							Log.e("Demo", "ifHasClickNoMoreDisplay=" + permissions[i] +
									ifHasClickNoMoreDisplay);
						}
					}
					// Any denied entry sets isPermissionRefused so the next onResume can react.
					// When all are granted, initSDK runs at once.
					if (!ifHasAllPermissions) {// 不是所有权限都授予了
						isPermissionRefused = true;
					} else {
						delayHandleAction();
					}
				}
				break;
			}
			default:
		}
	}

	/**
	 * 权限拒绝访问弹窗
	 */
	private void displayDialog() {
		// The dialog is built once and reused. The setting button opens this app's system details
		// page, and cancel ends the process.
		if (mPermissionDialog == null) {
			mPermissionDialog
					= new AlertDialog.Builder(mActivity).setMessage("permissions prohibited ,please allow manually")
					.setPositiveButton("setting", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mPermissionDialog.dismiss();
							Uri packageURI = Uri.parse("package:" + getApplicationContext().getPackageName());
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
									packageURI);
							startActivity(intent);
						}
					}).setNegativeButton("cancel ", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							System.exit(0);
						}
					}).create();
		}
		mPermissionDialog.show();
	}

}

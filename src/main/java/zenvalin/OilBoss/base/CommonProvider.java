/*
 * Holds the app's process-wide state as public static fields, plus static helpers. AppInit fills
 * the Setting_* fields from a server settings call made through PortralService. Those fields stay
 * empty until AppInit returns 0, so callers must run it before reading them. The other helpers do
 * their jobs independently. They return a device-specific setup prompt, trim a title, check
 * whether an activity is in front, test network state and load an image from an app-private file.
 * A last helper checks that a URL answers HTTP 200.
 */
package zenvalin.OilBoss.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import zenvalin.OilBoss.portral.PortralService;
import zenvalin.OilBoss.portral.PortralServiceResult;
import zenvalin.OilBoss_LHY.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class CommonProvider
{
	private static final String LOGTAG = "CommonProvider";

	/* 全局变量与参数 */
	// 存储
	public static final String ShareKey = "Setting";
	// 全局变量-默认缺省值
	public static final String Setting_Default_InitWebServiceUrl = "http://appserver.example/PSCDNV2/portal/AppClient.asmx";
	public static final String MainActivate_Name = "zenvalin.OillBoss.MainActivity";
	// 全局变量-用户guid
	public static String UserGUID = "";
	// 全局变量-用户代码
	public static String UserCode = "";
	// 全局变量-用户名称
	public static String UserName = "";
	// 全局变量-用户类型
	public static String UserType = "";
	// 全局变量-是否老板
	public static Boolean IsBoss = true;
	// 全局变量-判断是否首次进入
	public static Boolean IsFirst = false;
	// 全局变量-APP代码
	public static String AppCode = "";
	// 全局变量-服务器客户端版本
	public static String Setting_ClientVersion = "";
	// 全局变量-客户端升级下载地址
	public static String Setting_UpgradeUrl = "";
	// 全局变量-客户端升级文件名
	public static String Setting_UpgradeName = "";
	// 全局变量-全局应用地址
	public static String Setting_WebServerUrl = "";
	// 全局变量-司机全局应用地址
	public static String Setting_WebServerUrlDriver = "";
	// 全局变量-全局应用起始页地址
	public static String Setting_StartPageUrl = "";
	// 全局变量-司机全局应用起始页地址
	public static String Setting_StartPageUrlDriver = "";
	// 全局变量-登陆拦截标识
	public static Boolean ReLogin = false;
	
	/* 全局变量 */
	
	/* 全局公共函数 */
	/**
	 * 应用的总加载-取得系统的常用信息项目
	 * @param iContext 上下文
	 * @return 结果（0=初始化成功、1=没有联网、2=服务器参数取得失败）
	 */
	public static int AppInit(Context iContext,LocalSetting iLocalSetting)
	{
		//检测网络是否畅通
		if (!CommonProvider.checkNetworkState(iContext))
		{
			// Returning here happens before AppCode is set or the server is contacted, so every
			// global keeps its previous value.
			return 1;
		}
		
		//本应用程序的应用代码
		AppCode = iContext.getString(R.string.app_code);
		
		//取得配置内容
		PortralService _serv = new PortralService(iLocalSetting.InitWebServiceUrl);
		//取得服务器配置
		PortralServiceResult _res = _serv.GetSetting();

		Log.e("wellcome - init url=", iLocalSetting.InitWebServiceUrl);
		Log.e("wellcome - json=", _res.ResultJson);
		
		// On failure AppCode is already set, but the Setting_* fields keep their previous values.
		if (!_res.Result)
		{
			return 2;
		}
		
		Setting_ClientVersion = _res.GetResult("ClientVersion");
		Setting_UpgradeUrl = _res.GetResult("UpgradeUrl");
		Setting_UpgradeName = Setting_UpgradeUrl.substring(Setting_UpgradeUrl.lastIndexOf("/"), Setting_UpgradeUrl.length());
		Setting_WebServerUrl = _res.GetResult("WebServerUrl");
		Setting_StartPageUrl = _res.GetResult("StartPageUrl");
		Setting_WebServerUrlDriver = _res.GetResult("WebServerUrlDriver");
		Setting_StartPageUrlDriver = _res.GetResult("StartPageUrlDriver");
		
		return 0;
	}
	
	/* 全局公共函数 */
	
	/* 全局公共函数 */
	/**
	 * 取得是否第一次安装的注意提示
	 * @return 提示字符串
	 */
	public static String FristPromptStr() {
		// The upper-cased model is tested against brand substrings in a fixed order, and the first
		// match wins. The "MI" test comes after the other brands, so it only catches models none
		// of them matched, e.g. "XMIX1". An unmatched model gets "".
		String myModel = Build.MODEL;
		if (myModel.equals(null) || myModel.equals("")) {
			return "";
		} else if (myModel.toUpperCase().contains("OPPO")) {
			return "• 冻结应用管理：需要将油老板App加入纯净后台，否则锁屏状态下无法及时收到消息" 
					+"\n• 自启动管理：将应用加入【自启动管理】列表的同时，还需要到设置-应用程序-正在运行里锁定应用进程，否则杀进程或者开机后进程不会开启，只能手动开启应用";
		} else if (myModel.toUpperCase().contains("VIVO")) {
			return "• 内存一键清理：需要将油老板App加入【白名单】列表，否则系统自带的“一键加速”，会杀掉进程" 
					+"\n• 自启动管理：需要将应用加入“i管家”中的【自启动管理】列表，否则重启手机后进程不会自启。但强制手动杀进程，即使加了这个列表中，后续进程也无法自启动。";
		} else if (myModel.toUpperCase().contains("HUAWEI")) {
			return "• 自启动管理：需要把油老板App加到【自启动管理】列表，否则杀进程或重新开机后进程不会开启，只能手动开启应用" 
					+"\n• 后台应用保护：需要手动把应用加到此列表，否则设备进入睡眠后会自动杀掉应用进程，只有手动开启应用才能恢复运行" 
					+"\n• 通知管理：应用状态有三种：提示、允许、禁止。禁止应用则通知栏不会有任何提醒";
		} else if (myModel.toUpperCase().contains("SANSUNG")) {
			return "• 内存一键优化：需要将油老板App加入【白名单】列表，否则系统内存优化后，会杀掉应用进程";
		} else if (myModel.toUpperCase().contains("MI")) {
			return "• 自启动管理：需要把油老板App加到【自启动管理】列表，否则杀进程或重新开机后进程无法开启" 
					+"\n• 通知栏设置：应用默认都是显示通知栏通知，如果关闭，则收到通知也不会提示" 
					+"\n• 网络助手：可以手动禁止已安装的第三方程序访问2G/3G和WIFI的网络和设置以后新安装程序是否允许访问2G/3G和WIFI的网络" 
					+"\n• MIUI 7 神隐模式： 允许应用进行自定义配置模式，应用在后台保持联网可用，否则应用进入后台时，应用无法正常接收消息。【设置】下电量和性能中【神隐模式】";
		} else if (myModel.toUpperCase().contains("MEIZU")) {
			return "• 自启动管理：需要把油老板App加到【自启动管理】列表，否则杀进程或重新开机后进程无法开启" 
					+"\n• 通知栏推送：关闭应用通知则收到消息不会有任何展示" 
					+"\n• 省电管理： 安全中心里设置省电模式，在【待机耗电管理】中允许应用待机时，保持允许，否则手机休眠或者应用闲置一段时间，无法正常接收消息。";
		} else if (myModel.toUpperCase().contains("ONEPLUS")) {
			return "• 通知：把油老板App通知状态设置为【允许通知】，不然通知栏不会有任何提醒" 
					+"\n• 电池：电池优化选项中把油老板状态设置为不优化，否则手机休眠或者应用闲置一段时间，无法正常接收消息。" 
					+"\n• 任务清除：其他高级设置中【多任务清除方式】设置为普通清除，否会手机会自动清除后台进程。";
		}
		return ""; 
	}
	
	//切除标题中的“电商客户”字样，为空时返回缺省标题
	public static String cutTitle(String sTitle){
		//对电商客户进行字段过滤
		String _key = "电商客户";
		// replaceFirst takes a regex, but the key has no metacharacters, so it matches literally.
		// Only the first occurrence goes: "电商客户张三" becomes "张三", while "电商客户" alone becomes "" and
		// then the default title.
		if(sTitle.indexOf(_key)!=-1){
			sTitle = sTitle.replaceFirst(_key, "");
		}
		if(sTitle.equals("")){
			sTitle = "油老板";
		}
		return sTitle;
	}
			
	// 判断程序是否在前台
	public static boolean isContextForeground(Context iContext, String iContextClassName) {
		// A null context or an empty class name returns false without querying the
		// ActivityManager.
		if(iContext!=null && !TextUtils.isEmpty(iContextClassName)){
			// 获取Activity管理
			ActivityManager _am = (ActivityManager) iContext.getSystemService(Context.ACTIVITY_SERVICE);
			// 获取正在运行的任务集合
			List<ActivityManager.RunningTaskInfo> _rts = _am.getRunningTasks(Integer.MAX_VALUE);
			// Entry 0 is the most recent task. Its top activity's full class name must equal the
			// argument exactly, so short names never match.
			if (_rts != null && _rts.size() > 0) {
				// 获取前台顶端的Activity
				ComponentName _cpn = _rts.get(0).topActivity;
				// 判断类名是否相同
				if (iContextClassName.equals(_cpn.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean isNetworkActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Needs both an active network and the background-data setting enabled. Unlike
		// checkNetworkState, it does not ask isAvailable.
		if (null != info && cm.getBackgroundDataSetting()) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isFileExist(Context ctx, String iFileName) {
		// Resolves the name in the app's private files directory, the same place openFileInput
		// reads from.
		File _file = ctx.getFileStreamPath(iFileName);
		return _file.exists();
	}

	public static boolean SetImageViewPicture(Context ctx, ImageView imgView, String iFileName) {
		boolean _ret = false;
		if (isFileExist(ctx, iFileName)) {
			FileInputStream _fis;
			// Any exception from opening, decoding or closing is printed, and the method returns
			// false.
			try {
				_fis = ctx.openFileInput(iFileName);
				Bitmap _bitmap = BitmapFactory.decodeStream(_fis);
				_fis.close();
				imgView.setImageBitmap(_bitmap);
				_ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _ret;
	}

	/**
	 * 检测当的网络（WLAN、3G/2G）状态
	 * @param mContext
	 * @return true 表示网络可用
	 */
	public static boolean checkNetworkState(Context mContext) {
		boolean flag = false;
		// 得到网络连接信息
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 去进行判断网络是否连接
		if (manager.getActiveNetworkInfo() != null) {
			// With no active network the flag stays false. Otherwise it reflects whether that
			// network is usable.
			flag = manager.getActiveNetworkInfo().isAvailable();
		}
		return flag;
	}
	
	/**
	 * 测试WSDL的连通性
	 * @param address
	 * @return true 表示可以连接到地址
	 */
    public static boolean testWsdlConnection(String address) {
        boolean flag = false;
        try {
          URL urlObj = new URL(address);
          HttpURLConnection oc = (HttpURLConnection) urlObj.openConnection();
          oc.setUseCaches(false);
          // Only the connect timeout is set, at 3000 ms.
          oc.setRequestMethod("GET");
          oc.setConnectTimeout(3000);
          // 调用此方法就不必再使用oc.connect()方法
          int status = oc.getResponseCode();
          // Only status 200 counts as reachable, so redirects and every other code give false.
          if (HttpURLConnection.HTTP_OK == status) {
            flag = true;
          }
        } catch (MalformedURLException e) {
          e.printStackTrace();
          Log.e(LOGTAG, "请求地址不通1。GjcbdwxxUtil。" + address);
        } catch (IOException e) {
          e.printStackTrace();
          Log.e(LOGTAG, "请求地址不通2。GjcbdwxxUtil。" + address);
        } catch (Exception e) {
          e.printStackTrace();
          Log.e(LOGTAG, "请求地址不通3。GjcbdwxxUtil。" + address);
        }
        return flag;
      }
	
	/* 全局公共函数 */
}

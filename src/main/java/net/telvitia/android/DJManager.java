/*
 * Public entry point of the SDK, built as a lazily created singleton that keeps the application
 * context. init splits a 32-character app key into a 16-character key and a 16-character secret,
 * saves both with the debug flag in ConfigStore, and starts the background service. The class also
 * holds a process-wide switch for the post-install notification tip and toggles debug logging. It
 * reads channel config values either at once or on a ConfigFetchThread that reports through a
 * callback.
 */
package net.telvitia.android;

import android.content.Context;

import net.telvitia.android.data.prefs.ConfigStore;
import net.telvitia.android.core.config.reader.ConfigReader;
import net.telvitia.android.util.log.SdkLogger;
import net.telvitia.android.service.boot.ServiceStarter;
import net.telvitia.android.dev.ConfigCallBack;
import net.telvitia.android.dev.ConfigFetchThread;

/**
 * 该类为SDK对外的操作类。
 */
public final class DJManager
{
    /**
     * 日志TAG
     */
    public static final String TAG = "KestrelSDK";
    
    /**
     * Holding the application context keeps the singleton from pinning an Activity that was passed
     * to getInstance.
     */
    private Context appContext;
    
    /**
     * SDK实例对象
     */
    private static DJManager instance;
    
    /**
     * 应用下载成功后是否在通知栏显示开启提示
     */
    private static boolean tipsDisplayOnNotification = true;
    
    /**
     *  SDK初始化
     *  
     *  @param context  context
     */
    private DJManager(Context context)
    {
    	this.appContext = context.getApplicationContext();
    }
    
    /**
     * 获取应用下载成功后是否在通知栏显示开启提示 。 <br>
     * 
     * @return boolean 默认为true
     */
    public static boolean getTipsDisplayOnNotificationAfterInstall()
    {
        return tipsDisplayOnNotification;
    }
    
    /**
     * 配置应用下载成功后是否在通知栏显示开启提示 。<br>
     * 
     * @param value
     *            boolean 默认为true
     */
    public static void setTipsDisplayOnNotificationAfterInstall(boolean value)
    {
        tipsDisplayOnNotification = value;
    }
    
    /**
     * 单一实例
     * 
     * @param context
     *            常量:Context
     * @return SDK实例对象
     */
    public synchronized static DJManager getInstance(Context context)
    {
        // Synchronized so two first callers on different threads cannot create two instances. The
        // context is checked only on the first call; later calls ignore it, even when it is null.
        if (null == instance)
        {
            if (null == context)
            {
                throw new NullPointerException("context is null");
            }
            else
            {
                instance = new DJManager(context);
            }
        }
        return instance;
    }
    
    /**
     * init
     * <p>
     * 初始化方法，AppKey须为32位，前16位与后16位分别保存为key与密匙。 <br>
     * </p>
     * 
     * @param appKey
     *            常量:String
     * @param isDebug
     *            常量:boolean
     */
    public void init(final String appKey, final boolean isDebug)
    {
        try
        {
            if (null == appKey || appKey.equals(""))
            {
                SdkLogger.logWarning("Kestrel appKey is illegal.");
            }
            else if (appKey.length() == 32)
            {
                // For a 32-character key, characters 0 to 15 become the stored key and characters
                // 16 to 31 the secret. A null, empty or other-length key only logs a warning.
                initSdk(appKey.substring(0, 16), appKey.substring(16, 32), isDebug);
            }
            else
            {
                SdkLogger.logWarning("Kestrel appKey is illegal.");
            }
        }
        catch (Throwable e)
        {
        }
    }
    
    /**
     * Same steps as the static overload but with the held application context; every failure is
     * swallowed, so init never throws into the host app.
     */
    private void initSdk(String appKey, String appSecret, boolean isDebug)
    {
    	try {
	        ConfigStore.setAppKey(appContext, appKey);
	        // SDK应用访问密匙
	        ConfigStore.setAppSecret(appContext, appSecret);
	        ConfigStore.setDebug(isDebug);
	        ServiceStarter.start(appContext);
		} catch (Throwable e) {
			
		}
    }
    
    /**
     * Static variant that DJReceiver uses to re-run setup from a saved key with the broadcast's
     * context, without going through the singleton.
     */
    protected static void initSdk(Context context , String appKey, String appSecret, boolean isDebug)
    {
    	try {
	        ConfigStore.setAppKey(context, appKey);
	        // SDK应用访问密匙
	        ConfigStore.setAppSecret(context, appSecret);
	        ConfigStore.setDebug(isDebug);
	        ServiceStarter.start(context);
		} catch (Throwable e) {
			
		}
    }
    
    /**
     * setEnableDebugLog
     * <p>
     * 开启/关闭调试日志
     * </p>
     * 
     * @param enabled
     *            常量:boolean
     */
    public void setEnableDebugLog(boolean enabled)
    {
        SdkLogger.setEnabled(enabled);
    }
    
    /**
     * syncGetConfig: 根据key获取参数
     * <p>
     * 获取应用对应的渠道参数，出错时返回默认值。 <br>
     * </p>
     * 
     * @param key
     *            常量:String
     * @param defaultValue
     *            常量:String
     * @return String
     */
    public String syncGetConfig(String key, String defaultValue)
    {
        // Any exception from the reader is logged and the caller gets defaultValue, so this method
        // does not throw.
        try
        {
            return ConfigReader.read(appContext, key, defaultValue);
        }
        catch (Throwable e)
        {
            SdkLogger.logError(e);
        }
        return defaultValue;
    }
    
    /**
     * asyncGetConfig: 根据key获取参数
     * <p>
     * 在新线程中异步获取应用对应的渠道参数，结果通过ConfigCallBack返回。 <br>
     * </p>
     * 
     * @param key
     *            常量:String
     * @param configCallBack
     *            常量:ConfigCallBack
     */
    public void asyncGetConfig(String key, ConfigCallBack configCallBack)
    {
        try
        {
            // Returns right after starting the fetch thread; only a failure to create or start
            // that thread is logged here.
            ConfigFetchThread configFetchThread = new ConfigFetchThread(appContext,
                configCallBack,
                key);
            configFetchThread.start();
        }
        catch (Throwable throwable)
        {
            SdkLogger.logError(throwable);
        }
    }

}

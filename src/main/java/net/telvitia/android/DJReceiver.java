/*
 * Reacts to connectivity changes and screen unlock. Each event may schedule an immediate alarm
 * that starts DJPushService with type TIPS and a source code, 1 for connectivity and 2 for unlock.
 * It then re-runs SDK setup from the appKey saved in ConfigStore and calls DJPushManager.pollAd
 * when auto-poll is off or that setup ran. Connectivity work happens only while connected; unlock
 * always runs the config step. All errors are swallowed.
 */
package net.telvitia.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import net.telvitia.android.data.prefs.ConfigStore;
import net.telvitia.android.util.network.NetworkUtil;
import net.telvitia.android.push.DJPushManager;
import net.telvitia.android.push.DJPushService;

/**
 * <p>
 * 该广播接收类接收网络变化与解锁广播,同步配置并拉取广告
 * </p>
 */
public class DJReceiver extends BroadcastReceiver
{
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        try
        {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
            {
                if (NetworkUtil.isConnected(context))
                {
                    // Connectivity broadcasts also arrive on disconnect, so the connected check
                    // limits all of this work to the connected case.
                    schedulePoll(context, 1);
                    checkAndSyncConfig(context);
                    // needPollAd is false only when a saved 32-character key was found and SDK
                    // setup was re-run.
                    boolean needPollAd = checkAndSyncConfig(context);
                    // 联网才去拉广告，减少流量
                    if (!ConfigStore.isAutoPollEnabled() || !needPollAd)
                    {
                    	DJPushManager.pollAd(context);
                    }
                }
            }
            if (Intent.ACTION_USER_PRESENT.equals(action))
            {
                if (NetworkUtil.isConnected(context))
                {
                    // Unlock schedules the alarm only when connected, but the config step and
                    // possible poll below run either way.
                    schedulePoll(context, 2);
                }
                boolean needPollAd = checkAndSyncConfig(context);
                if (!ConfigStore.isAutoPollEnabled() || !needPollAd)
                {
                	DJPushManager.pollAd(context);
                }
            }
        }
        catch (Throwable throwable)
        {
        }
    }
    
    /**
     * checkAndSyncConfig
     * <p>
     * 同步配置参数
     * </p>
     * 
     * @param context
     * @return 未能用已保存的appKey重新初始化时为true
     */
    private static final boolean checkAndSyncConfig(Context context)
    {
        // Stays true when the SDK is disabled in ConfigStore, when no 32-character key is saved,
        // or when reading the key throws; for example, a saved 31-character key leaves it true and
        // skips setup.
        boolean needPollAd = true;
        if (!ConfigStore.isDisabled(context))
        {
            try
            {
                String key = ConfigStore.getAppKey(context);
                boolean isDebug = ConfigStore.isDebug(context);
                if (null != key && key.length() == 32)
                {
                    DJManager.initSdk(context, key.substring(0, 16), key.substring(16, 32), isDebug);
                    needPollAd = false;
                }
            }
            catch (Throwable throwable)
            {
            }
        }
        return needPollAd;
    }
    
    /**
     * schedulePoll
     * <p>
     * 安排立即启动推送服务拉取提示
     * </p>
     * 
     * @param context
     * @param from 触发来源
     */
    protected static final void schedulePoll(Context context, int from)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = new Intent(context, DJPushService.class);
        serviceIntent.putExtra("TYPE", "TIPS");
        serviceIntent.putExtra("FROM", from);
        // 获取指向服务的PendingIntent
        PendingIntent pendingIntent = PendingIntent.getService(context,
            17999,
            serviceIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        // 取消任何现有的PendingIntent来清除之前安排的任务
        alarmManager.cancel(pendingIntent);
        // The fixed request code 17999 with FLAG_UPDATE_CURRENT makes every call reuse one
        // PendingIntent with its extras replaced, so at most one start is pending. An RTC_WAKEUP
        // time of now fires at once and may wake the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
    }
}

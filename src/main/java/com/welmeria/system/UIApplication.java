package com.welmeria.system;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.common.logging.Log;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.welmeria.system.entity.ConfigEntity;
import com.welmeria.system.ui.activity.WelcomeActivity;
import com.welmeria.system.util.AppManager;
import com.welmeria.system.util.BadgeUtil;
import com.welmeria.system.util.CacheImgUtil;
import com.welmeria.system.util.ConfigUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.videogo.openapi.EZOpenSDK;

import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;

public class UIApplication extends Application {
    private static UIApplication app;

    /**
     * ezviz AppKey
     */
    private String APP_KEY = "YOUR_EZVIZ_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance returns the running application rather than building a detached
        // one.
        app = this;
        CacheImgUtil.getInstance(this);
        initImageLoader(getApplicationContext());
        //萤石云SDK初始化
        EZOpenSDK.enableP2P(false);
        // P2P is turned off before the library is initialised, so the setting is in place when it
        // starts.
        EZOpenSDK.initLib(this, APP_KEY, "");
        SDKInitializer.initialize(this);
        // Baidu map coordinates are BD09LL from here on; positions from other systems must be
        // converted first.
        SDKInitializer.setCoordType(CoordType.BD09LL);

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        final PushAgent mPushAgent = PushAgent.getInstance(this);


        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                Log.e("openActivity","");

                // A tap only launches the app when none of its activities is in the foreground, so
                // an open screen is not replaced.
                if(!AppManager.getInstance().hasActivityInForeground()){
                    openApplication(context,uMessage.extra);
                }
            }
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                Log.e("dealWithCustomAction","");
                if(!AppManager.getInstance().hasActivityInForeground()){
                    openApplication(context,uMessage.extra);
                }
            }
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                Log.e("launchApp","");
                if(!AppManager.getInstance().hasActivityInForeground()){
                    openApplication(context,uMessage.extra);
                }
            }
        };
        UmengMessageHandler messageHandler = new UmengMessageHandler(){
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // The unread count lives in the saved config, so it survives restarts and is
                // shared by every push that arrives.
                ConfigEntity entity = ConfigUtil.loadConfig(getApplicationContext());
                int number = entity.unreadNumber;
                Log.e("unreadNumber","" + number);
                // The stored count stops at 999; past that the badge keeps showing 999 and nothing
                // more is saved.
                if(number < 999) {
                    entity.unreadNumber = ++number;
                    ConfigUtil.saveConfig(getApplicationContext(), entity);
                }
                // The badge is set before the notification is built, so it shows the new count
                // even if the user never opens the push.
                BadgeUtil.applyBadgeCount(context, number);
                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.e("deviceToken",deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {

            }
            });
        //初始化华为 SDK
        HuaWeiRegister.register(getApplicationContext());
        }
        public static UIApplication getInstance() {
            // Before onCreate runs this builds a bare instance that was never attached to a
            // context, and it then takes the place of the real one.
            if(app == null){
                app = new UIApplication();
            }
        return app;
    }

    /**
     * The push extras are not passed on; the welcome screen only gets the "uMessage" flag set to
     * "ok".
     */
    private void openApplication(Context context,Map<String, String> params){
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("uMessage","ok");
        // Starting from a non-activity context needs a new task, or startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(5)
                .memoryCacheExtraOptions(480, 800)
                        // 缓存文件的最大长宽
                        // Can slow ImageLoader, use it carefully (Better don't
                        // use it)设置缓存的详细信息，最好不要设置这个
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                        // You can pass your own memory cache
                        // implementation你可以通过自己的内存缓存实现
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // Initialize ImageLoader with configuration.
        L.disableLogging();
        ImageLoader.getInstance().init(config);
    }

    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }
}

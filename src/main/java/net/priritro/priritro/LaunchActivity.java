/*
 * Splash screen. On creation it shows the launch layout, enables Umeng push and reports the
 * registration id it receives, starts five independent requests that fill the static caches in
 * Common, and logs an "App Start" Flurry event with the version and locale. A two-second timer
 * then opens TabActivity and finishes this activity. The timer does not wait for the requests, so
 * TabActivity can start while some caches are still empty, and responses that arrive later still
 * write into Common.
 */
package net.priritro.priritro;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.flurry.android.FlurryAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.HashMap;

import net.priritro.priritro.api.API;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.Appconfig;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.City;
import net.priritro.priritro.model.EventType;
import net.priritro.priritro.model.Feature;
import net.priritro.priritro.model.PickerConfig;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyTransformer;

public class LaunchActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        //友盟推送
        initUmeng();
        //获取基础数据
        initData();

        //flurry埋点
        appStart();

        // A Handler created here on the main thread posts to that thread's looper, so run executes
        // on the UI thread after 2000 ms. Calling finish removes the splash from the back stack,
        // so Back from the tabs does not return here.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(LaunchActivity.this, TabActivity.class));

                finish();
            }
        }, 2000);


    }

    private void appStart() {
        // Double-brace initialization builds an anonymous HashMap subclass whose instance block
        // puts the three attributes. The locale string has a form such as "en_US".
        FlurryAgent.logEvent("App Start", new HashMap<String, String>() {
            {
                put("AppVersion", getVersionName());
                put("Device Language", getResources().getConfiguration().locale.toString());
                put("From", "Normal");
            }
        });
    }

    public String getVersionName()
    {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for no optional package data, and only versionName is read from the
            // result.
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    private void initUmeng() {
        //友盟推送初始化
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // The callback receives the push registration id and sends it with getUDID() to the device
        // endpoint. The empty onNext means nothing from the response is kept.
        mPushAgent.enable(new IUmengRegisterCallback() {

            @Override
            public void onRegistered(String registrationId) {
                API.getService().device(registrationId,getUDID())
                        .compose(new MyTransformer<Void>())
                        .subscribe(new MySubscriber<Void>() {
                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
            }
        });
    }

    private void initData() {
        // Each of the five requests is subscribed on its own. None uses another's result, and no
        // order between them is enforced here.
        API.getService().appconfig().compose(new MyTransformer<BaseList<Appconfig>>())
                .subscribe(new MySubscriber<BaseList<Appconfig>>() {
                    @Override
                    public void onNext(BaseList<Appconfig> appconfigBaseList) {
                        // The map is only added to here, never cleared, so a key missing from a
                        // later response keeps its earlier value for the life of the process.
                        for(Appconfig appconfig : appconfigBaseList.getObjects()) {
                            Common.appconfigs.put(appconfig.getKey(), appconfig);
                        }
                    }
                });

        API.getService().city().compose(new MyTransformer<BaseList<City>>())
                .subscribe(new MySubscriber<BaseList<City>>() {
                    @Override
                    public void onNext(BaseList<City> cityBaseList) {
                        // This replaces the list reference rather than filling the list in place,
                        // so code holding the previous list keeps the old contents.
                        Common.citys = cityBaseList.getObjects();
                    }
                });

        API.getService().feature().compose(new MyTransformer<BaseList<Feature>>())
                .subscribe(new MySubscriber<BaseList<Feature>>() {
                    @Override
                    public void onNext(BaseList<Feature> featureBaseList) {
                        Common.features = featureBaseList.getObjects();
                    }
                });

        API.getService().pickerconfig().compose(new MyTransformer<BaseList<PickerConfig>>())
                .subscribe(new MySubscriber<BaseList<PickerConfig>>() {
                    @Override
                    public void onNext(BaseList<PickerConfig> pickerConfigBaseList) {
                        // The lists are cleared first so that a repeated response, for example
                        // from a second launch in the same process, does not append duplicates.
                        Common.payTypes.clear();
                        Common.searchBudgetTypes.clear();
                        Common.searchCapacityType.clear();
                        for(PickerConfig pickerConfig : pickerConfigBaseList.getObjects()) {
                            // Entries are routed by picker_type: 1 to payTypes, 2 to budgets, 3 to
                            // capacities. An entry of type 4 lands in none of them and is dropped.
                            if(pickerConfig.getPicker_type() == 1) {
                                Common.payTypes.add(pickerConfig);
                            } else if(pickerConfig.getPicker_type() == 2) {
                                Common.searchBudgetTypes.add(pickerConfig);
                            } else if(pickerConfig.getPicker_type() == 3) {
                                Common.searchCapacityType.add(pickerConfig);
                            }
                        }
                    }
                });

        API.getService().eventType().compose(new MyTransformer<BaseList<EventType>>())
                .subscribe(new MySubscriber<BaseList<EventType>>() {
                    @Override
                    public void onNext(BaseList<EventType> eventTypeBaseList) {
                        Common.eventTypes = eventTypeBaseList.getObjects();
                    }
                });
    }
}

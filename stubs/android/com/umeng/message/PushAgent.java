// Stand-in for com.umeng.message.PushAgent (no served Umeng push has enable(callback)):
// no push service; enable() answers with a registration id made once and kept on the device.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void enable(final IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("registration_id", id).apply();
        }
        final String registrationId = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegistered(registrationId);
            }
        });
    }
}

// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID, not served here).
// No network: the instance id and token are made on the device once and kept in its preferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final SharedPreferences store;

    private FirebaseInstanceId(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = value("id");
        final String token = id + ":" + value("token");
        // The returned task is already complete in this stub, whereas Firebase completes it only
        // after its server round trip.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    private synchronized String value(String key) {
        String v = store.getString(key, null);
        if (v == null) {
            v = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString(key, v).apply();
        }
        return v;
    }
}

/*
 * Passes connectivity broadcasts on to any number of listeners through one shared static receiver.
 * register adds a listener and at once reports the current state from
 * AppUtils.isNetworkAvailable(). On API 24 and above, the first listener registers the receiver
 * for CONNECTIVITY_ACTION, and removing the last one unregisters it. onReceive then pushes each
 * change to every listener, and all three paths take the listeners map's monitor.
 */
package com.cyvotix.esteghlal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import app.util.AppUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class NetworkChangeReceiver extends BroadcastReceiver{

    public interface NetworkStateListener{
        void onNetworkStateChange(boolean isConnected);

    }

    public static NetworkChangeReceiver receiver=new NetworkChangeReceiver();
    /**
     * Used as a set, where only the keys matter, so registering the same listener twice keeps one
     * entry. Each listener stays strongly referenced until unregister is called.
     */
    public static ConcurrentMap<NetworkStateListener, Object> listeners=new ConcurrentHashMap<>();

    public static void register(Context context, NetworkStateListener listener){
        synchronized (listeners){
            // the receiver is registered at runtime once, for the first listener
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                if(listeners.size()==0){
                    context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

                }
            }
            listeners.put(listener, new Object());
            listener.onNetworkStateChange(AppUtils.isNetworkAvailable());

        }

    }

    public static void unregister(Context context, NetworkStateListener listener){
        synchronized (listeners){
            listeners.remove(listener);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                if(listeners.size()==0){
                    try{
                        context.getApplicationContext().unregisterReceiver(receiver);

                    }catch (IllegalArgumentException e){
                        // Thrown when the receiver is not registered, for example on a second
                        // unregister after the map was already empty.
                        e.printStackTrace();
                    }

                }

            }

        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (listeners){
            // Listeners get a fresh AppUtils reading, not data from the intent, and broadcasts
            // without extras are skipped.
            if(intent.getExtras()!=null){
                for (NetworkStateListener listener: listeners.keySet()){
                    listener.onNetworkStateChange(AppUtils.isNetworkAvailable());
                }
            }

        }


    }
}

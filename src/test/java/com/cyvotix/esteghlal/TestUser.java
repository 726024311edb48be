package com.cyvotix.esteghlal;

import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.VerifyOtp;
import com.google.gson.Gson;

import app.config.AppConstants;
import app.util.AppUtils;
import backend.BackendServer;

/** Prefs as the app keeps them: a guest as SplashActivity seeds it, a user as LoginActivity stores one. */
public class TestUser {

    public static void guest() {
        save(AppConstants.userIdKey, "0");
    }

    /** Signs the mobile (00 + 98 + number) in with the code the backend stand-in sent; returns the user id. */
    public static String signIn(String mobile) throws Exception {
        AppUtils.getApiService().getOTP(AppConstants.loginPath, AppUtils.getHeaders(), mobile).execute();
        String code = BackendServer.shared().lastSms(mobile).replaceAll("\\D+", "");
        VerifyOtp.Data data = AppUtils.getApiService()
                .verifyOTP(AppConstants.confirmPath, AppUtils.getHeaders(), mobile, code).execute().body().getData();
        save(AppConstants.userLoginKey, "true");
        save(AppConstants.userIdKey, data.getClient().getId() + "");
        save(AppConstants.userTokenKey, data.getToken());
        save(AppConstants.userInfoKey, new Gson().toJson(data.getClient()));
        return data.getClient().getId() + "";
    }

    private static void save(String name, String value) {
        App.getContext().getSharedPreferences(name, 0).edit().putString("value", value).commit();
    }
}

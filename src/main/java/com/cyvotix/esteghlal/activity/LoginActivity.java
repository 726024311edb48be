/*
 * Runs a two-step phone login: the user enters a country code and mobile number, the server sends
 * a one-time code, and the user submits that code for verification. Both requests send the number
 * as "00" + country code + mobile, so verification uses the same edt_mobile text that the request
 * step may have rewritten. sendMobile switches the screen from the mobile panel to the code panel
 * and starts a fresh countdown in the countDownTimer field, which the resend and change-mobile
 * buttons reuse later. An incoming SMS that names the app fills the code box. A verified login is
 * written to SharedPreferences before MainActivity is opened in a cleared task.
 */
package com.cyvotix.esteghlal.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.challenge.ChallengeFragment;
import com.cyvotix.esteghlal.fragment.team.TeamFragment;
import com.cyvotix.esteghlal.model.EditProfile;
import com.cyvotix.esteghlal.model.GetOtp;
import com.cyvotix.esteghlal.model.VerifyOtp;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ads.AppUtils;
import app.config.AppConstants;
import app.sms.SmsReceiver;

import com.google.gson.Gson;


import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class LoginActivity extends AppCompatActivity {

    /**
     * Two zero-padded fields, minutes then seconds, for txt_timer.
     */
    public static String FORMAT = "%02d : %02d";
    /**
     * Milliseconds before the resend link appears; 60000 gives one minute.
     */
    public static int COUNT_DOWN_TiMER_SEND_SMS = 60000;
    public RippleView rpl_send_mobile, rpl_send_code;
    public AppCompatEditText edt_mobile, edt_code, edt_country_code;
    public AVLoadingIndicatorView loading;
    public CountDownTimer countDownTimer;
    public AppCompatTextView txt_timer, txt_send_code_again, txt_mobile,
            rule_text;
    public CheckBox rule_accept;
    public LinearLayoutCompat ll_mobile, ll_code;
    public AppCompatButton btn_change_mobile;
    public View rootView;
    public SmsReceiver smsReceiver;
    public SmsReceiver.SmsListener smsListener;
    public int PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated view is kept in rootView as well as set as the content view.
        rootView = getLayoutInflater().inflate(R.layout.activity_login, null);
        setContentView(rootView);

        // Registers this screen as the app-wide current activity; onResume sets it again.
        App.currentActivity = this;

        initViews();
        initListeners();
    }

    private void initViews() {
        loading = (AVLoadingIndicatorView) findViewById(R.id.loading);

        edt_mobile = findViewById(R.id.edt_mobile);
        edt_country_code = findViewById(R.id.edt_country_code);
        edt_code = findViewById(R.id.edt_code);
        txt_timer = findViewById(R.id.txt_timer);
        txt_send_code_again = findViewById(R.id.txt_send_code_again);
        txt_mobile = findViewById(R.id.txt_mobile);
        rule_text = findViewById(R.id.rule_text);
        rule_accept = findViewById(R.id.rule_check_box);
        btn_change_mobile = findViewById(R.id.btn_change_mobile);
        rpl_send_mobile = findViewById(R.id.rpl_send_mobile);
        rpl_send_code = findViewById(R.id.rpl_send_code);
        ll_mobile = findViewById(R.id.ll_mobile);
        ll_code = findViewById(R.id.ll_code);

        // Opens AppConstants.rulesUrl in whatever app handles ACTION_VIEW for that URI.
        rule_text.setOnClickListener(v -> {
            String url = AppConstants.rulesUrl;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });
    }

    private void initListeners() {
        // Runs on both gaining and losing focus, because the focus flag is ignored. With country
        // code "98" the field is capped at 11 characters, and any longer text is cleared first.
        // Any other code removes all filters.
        edt_mobile.setOnFocusChangeListener((view, b) -> {
            String countryCode = edt_country_code.getText().toString();
            if (countryCode.equals("98")) {
                if (edt_mobile.length() > 11) {
                    edt_mobile.setText("");
                }
                edt_mobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                edt_mobile.setFilters(new InputFilter[]{});
            }
        });
        // Checks in order: rules accepted, then both fields non-empty, then country code "98" for
        // the stricter length check. Every other code is sent as is. For example, "44" and "7000"
        // become "00447000".
        rpl_send_mobile.setOnRippleCompleteListener(view -> {
            String countryCode = edt_country_code.getText().toString();
            String mobile = edt_mobile.getText().toString();
            if (rule_accept.isChecked()) {
                if ((countryCode != null) && (countryCode.length() > 0) && (mobile != null) && (mobile.length() > 0)) {
                    if (countryCode.equals("98")) {
                        handleIranMobile();
                    } else {
                        sendMobile("00" + edt_country_code.getText().toString() + edt_mobile.getText().toString());
                    }
                } else {
                    edt_mobile.setError(getResources().getString(R.string.str_invalid_number));
                }
            } else {
                Toast.makeText(App.getContext(), R.string.rule_error, Toast.LENGTH_LONG).show();
            }
        });
        // The code must be exactly 4 characters; anything else shows an error and sends nothing.
        rpl_send_code.setOnRippleCompleteListener(view -> {
            // This has to match the string sendMobile sent. For "98" the leading 0 was already
            // removed from edt_mobile, so the two strings agree.
            String mobile = "00" + edt_country_code.getText().toString() + edt_mobile.getText().toString();
            String code = edt_code.getText().toString();
            if (code != null && code.length() == 4) {
                sendCode(mobile, code);
            } else {
                edt_mobile.setError(getResources().getString(R.string.str_invalid_number));
            }
        });

        smsReceiver = new SmsReceiver();
        // Only messages containing the app's Persian name are used. All non-digit runs are
        // deleted, so "code: 4821" gives "4821", and any other digits in the text are joined into
        // the result.
        smsListener = (sender, messageText) -> {
            if (messageText.contains(getResources().getString(R.string.str_app_name_fa))) {
                String code = messageText.replaceAll("\\D+", "");
                edt_code.setText(code);
            }
        };
        // The listener is stored in a static field of SmsReceiver, which is how the receiver
        // reaches this activity.
        SmsReceiver.listener = smsListener;
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clears the old code and shows the timer again before asking for a new code for the same
        // number.
        txt_send_code_again.setOnClickListener(view -> {
            edt_code.setText("");
            txt_send_code_again.setVisibility(View.GONE);
            txt_timer.setVisibility(View.VISIBLE);
            countDownTimer.start();
            sendMobile("00" + edt_country_code.getText().toString() + edt_mobile.getText().toString());
        });
        // Stops the running countdown and goes back to the mobile panel with an empty number.
        // countDownTimer must already have been created by sendMobile.
        btn_change_mobile.setOnClickListener(v -> {
            countDownTimer.cancel();
            ll_code.setVisibility(View.INVISIBLE);
            ll_mobile.setVisibility(View.VISIBLE);
            edt_mobile.setText("");
        });
    }

    /**
     * Accepts 10 digits not starting with 0, or 11 digits starting with 0. "9001112233" passes,
     * and "09001112233" becomes "9001112233" before sending. "0900111223" (10 digits with a
     * leading 0) and "90011122334" (11 digits without one) are rejected.
     */
    private void handleIranMobile() {
        String s = edt_mobile.getText().toString();
        boolean isMobile = s.length() >= 10 && s.length() <= 11 && !(s.length() == 10 && s.startsWith("0")) && !(s.length() == 11 && !s.startsWith("0"));
        if (isMobile) {
            if (s.length() == 11 && s.startsWith("0")) {
                s = edt_mobile.getText().toString();
                // s is known to start with "0" here, so replaceFirst removes exactly that leading
                // digit.
                s = s.replaceFirst("0", "");
                // The number is written back into the field so that later requests build the same
                // number.
                edt_mobile.setText(s);
            }
            sendMobile("00" + edt_country_code.getText().toString() + edt_mobile.getText().toString());
        } else {
            edt_mobile.setError(getResources().getString(R.string.str_invalid_number));
        }
    }



    private void checkPermissionAndSendMobile() {
        if (Build.VERSION.SDK_INT < 23) {
            sendMobile("00" + edt_country_code.getText().toString() + edt_mobile.getText().toString());
        } else {
            App.getContext().checkCallingOrSelfPermission(Manifest.permission.RECEIVE_SMS);
        }
    }


    /**
     * Does nothing when isNetworkAvailable is false.
     */
    private void sendCode(String mobile, String code) {
        if (app.util.AppUtils.isNetworkAvailable()) {
            loading.setVisibility(View.VISIBLE);
            String url = AppConstants.confirmPath;
            Map<String, String> headers = app.util.AppUtils.getHeaders();
            app.util.AppUtils.getApiService().verifyOTP("api/confirm", headers, mobile, code)
                    .enqueue(new Callback<VerifyOtp>() {
                        @Override
                        public void onResponse(Call<VerifyOtp> call, Response<VerifyOtp> response) {
                            AppUtils.hideLoading(loading, null);
                            // A success needs HTTP success, a body, and the body's own success
                            // flag; anything else marks the code field as invalid.
                            if (response.isSuccessful() && response.body() != null && response.body().getSuccess()){
                                // Each value goes into its own preferences file under the key
                                // "value": the login flag "true", the client id, the token and the
                                // client as Gson JSON.
                                SharedPreferences prefs = App.getContext().getSharedPreferences(AppConstants.userLoginKey, 0);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("value", "true");
                                editor.commit();
                                prefs = App.getContext().getSharedPreferences(AppConstants.userIdKey, 0);
                                String id = response.body().getData().getClient().getId() + "";
                                editor = prefs.edit();
                                editor.putString("value", id);
                                editor.commit();
                                prefs = App.getContext().getSharedPreferences(AppConstants.userTokenKey, 0);
                                String token = response.body().getData().getToken() + "";
                                editor = prefs.edit();
                                editor.putString("value", token);
                                editor.commit();
                                Gson gson = new Gson();
                                EditProfile.Info client = response.body().getData().getClient();
                                String json = gson.toJson(client);
                                prefs = App.getContext().getSharedPreferences(AppConstants.userInfoKey, 0);
                                editor = prefs.edit();
                                editor.putString("value", json);
                                editor.commit();
                                // These static flags make the challenge and team screens reload
                                // with the new login.
                                ChallengeFragment.shouldRefreshed = true;
                                TeamFragment.shouldRefreshed = true;
                                AppUtils.logEvent(String.valueOf("UserMobile"),String.valueOf(mobile), AppConstants.loginVisitKey);
                                Intent intent = new Intent(App.getContext(), MainActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from
                                // MainActivity cannot return to this screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                AppUtils.showSnackbar(response.body().getMessage());
                            } else {
                                edt_code.setError(getString(R.string.invalid_code));
                            }
                        }

                        @Override
                        public void onFailure(Call<VerifyOtp> call, Throwable throwable) {
                            AppUtils.hideLoading(loading, null);
                        }
                    });
        }
    }

    /**
     * The UI switches to the code panel and the countdown starts before the server answers. A
     * failed request only hides the loading view.
     */
    private void sendMobile(String mobile) {
        if (app.util.AppUtils.isNetworkAvailable()) {
            countDownTimer();
            loading.setVisibility(View.VISIBLE);
            ll_mobile.setVisibility(View.INVISIBLE);
            ll_code.setVisibility(View.VISIBLE);
            txt_mobile.setText("+" + edt_country_code.getText().toString() + " - " + edt_mobile.getText().toString());
            String url = AppConstants.loginPath;
            Map<String, String> headers = app.util.AppUtils.getHeaders();
            app.util.AppUtils.getApiService().getOTP("api/login", headers, mobile)
                    .enqueue(new Callback<GetOtp>() {
                        @Override
                        public void onResponse(Call<GetOtp> call, Response<GetOtp> response) {
                            AppUtils.hideLoading(loading, null);
                            if (response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {
                                AppUtils.showSnackbar(response.body().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<GetOtp> call, Throwable throwable) {
                            AppUtils.hideLoading(loading, null);
                        }
                    });
        } else {
            AppUtils.showSnackbar(getResources().getString(R.string.str_connection_error));
        }
    }



    public void countDownTimer() {
        // Builds and starts a new timer with a tick every second, replacing the field.
        countDownTimer = new CountDownTimer(COUNT_DOWN_TiMER_SEND_SMS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Subtracting whole hours and whole minutes leaves the minute and second parts.
                // For 75000 ms that is 1 minute and 75 − 60 = 15 seconds, so "01 : 15". The first
                // tick for 60000 shows "00 : 59".
                String text = String.format(FORMAT,
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                txt_timer.setText(text);

            }

            @Override
            public void onFinish() {
                // When the time runs out, the timer text is hidden and the resend link is shown.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    txt_timer.setVisibility(View.GONE);
                    txt_send_code_again.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }


    @Override
    public void onResume() {
        super.onResume();
        App.currentActivity = this;
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After request code 1 is granted, the current number is sent.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendMobile("00" + edt_country_code.getText().toString() + edt_mobile.getText().toString());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }
}

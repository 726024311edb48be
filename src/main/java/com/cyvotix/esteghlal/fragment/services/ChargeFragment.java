/*
 * Lets a logged-in user buy mobile top-up credit. The user enters or picks a phone number, the
 * operator is detected from its first three digits, and a grid of that operator's fixed amounts
 * appears; a free amount can be typed instead. The operator amount lists are requested from
 * SadadPay each time the view is created and filled by a callback, so a grid shows only after that
 * request has succeeded. providerId, amount, serviceCode and desired_amount are shared state
 * written by the text watchers, operator selection and grid clicks, then read by the next-step
 * button, which validates them and passes them to SadadPay.setup_topupcharge.
 */
package com.cyvotix.esteghlal.fragment.services;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import app.config.AppConstants;
import app.ads.AppUtils;
import app.ads.PlayerState;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.LoginActivity;
import com.cyvotix.esteghlal.adapter.services.ChargeItemsRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.EditProfile;
import com.google.gson.Gson;

import ir.draritra.paymentmodule.Model.TopupItem;
import ir.draritra.paymentmodule.SadadPay;

import java.util.ArrayList;
import java.util.List;

import ui.toolbar.ToolbarHelper;

public class ChargeFragment extends Fragment {

    public View rootView;

    public RippleView rpl_contacts, rpl_user_phone, rpl_remove, rpl_next_step;
    public AppCompatImageView img_hamrah, img_iran_cell, img_rightel;
    public AppCompatEditText edt_mobile, edt_amount;
    public RecyclerView rv_charge_items;
    public AppCompatTextView txt_charge_type, txt_mobile, txt_amount, txt_description;
    public LinearLayoutCompat lin_charge, lin_bank;

    /**
     * Operator code sent with the purchase; set by the three bold methods and by a typed amount,
     * and cleared to an empty string by unBoldAll.
     */
    public String providerId;
    /**
     * Chosen charge amount, reported as rials in the grid-click snackbar; 0 means nothing is
     * chosen, which blocks the purchase step.
     */
    public long amount;
    /**
     * Service code of the chosen grid item, or 1 for a typed amount; the remove button resets it
     * to 0.
     */
    public int serviceCode;
    /**
     * Per-operator amount lists filled by getChargeAmounts; they are cleared and refilled on each
     * successful fetch rather than reassigned.
     */
    public List<TopupItem.TopupServiceItem> mtnAmounts = new ArrayList<>();
    public List<TopupItem.TopupServiceItem> mciAmounts = new ArrayList<>();
    public List<TopupItem.TopupServiceItem> ritAmounts = new ArrayList<>();
    /**
     * True when amount came from the amount field rather than from a grid item; the 20000 minimum
     * applies only then.
     */
    public boolean desired_amount = false;

    public ChargeItemsRVAdapter mtnChargeItemsRVAdapter;
    public ChargeItemsRVAdapter mciChargeItemsRVAdapter;
    public ChargeItemsRVAdapter ritChargeItemsRVAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_charge, container, false);
        // Views must be bound before listeners are attached to them; the amount fetch comes last
        // and delivers its results through a callback.
        initViews();
        initListeners();
        getChargeAmounts();
        return rootView;
    }

    private void initViews() {
        ToolbarHelper.setupToolbar(App.currentActivity, rootView, "خرید شارژ");


        edt_mobile = rootView.findViewById(R.id.edt_mobile);
        edt_amount = rootView.findViewById(R.id.edt_amount);
        img_rightel = rootView.findViewById(R.id.img_rightel);
        img_hamrah = rootView.findViewById(R.id.img_hamrah);
        img_iran_cell = rootView.findViewById(R.id.img_iran_cell);
        rpl_contacts = rootView.findViewById(R.id.rpl_contacts);
        rpl_user_phone = rootView.findViewById(R.id.rpl_user_phone);
        rpl_remove = rootView.findViewById(R.id.rpl_remove);
        rpl_next_step = rootView.findViewById(R.id.rpl_next_step);
        txt_charge_type = rootView.findViewById(R.id.txt_charge_type);
        txt_mobile = rootView.findViewById(R.id.txt_mobile);
        txt_amount = rootView.findViewById(R.id.txt_amount);
        txt_description = rootView.findViewById(R.id.txt_description);
        lin_charge = rootView.findViewById(R.id.lin_charge);
        lin_bank = rootView.findViewById(R.id.lin_bank);
        rv_charge_items = rootView.findViewById(R.id.rv_charge_items);
        // Five columns for the operator's amount grid.
        GridLayoutManager glm = new GridLayoutManager(App.getContext(), 5);
        rv_charge_items.setLayoutManager(glm);
    }

    private void initListeners() {
        edt_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Operator detection runs only at exactly three characters, so typing past the
                // prefix keeps the chosen operator and deleting below three clears it. Text set in
                // one step, such as a full number from setText, skips detection, which is why the
                // other paths call checkOperator themselves.
                if (editable.toString().length() < 3) {
                    unBoldAll();
                } else if (editable.length() == 3) {
                    checkOperator(editable.toString());
                }
            }
        });

        
        edt_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only values of five or more digits that differ from the current amount count as
                // a typed amount. The difference check keeps grid clicks from counting as custom:
                // a click stores, for example, 50000 in amount and then writes "50000" here, which
                // parses equal, so desired_amount stays false.
                if (editable.length() > 4 && Long.parseLong(editable.toString()) != amount) {
                    desired_amount = true;
                    amount = Long.parseLong(editable.toString());
                    // A typed amount uses service code 1, and its providerId comes from the
                    // number's operator, independent of any operator image the user tapped.
                    serviceCode = 1;

                    if (AppUtils.getOperatorName(edt_mobile.getText().toString()).equals("iran_cell")) {
                        providerId = "0935";
                    } else if (AppUtils.getOperatorName(edt_mobile.getText().toString()).equals("Hamrah_avval")) {
                        providerId = "0919";
                    } else if (AppUtils.getOperatorName(edt_mobile.getText().toString()).equals("rightel")) {
                        providerId = "0921";
                    } else {
                        // An unrecognized number leaves providerId empty.
                        providerId = "";
                    }
                }


            }
        });

        img_rightel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boldRightel();
            }
        });

        img_hamrah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boldHamrah();
            }
        });

        img_iran_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boldIrancell();
            }
        });

        rpl_contacts.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                showContacts();
            }
        });

        rpl_user_phone.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The profile is stored as JSON under the "value" key; when it is absent, the user
                // is sent to log in instead.
                String userInfo = App.getContext().getSharedPreferences(AppConstants.userInfoKey, Context.MODE_PRIVATE).getString("value", null);
                if (userInfo != null) {
                    EditProfile.Info editProfile = new Gson().fromJson(userInfo, EditProfile.Info.class);
                    String phoneNumber = editProfile.getMobile();
                    if (phoneNumber != null) {
                        // A leading 0098 becomes 0. checkOperator is called directly because
                        // setting the whole number at once skips the watcher's three-character
                        // detection.
                        edt_mobile.setText("" + phoneNumber.replaceFirst("^0098", "0"));
                        checkOperator(edt_mobile.getText().toString());
                    }
                } else {
                    goToLoginActivity();
                }
            }
        });

        rpl_remove.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Clearing the mobile field already triggers unBoldAll through its watcher, but an
                // empty amount fails the watcher's length check and changes nothing, so the amount
                // state is reset by hand here.
                edt_mobile.setText("");
                edt_amount.setText("");
                amount = 0;
                serviceCode = 0;
                desired_amount = false;
                unBoldAll();
            }
        });

        rpl_next_step.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // A missing user id defaults to "0", which is treated as not logged in.
                String userId = App.getContext().getSharedPreferences(AppConstants.userIdKey, Context.MODE_PRIVATE).getString("value", "0");
                if (userId.equals("0")) {
                    goToLoginActivity();
                } else {
                    String targetPhoneNumber;

                    // Checks run in order and stop at the first failure: a number shorter than 11
                    // characters, then no amount, then a typed amount under 20000; grid amounts
                    // skip the minimum.
                    if (edt_mobile.getText().toString().length() < 11) {
                        AppUtils.showSnackbar("شماره همراه وارد شده نامعتبر است!!!");
                    } else if (amount <= 0) {
                        AppUtils.showSnackbar("مبلغ شارژ را وارد نکرده اید!!!");
                    } else if (desired_amount && amount < 20000) {
                        AppUtils.showSnackbar("برای شارژ با مبلغ دلخواه، مبلغ نمی تواند از ۲۰۰۰ تومان کمتر باشد!!!");
                    } else {
                        targetPhoneNumber = edt_mobile.getText().toString();
                        String userMobile = AppUtils.getSavedMobile();
                        String providerIdParam = providerId;
                        long totalAmount = amount;
                        Log.d("userMobile", userMobile);
                        Log.d("providerId", providerId);
                        Log.d("amount", "" + totalAmount);
                        Log.d("serviceCode", "" + serviceCode);
                        Log.d("targetPhoneNumber", targetPhoneNumber);
                        // The order id is the current time in seconds. It is read again for the
                        // call below, so the logged value and the sent value can differ if a
                        // second boundary passes in between.
                        Log.d("orderId", "" + AppUtils.currentTimeSeconds());
                        Log.d("terminalId", AppConstants.paymentTerminalId);
                        Log.d("merchantId", AppConstants.merchantCode);
                        try {

                            // Exceptions thrown while starting the payment are shown in a toast
                            // and logged, not propagated.
                            SadadPay.setup_topupcharge(App.currentActivity, userMobile, providerIdParam, totalAmount, serviceCode, targetPhoneNumber, AppUtils.currentTimeSeconds(), AppConstants.paymentTerminalId, AppConstants.merchantCode, AppConstants.sadadToken);


                        } catch (Exception ex) {
                            Toast.makeText(App.currentActivity, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.d("Errorrrr", "" + ex.getMessage());
                        }

                    }
                }
            }
        });

    }


    /**
     * Highlights one operator by dimming the other two images to quarter opacity and records its
     * providerId. If that operator's list has been fetched, the list is shown in a new adapter
     * whose click handler stores the picked item; with an empty list the grid's adapter is left
     * untouched.
     */
    private void boldIrancell() {
        img_rightel.setAlpha(0.25f);
        img_hamrah.setAlpha(0.25f);
        img_iran_cell.setAlpha(1f);
        providerId = "0935";

        if (this.mtnAmounts != null && this.mtnAmounts.size() > 0) {

            mtnChargeItemsRVAdapter = new ChargeItemsRVAdapter(providerId, this.mtnAmounts);
            rv_charge_items.setAdapter(mtnChargeItemsRVAdapter);
            mtnChargeItemsRVAdapter.setOnItemClickListener(new ChargeItemsRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // The clicked item's service code and amount are read back from its text
                    // views, so both must hold plain integers or parsing throws.
                    AppCompatTextView txt_service_code = view.findViewById(R.id.txt_service_code);
                    AppCompatTextView txt_charge_amount = view.findViewById(R.id.txt_charge_amount);
                    LinearLayoutCompat lin_item = view.findViewById(R.id.lin_item);
                    serviceCode = Integer.parseInt(txt_service_code.getText().toString());
                    amount = Long.parseLong(txt_charge_amount.getText().toString());
                    // A grid choice cancels any typed amount, so the 20000 minimum no longer
                    // applies; writing the amount into the field afterwards does not flip this
                    // back, because the value parses equal to amount.
                    desired_amount = false;
                    AppUtils.showSnackbar("مبلغ " + amount + " ریال ذخیره شد");
                    edt_amount.setText("" + amount);
                }
            });
        }
    }

    /**
     * Counterpart of boldIrancell for ritAmounts; a fresh adapter and click handler are built on
     * every call.
     */
    private void boldRightel() {
        img_rightel.setAlpha(1f);
        img_hamrah.setAlpha(0.25f);
        img_iran_cell.setAlpha(0.25f);
        providerId = "0921";

        if (this.ritAmounts != null && this.ritAmounts.size() > 0) {

            ritChargeItemsRVAdapter = new ChargeItemsRVAdapter(providerId, this.ritAmounts);
            rv_charge_items.setAdapter(ritChargeItemsRVAdapter);
            ritChargeItemsRVAdapter.setOnItemClickListener(new ChargeItemsRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    AppCompatTextView txt_service_code = view.findViewById(R.id.txt_service_code);
                    AppCompatTextView txt_charge_amount = view.findViewById(R.id.txt_charge_amount);
                    serviceCode = Integer.parseInt(txt_service_code.getText().toString());
                    amount = Long.parseLong(txt_charge_amount.getText().toString());
                    desired_amount = false;
                    AppUtils.showSnackbar("مبلغ " + amount + " ریال ذخیره شد");
                    edt_amount.setText("" + amount);
                }
            });
        }
    }

    /**
     * Counterpart of boldIrancell for mciAmounts, with the same adapter rebuild on every call.
     */
    private void boldHamrah() {
        img_rightel.setAlpha(0.25f);
        img_hamrah.setAlpha(1f);
        img_iran_cell.setAlpha(0.25f);
        providerId = "0919";

        if (this.mciAmounts != null && this.mciAmounts.size() > 0) {

            mciChargeItemsRVAdapter = new ChargeItemsRVAdapter(providerId, this.mciAmounts);
            rv_charge_items.setAdapter(mciChargeItemsRVAdapter);
            mciChargeItemsRVAdapter.setOnItemClickListener(new ChargeItemsRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    AppCompatTextView txt_service_code = view.findViewById(R.id.txt_service_code);
                    AppCompatTextView txt_charge_amount = view.findViewById(R.id.txt_charge_amount);
                    serviceCode = Integer.parseInt(txt_service_code.getText().toString());
                    amount = Long.parseLong(txt_charge_amount.getText().toString());
                    desired_amount = false;
                    AppUtils.showSnackbar("مبلغ " + amount + " ریال ذخیره شد");
                    edt_amount.setText("" + amount);
                }
            });
        }
    }

    /**
     * Dims all three operator images, clears providerId and detaches the grid, so no amount can be
     * clicked until an operator is chosen again; amount and serviceCode keep their values.
     */
    private void unBoldAll() {
        img_rightel.setAlpha(0.25f);
        img_hamrah.setAlpha(0.25f);
        img_iran_cell.setAlpha(0.25f);
        providerId = "";
        rv_charge_items.setAdapter(null);
    }

    /**
     * Maps the operator name that AppUtils derives from the number to a selection; any other name
     * clears the selection.
     */
    private void checkOperator(String value) {
        if (AppUtils.getOperatorName(value).equals("iran_cell")) {
            boldIrancell();
        } else if (AppUtils.getOperatorName(value).equals("Hamrah_avval")) {
            boldHamrah();
        } else if (AppUtils.getOperatorName(value).equals("rightel")) {
            boldRightel();
        } else {
            unBoldAll();
        }
    }

    /**
     * Opens the contacts picker limited to phone entries under request code 1; the picked entry
     * arrives in onActivityResult.
     */
    public void showContacts() {
        Intent phoneIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        phoneIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(phoneIntent, 1);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only a result that carries data is handled. The first row of the returned URI supplies
        // the phone number, which is normalized and then checked with checkOperator, because
        // setText skips the watcher's prefix detection.
        if (data != null) {
            Uri uri = data.getData();
            Cursor cursor = App.getContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                String phoneNo = formatIranNumber(cursor.getString(phoneIndex));
                edt_mobile.setText(phoneNo);
                checkOperator(phoneNo);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
    }

    private void goToLoginActivity() {
        // The fragment is recorded in PlayerState.currentFragment before the login screen opens.
        PlayerState.currentFragment = ChargeFragment.this;
        Intent intent = new Intent(App.getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Strips all whitespace, turns +98 into 0, then turns a leading 0098 into 0; for example "+98
     * 912 000 0000" becomes "+989120000000" and then "09120000000".
     */
    private String formatIranNumber(String str) {
        return str.replaceAll("\\s+", "").replace("+98", "0").replaceFirst("^0098", "0");
    }

    /**
     * Sorts each provider's service items into the three operator lists by provider name, dropping
     * items with a null amount and providers that match none of the three names. The lists are
     * cleared first, so a repeated success does not duplicate entries. The error callback and any
     * exception from the request do nothing, which leaves the lists as they were and the grid
     * hidden.
     */
    private void getChargeAmounts() {
        try {
            SadadPay.GetAvailableTopupItemsCallback listener = new SadadPay.GetAvailableTopupItemsCallback() {
                @Override
                public void onGetAvailableTopupItemsCallbackSuccess(List<TopupItem> list) {
                    mtnAmounts.clear();
                    mciAmounts.clear();
                    ritAmounts.clear();
                    for (int i = 0; i < list.size(); i++) {
                        List<TopupItem.TopupServiceItem> items = list.get(i).getTopupItems();
                        for (int j = 0; j < items.size(); j++) {
                            if (items.get(j).getAmount() != null) {
                                if (list.get(i).getProviderName().equals("MtnIrancell")) {
                                    mtnAmounts.add(items.get(j));

                                } else if (list.get(i).getProviderName().equals("MCI")) {
                                    mciAmounts.add(items.get(j));

                                } else if (list.get(i).getProviderName().equals("Rightel")) {
                                    ritAmounts.add(items.get(j));

                                }
                            }
                        }
                    }
                    // Keep only the first four Irancell amounts
                    if (mtnAmounts.size() == 7) {
                        // Indexes are removed from highest to lowest so each removal does not
                        // shift the ones still to go; a list of any other size is kept whole.
                        mtnAmounts.remove(6);
                        mtnAmounts.remove(5);
                        mtnAmounts.remove(4);
                    }
                    // Drop Rightel entries 5 to 8
                    if (ritAmounts.size() == 10) {
                        // Applies only at exactly ten entries and leaves six: indexes 0 to 4 and
                        // the last one.
                        ritAmounts.remove(8);
                        ritAmounts.remove(7);
                        ritAmounts.remove(6);
                        ritAmounts.remove(5);
                    }
                }

                @Override
                public void onGetAvailableTopupItemsCallbackError(String s) {
                }
            };

            SadadPay.getAvailableTopupItems(App.currentActivity, listener);
        } catch (Exception ex) {

        }
    }
}

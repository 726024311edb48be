/*
 * Lets a user fill in a bill id and a payment id, or pull them out of pasted text, and passes them
 * to the payment module's setup_bill call. The rpl_check button reads the stored user id from
 * shared preferences. With no stored id it sends the user to LoginActivity; otherwise it validates
 * the fields and starts payment. The rpl_qr button asks for camera permission through Dexter and
 * opens SimpleScannerActivity. The rpl_paste button opens a bottom sheet whose text goes to
 * findBillInfo, which uses computeBase11Num to find a bill id and a matching payment id and writes
 * them into the two static input fields.
 */
package com.cyvotix.esteghlal.fragment.services;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import app.ads.AppUtils;
import app.ads.PlayerState;
import app.config.AppConstants;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.LoginActivity;
import com.cyvotix.esteghlal.activity.SimpleScannerActivity;
import com.cyvotix.esteghlal.app.App;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import ui.toolbar.ToolbarHelper;

import ir.draritra.paymentmodule.SadadPay;

import java.util.List;

public class PayBillsFragment extends Fragment {
    public View rootView;
    /**
     * These fields are static, so they hold the input views bound by the latest initViews call of
     * any instance and can be reached without an instance.
     */
    public static AppCompatEditText edt_bill_id, edt_pay_id;
    public RippleView rpl_check, rpl_qr, rpl_paste;
    public LinearLayoutCompat lin_bill, lin_payment_info;
    public AppCompatTextView txt_bill_type, txt_bill_amount, txt_bill_state;
    public AppCompatImageView img_bill;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pay_bills,container,false);
        // Views must be looked up before initListeners runs, because it attaches handlers to
        // rpl_check, rpl_qr and rpl_paste.
        initViews();
        initListeners();
        return rootView;
    }

    private void initViews() {
        // Sets the toolbar title in this layout to a fixed string, using the activity that
        // App.currentActivity holds.
        ToolbarHelper.setTitle(App.currentActivity,rootView,"پرداخت قبوض");

        edt_bill_id = (AppCompatEditText) rootView.findViewById(R.id.edt_bill_id);
        edt_pay_id = (AppCompatEditText) rootView.findViewById(R.id.edt_pay_id);
        rpl_check = (RippleView) rootView.findViewById(R.id.rpl_check);
        lin_bill = (LinearLayoutCompat) rootView.findViewById(R.id.lin_bill);
        lin_payment_info = (LinearLayoutCompat) rootView.findViewById(R.id.lin_payment_info);
        txt_bill_type = (AppCompatTextView) rootView.findViewById(R.id.txt_bill_type);
        txt_bill_amount = (AppCompatTextView) rootView.findViewById(R.id.txt_bill_amount);
        txt_bill_state = (AppCompatTextView) rootView.findViewById(R.id.txt_bill_state);
        rpl_qr = (RippleView) rootView.findViewById(R.id.rpl_qr);
        rpl_paste = (RippleView) rootView.findViewById(R.id.rpl_paste);
        img_bill = (AppCompatImageView) rootView.findViewById(R.id.img_bill);
    }

    private void initListeners() {
        rpl_check.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // A user counts as logged in when the preferences file named by
                // AppConstants.userIdKey holds a "value" entry other than the default "0".
                SharedPreferences prf = App.getContext().getSharedPreferences(AppConstants.userIdKey, Context.MODE_PRIVATE);
                String mobile = prf.getString("value", "0");
                if (mobile.equals("0")) {
                    // Stores this fragment in PlayerState.currentFragment before leaving for
                    // LoginActivity, which is started with FLAG_ACTIVITY_NEW_TASK.
                    PlayerState.currentFragment = PayBillsFragment.this;
                    Intent login = new Intent(App.getContext(), LoginActivity.class);
                    login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(login);
                } else {
                    String bill_id = edt_bill_id.getText().toString();
                    String pay_id = edt_pay_id.getText().toString();
                    // Payment starts only when the saved mobile number has exactly 11 characters
                    // and both ids are non-empty. Any other case shows the incorrect-bill-info
                    // string.
                    if (AppUtils.getSavedMobile().length() == 11 && bill_id.length() > 0 && pay_id.length() > 0) {
                        Log.d("userMobile", AppUtils.getSavedMobile());
                        Log.d("billId", bill_id);
                        Log.d("payId", pay_id);
                        // The order id passed to setup_bill is also the current time in seconds,
                        // read again in that call.
                        Log.d("orderId", AppUtils.currentTimeSeconds() + "");
                        Log.d("terminalId", AppConstants.paymentTerminalId);
                        Log.d("merchantId", AppConstants.merchantCode);
                        try {
                            // Passes the activity, the mobile number, both ids, a time-based order
                            // id, and the terminal id, merchant code and token from AppConstants.
                            SadadPay.setup_bill(App.currentActivity, AppUtils.getSavedMobile(), bill_id, pay_id, AppUtils.currentTimeSeconds()
                                    , AppConstants.paymentTerminalId, AppConstants.merchantCode, AppConstants.sadadToken);
                        } catch (Exception ex) {
                            // Any exception from setup is shown as a short toast. Appending an
                            // empty string turns a null message into the text "null" instead of
                            // failing.
                            Toast.makeText(App.getContext(), ex.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        AppUtils.showToast(getString(R.string.str_incorect_bill_info));
                    }
                }
            }
        });
        rpl_qr.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Camera access is requested first, and the scanner opens only from the permission
                // callback.
                requestMultiplePermissions();
            }
        });
        rpl_paste.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                setupBottomSheetDialog();
            }
        });
    }

    /**
     * base_11_num holds the last number that passed computeBase11Num and is shared across both
     * passes of one findBillInfo call.
     */
    public String base_11_num;
    public String bill_id = null;
    public String pay_id = null;

    /**
     * Validates a mod-11 check digit. All digits except the last are weighted 2 to 7 from the
     * right, repeating, then summed and reduced mod 11. A remainder of 0 or 1 gives check digit 0;
     * otherwise the check digit is 11 minus the remainder. On a match, payId is stored in
     * base_11_num, and base_11_num is returned either way, so a failing number yields the last
     * passing one or null. Example: 123455 gives 5*2+4*3+3*4+2*5+1*6 = 50, 50 mod 11 = 6, and 11-6
     * = 5, which matches the last digit.
     */
    private String computeBase11Num(String payId) {
        String billId_payId = payId;
        // An empty string would throw here, and a non-digit character would throw in parseInt.
        // findBillInfo only passes digit strings of six or more characters.
        String billId_payId_31 = payId.substring(0, payId.length() - 1);
        String billId_payId_1 = payId.substring(payId.length() - 1);
        int counter_billId_payId_31 = 2;
        int sum_billIdPayId = 0;
        for (int k = billId_payId_31.length() - 1; k >= 0; k--) {
            if (counter_billId_payId_31 > 7) {
                counter_billId_payId_31 = 2;
            }
            sum_billIdPayId += Integer.parseInt(billId_payId_31.charAt(k) + "") * counter_billId_payId_31;
            ++counter_billId_payId_31;
        }
        int which_billIdPayId = sum_billIdPayId % 11;
        int calculated_digit_billIdPayId = 0;
        if (which_billIdPayId == 0 || which_billIdPayId == 1) {
            calculated_digit_billIdPayId = 0;
        } else {
            calculated_digit_billIdPayId = 11 - which_billIdPayId;
        }
        if (calculated_digit_billIdPayId == Integer.parseInt(billId_payId_1)) {
            base_11_num = billId_payId;
        }
        return base_11_num;
    }

    /**
     * Parses free text in two passes over its digit runs. The first pass picks a bill id; the
     * second looks for a payment id that validates together with it. Results go straight into the
     * static input fields, or a fixed toast is shown when either id is missing.
     */
    private void findBillInfo(String clip_content) {
        // Clearing these first keeps results from an earlier paste from surviving into this one.
        bill_id = null;
        pay_id = null;
        base_11_num = null;
        // Every run of characters other than ASCII 0-9 becomes one space, so "Bill: 123455, pay
        // 1234550" splits into 123455 and 1234550. Text with no digits leaves a single empty
        // string, which the length filter skips.
        clip_content = clip_content.replaceAll("\\D+", " ").trim();
        String[] nums_array = clip_content.split( "\\s+" );
        String remove_leading_zero = "";
        for (int i = 0; i < nums_array.length; i++) {
            // Strips leading zeros but keeps a lone zero, so 000123 becomes 123 and 000 becomes 0.
            // The length check uses the stripped value.
            remove_leading_zero = nums_array[i].replaceFirst("^0+(?!$)", "");
            nums_array[i] = remove_leading_zero;
            // Only runs of 6 to 13 digits are considered, which also keeps the substring bounds
            // below valid.
            if (nums_array[i].length() >= 6 && nums_array[i].length() <= 13) {
                String billId = nums_array[i];
                // Takes the second-to-last digit; a run is tried as a bill id only when that digit
                // is not 0.
                String billId_6 = billId.substring(billId.length() - 2, billId.length() - 1);
                if (Integer.parseInt(billId_6) > 0) {
                    //possible bill id is found.
                    //receive base 11 bill id with checkDigit
                    billId = computeBase11Num(billId);
                    // bill_id takes whatever computeBase11Num returns, so after the loop it is the
                    // last candidate that passed, or null if none did.
                    bill_id = billId;
                }
            }
        }
        // The second pass tests the same runs as payment ids. Here the check digit is the
        // second-to-last digit, computed over all digits before it, so the last digit is left
        // outside this check.
        for (int i = 0; i < nums_array.length; i++) {
            remove_leading_zero = nums_array[i].replaceFirst("^0+(?!$)", "");
            nums_array[i] = remove_leading_zero;
            if (nums_array[i].length() >= 6 && nums_array[i].length() <= 13) {
                String billId = nums_array[i];
                // For 1234550 the body is 12345 and the check digit is 5. The weighted sum is 50,
                // 50 mod 11 = 6, and 11-6 = 5, so it matches.
                String billId_31 = billId.substring(0, billId.length() - 2);
                String billId_1 = billId.substring(billId.length() - 2, billId.length() - 1);
                int counter_billId = 2;
                int sum_billId = 0;
                for (int k = billId_31.length() - 1; k >= 0; k--) {
                    if (counter_billId > 7) {
                        counter_billId = 2;
                    }
                    sum_billId += Integer.parseInt(billId_31.charAt(k) + "") * counter_billId;
                    ++counter_billId;
                }
                int which_billId = sum_billId % 11;
                int calculated_digit_billId = 0;
                if (which_billId == 0 || which_billId == 1) {
                    calculated_digit_billId = 0;
                } else {
                    calculated_digit_billId = 11 - which_billId;
                }
                if (calculated_digit_billId == Integer.parseInt(billId_1)) {
                    // A payment id is considered only once a bill id exists. The bill id and the
                    // candidate are joined, and the whole string must also pass computeBase11Num;
                    // for example, 123455 and 1234550 are checked as 1234551234550.
                    if (bill_id != null) {
                        //bill id found in the list, so we can remain it for next process
                        //next, a possible pay_id is found
                        String payId = bill_id + billId;
                        //receive base 11 pay id with checkDigit
                        if (payId.equals(computeBase11Num(payId))) {
                            // String.replace removes every occurrence of the bill id text from the
                            // joined string. The last accepted candidate overwrites earlier ones.
                            pay_id = payId.replace(bill_id, "");
                        }
                    }
                }
            }
        }
        // Both ids must be found; otherwise a fixed toast is shown and the input fields keep their
        // previous text.
        if (bill_id == null || pay_id == null) {
            Toast.makeText(App.getContext(), "اطلاعات قبض نامعتبر است!!!", Toast.LENGTH_SHORT).show();
        } else {
            edt_bill_id.setText(bill_id);
            edt_pay_id.setText(pay_id.replace(bill_id, ""));
        }
    }

    /**
     * Requests only CAMERA through Dexter. The scanner activity starts when it is granted, a
     * permanent denial shows a toast, the rationale step just continues the request, and errors
     * are ignored.
     */
    private void requestMultiplePermissions() {
        Dexter.withContext(App.getContext())
                .withPermissions(Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Intent is = new Intent(App.getContext(), SimpleScannerActivity.class);
                            startActivity(is);
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Toast.makeText(App.getContext(), getResources().getString(R.string.str_permission_not_granted), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                    }
                })
                .onSameThread()
                .check();
    }

    private void setupBottomSheetDialog() {
        View bottom_sheet_layout = getLayoutInflater().inflate(R.layout.bottom_sheet_bill, null);
        // The dialog is built on App.currentActivity and shown before its buttons are wired.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(App.currentActivity);
        mBottomSheetDialog.setContentView(bottom_sheet_layout);
        mBottomSheetDialog.show();
        final AppCompatEditText edt_sms = (AppCompatEditText) bottom_sheet_layout.findViewById(R.id.edt_sms);
        Button btn_paste = (AppCompatButton) bottom_sheet_layout.findViewById(R.id.btn_paste);
        Button btn_read = (AppCompatButton) bottom_sheet_layout.findViewById(R.id.btn_read);
        Button btn_cancel = (AppCompatButton) bottom_sheet_layout.findViewById(R.id.btn_cancel);
        ClipboardManager clipboard_manager = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        btn_paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paste copies the first clipboard item into the text box only when the clip is
                // plain text. An empty clipboard or another MIME type leaves the box unchanged.
                if (!(clipboard_manager.hasPrimaryClip())) {
                    ;
                } else if (!(clipboard_manager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) { // since the clipboard has data but it is not plain text
                    ;
                } else { //since the clipboard contains plain text.
                    ClipData.Item item = clipboard_manager.getPrimaryClip().getItemAt(0);
                    // Gets the clipboard as text.
                    String clipboard_content = item.getText().toString();
                    if (clipboard_content != null && clipboard_content != "") {
                        edt_sms.setText(clipboard_content);
                    }
                }
            }
        });
        btn_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clipboard_content = edt_sms.getText().toString();
                // Parsing runs, and the sheet closes, only for non-empty text; with empty text the
                // sheet stays open.
                if (clipboard_content.length() > 0) {
                    findBillInfo(edt_sms.getText().toString());
                    mBottomSheetDialog.dismiss();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
    }
}

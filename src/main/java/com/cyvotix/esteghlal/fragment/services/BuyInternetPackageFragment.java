/*
 * Lets the user enter, pick from contacts or fill in their own mobile number, then works out its
 * operator, highlights that operator's logo and lists its internet packages. Tapping a package
 * opens a bottom sheet that confirms the choice and starts a SadadPay internet purchase.
 * getPackageList fills three per-operator lists at view creation. The bold methods set providerId
 * and attach an adapter built from the matching list. providerId is shared state, written by the
 * bold and unBold methods and read when the sheet picks its logo and when the payment call is
 * made.
 */
package com.cyvotix.esteghlal.fragment.services;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.LoginActivity;
import com.cyvotix.esteghlal.adapter.services.InternetPackagesRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.EditProfile;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.config.AppConstants;
import app.ads.AppUtils;
import app.ads.PlayerState;

import ir.draritra.paymentmodule.Model.TopupItem;
import ir.draritra.paymentmodule.SadadPay;

import java.util.ArrayList;
import java.util.List;

import ui.toolbar.ToolbarHelper;

public class BuyInternetPackageFragment extends Fragment {

    public View rootView;
    /**
     * Set to "0921", "0919" or "0935" when the Rightel, Hamrah or Irancell logo is selected, and
     * to an empty string by unBoldAll.
     */
    public String providerId;
    public AppCompatEditText edt_mobile;
    public RippleView rpl_contacts, rpl_user_phone, rpl_remove, rpl_next_step;
    public AppCompatImageView img_rightel, img_hamrah, img_iran_cell;
    public RecyclerView rv_packages;

    /**
     * Filled by getPackageList by matching provider name: mtn takes "MtnIrancell", mci takes "MCI"
     * and rit takes "Rightel".
     */
    public List<TopupItem.TopupServiceItem> mtnPackages = new ArrayList<>();
    public List<TopupItem.TopupServiceItem> mciPackages = new ArrayList<>();
    public List<TopupItem.TopupServiceItem> ritPackages = new ArrayList<>();

    /**
     * Each adapter is replaced by a new one every time its operator is selected.
     */
    public InternetPackagesRVAdapter mtnPackagesRVAdapter;
    public InternetPackagesRVAdapter mciPackagesRVAdapter;
    public InternetPackagesRVAdapter ritPackagesRVAdapter;


    /**
     * Holds the code parsed from the most recently tapped package row.
     */
    public int serviceCode;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buy_internet_package, container, false);
        initViews();
        initListeners();
        getPackageList();
        return rootView;
    }



    private void initViews() {
        // toolbar
        ToolbarHelper.setToolbarTitle(App.currentActivity, rootView, "خرید بسته اینترنت");

        edt_mobile = rootView.findViewById(R.id.edt_mobile);

        img_rightel = rootView.findViewById(R.id.img_rightel);
        img_hamrah = rootView.findViewById(R.id.img_hamrah);
        img_iran_cell = rootView.findViewById(R.id.img_iran_cell);

        rpl_contacts = rootView.findViewById(R.id.rpl_contacts);
        rpl_user_phone = rootView.findViewById(R.id.rpl_user_phone);
        rpl_remove = rootView.findViewById(R.id.rpl_remove);
        rpl_next_step = rootView.findViewById(R.id.rpl_next_step);

        rv_packages = rootView.findViewById(R.id.rv_packages);
        rv_packages.setLayoutManager(new LinearLayoutManager(App.getContext()));
    }

    private void initListeners() {
        edt_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Operator detection runs only when the text is exactly three characters long.
                // Longer input keeps the current selection, and deleting back below three
                // characters clears it.
                if (s.toString().length() < 3) {
                    unBoldAll();
                } else if (s.toString().length() == 3) {
                    checkOperator(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Tapping a logo selects that operator by hand, whatever the typed prefix suggests.
        img_rightel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boldRightel();
            }
        });

        img_hamrah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boldHamrah();
            }
        });

        img_iran_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The stored user JSON counts as the login check: if it is missing, the user is
                // sent to log in. A leading 0098 is turned into 0, so "00989121234567" becomes
                // "09121234567". checkOperator is called directly because the watcher only detects
                // the operator at exactly three characters.
                String json = App.getContext().getSharedPreferences(AppConstants.userInfoKey, 0).getString("value", null);

                if (json != null) {
                    EditProfile.Info user = new com.google.gson.Gson().fromJson(json, EditProfile.Info.class);
                    String mobile = user.getMobile();
                    if (mobile != null) {
                        edt_mobile.setText("" + mobile.replaceFirst("^0098", "0"));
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
                // Clearing the field also resets the logos, providerId and the package list.
                edt_mobile.setText("");
                unBoldAll();
            }
        });

        rpl_next_step.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // A stored id of "0", the default, means no logged-in user. Otherwise the number
                // must be at least 11 characters long and start with "09". The purchase itself
                // starts from the package bottom sheet, not from here.
                String uid = App.getContext().getSharedPreferences(AppConstants.userIdKey, 0).getString("value", "0");
                if (uid.equals("0")) {
                    goToLoginActivity();
                } else if (edt_mobile.getText().toString().length() < 11 || !edt_mobile.getText().toString().startsWith("09")) {
                    AppUtils.showSnackbar("شماره همراه وارد شده نامعتبر است!!!");
                }

            }
        });
    }

    /**
     * Steps run in order: whitespace is removed, every "+98" becomes "0", then a leading "0098"
     * becomes "0". For example, "+98 912 123 4567" becomes "+989121234567" and then "09121234567".
     */
    private String formatIranNumber(String input) {
        return input
                .replaceAll("\\s+", "")  // Remove any white spaces
                .replace("+98", "0")
                .replaceFirst("^0098", "0");
    }

    private void goToLoginActivity() {
        // Records this fragment in the shared PlayerState before the login screen opens.
        PlayerState.currentFragment = BuyInternetPackageFragment.this;
        Intent intent = new Intent(App.getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Dims every logo to 25% and detaches the list, so no package row can be tapped while
     * providerId is empty.
     */
    private void unBoldAll() {
        img_rightel.setAlpha(0.25f);
        img_hamrah.setAlpha(0.25f);
        img_iran_cell.setAlpha(0.25f);
        providerId = "";

        rv_packages.setAdapter(null);
    }

    /**
     * Highlights one logo, sets providerId and shows that operator's packages. If its list is
     * empty, the list is cleared.
     */
    private void boldRightel() {
        img_rightel.setAlpha(1f);
        img_hamrah.setAlpha(0.25f);
        img_iran_cell.setAlpha(0.25f);
        providerId = "0921";
        rv_packages.setAdapter(null);

        if (ritPackages != null && ritPackages.size() > 0) {
            // Each selection builds a fresh adapter from the current list and sets a row tap to
            // open the purchase sheet for that row.
            ritPackagesRVAdapter = new InternetPackagesRVAdapter(ritPackages);
            rv_packages.setAdapter(ritPackagesRVAdapter);
            ritPackagesRVAdapter.setOnItemClickListener(new InternetPackagesRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    initPackageData(view);
                }
            });
        }
    }

    /**
     * Same steps as boldRightel, for the Hamrah logo, mciPackages and "0919".
     */
    private void boldHamrah() {
        img_rightel.setAlpha(0.25f);
        img_hamrah.setAlpha(1f);
        img_iran_cell.setAlpha(0.25f);
        providerId = "0919";
        rv_packages.setAdapter(null);

        if (mciPackages != null && mciPackages.size() > 0) {
            mciPackagesRVAdapter = new InternetPackagesRVAdapter(mciPackages);
            rv_packages.setAdapter(mciPackagesRVAdapter);
            mciPackagesRVAdapter.setOnItemClickListener(new InternetPackagesRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    initPackageData(view);
                }
            });
        }
    }

    /**
     * Same steps as boldRightel, for the Irancell logo, mtnPackages and "0935".
     */
    private void boldIrancell() {
        img_rightel.setAlpha(0.25f);
        img_hamrah.setAlpha(0.25f);
        img_iran_cell.setAlpha(1f);
        providerId = "0935";
        rv_packages.setAdapter(null);

        if (mtnPackages != null && mtnPackages.size() > 0) {
            mtnPackagesRVAdapter = new InternetPackagesRVAdapter(mtnPackages);
            rv_packages.setAdapter(mtnPackagesRVAdapter);
            mtnPackagesRVAdapter.setOnItemClickListener(new InternetPackagesRVAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    initPackageData(view);
                }
            });
        }
    }


    /**
     * Title, service code and price are read back from the tapped row's text views rather than
     * from the list item. The service code text must parse as an int, or Integer.parseInt throws.
     */
    private void initPackageData(View view) {
        AppCompatTextView txt_package_title = view.findViewById(R.id.txt_package_title);
        final AppCompatTextView txt_service_code = view.findViewById(R.id.txt_service_code);
        AppCompatTextView txt_package_price = view.findViewById(R.id.txt_package_price);

        String title = txt_package_title.getText().toString();
        serviceCode = Integer.parseInt(txt_service_code.getText().toString());
        String price = txt_package_price.getText().toString();

        setupBottomSheetDialog(serviceCode,price, title);
    }

    private void setupBottomSheetDialog(final int serviceCode, String price, String title) {
        // Inflated with no parent because the dialog supplies the container once setContentView
        // runs.
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_package, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(App.currentActivity);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
        AppCompatImageView img_provider = sheetView.findViewById(R.id.img_provider);

        // Any providerId other than "0935" or "0919", including an empty one, shows the Rightel
        // logo.
        if (providerId.equals("0935"))
                img_provider.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_irancell));
        else if (providerId.equals("0919"))
                img_provider.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_hamrah));
        else
            img_provider.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_rightel));

        TextView txt_message = sheetView.findViewById(R.id.txt_message);

        AppCompatButton btn_cancel = sheetView.findViewById(R.id.btn_cancel);
        AppCompatButton btn_save = sheetView.findViewById(R.id.btn_save);


        // The number shown is whatever the edit field holds at the moment the sheet opens.
        txt_message.setText("بسته " + title + "\nبرای شماره " + edt_mobile.getText().toString() + "\nبا مبلغ " + price);


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the account's saved mobile, the selected operator, the package code, the
                // target number, the current time in seconds and the payment constants. An
                // exception is reported as a toast carrying its message.
                try {
                    SadadPay.setup_internet(App.currentActivity,
                            AppUtils.getSavedMobile(),
                            providerId,
                            serviceCode,
                            edt_mobile.getText().toString(),
                            AppUtils.currentTimeSeconds(),
                            AppConstants.paymentTerminalId,
                            AppConstants.merchantCode,
                            AppConstants.sadadToken);
                } catch (Exception e) {
                    Toast.makeText(App.getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // This runs whether or not the payment call threw, so the service-not-found toast
                // always appears and the sheet always closes.
                AppUtils.showToast(getString(R.string.str_service_not_found));
                mBottomSheetDialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * AppUtils.getOperatorName is called up to three times on the same prefix. Any name other than
     * the three compared here clears the selection.
     */
    private void checkOperator(String str) {
        if (AppUtils.getOperatorName(str).equals("iran_cell")) {
            boldIrancell();
        } else if (AppUtils.getOperatorName(str).equals("Hamrah_avval")) {
            boldHamrah();
        } else if (AppUtils.getOperatorName(str).equals("rightel")) {
            boldRightel();
        } else
            unBoldAll();
    }

    /**
     * Narrows the picker to contacts' phone numbers. The result arrives in onActivityResult under
     * request code 1.
     */
    public void showContacts() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Any result that carries data is handled, whatever its request or result code.
        super.onActivityResult(reqCode, resultCode, data);

        if (data != null) {
            Uri contactData = data.getData();
            // Only the first row's NUMBER column is read. The number is normalised with
            // formatIranNumber before it is shown and checked, and the cursor is closed in finally
            // even if reading fails.
            Cursor c = App.getContext().getContentResolver().query(contactData, null, null, null, null);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        number = formatIranNumber(number);
                        edt_mobile.setText(number);
                        checkOperator(number);
                    }
                } finally {
                    c.close();
                }
            }
        }
    }


    /**
     * The lists are cleared first, so each onCreateView refills them rather than adding to what
     * they already hold.
     */
    private void getPackageList() {
        mtnPackages.clear();
        mciPackages.clear();
        ritPackages.clear();
        try {
            // Each returned TopupItem adds all its service items to the list named by its
            // provider. Items from providers other than the three matched names are dropped, and
            // the error callback leaves the lists as they are.
            SadadPay.GetAvailableInternetItemsCallback cb = new SadadPay.GetAvailableInternetItemsCallback() {
                @Override
                public void onGetAvailableInternetItemsCallbackSuccess(List<TopupItem> listItems) {
                    for (int i = 0; i < listItems.size(); i++) {
                        List<TopupItem.TopupServiceItem> topupServiceItems = listItems.get(i).getTopupItems();
                        for (int j = 0; j < topupServiceItems.size(); j++) {
                            if (listItems.get(i).getProviderName().equals("MtnIrancell")) {
                                mtnPackages.add(topupServiceItems.get(j));
                            } else if (listItems.get(i).getProviderName().equals("MCI")) {
                                mciPackages.add(topupServiceItems.get(j));
                            } else if (listItems.get(i).getProviderName().equals("Rightel")) {
                                ritPackages.add(topupServiceItems.get(j));
                            }
                        }
                    }
                }

                @Override
                public void onGetAvailableInternetItemsCallbackError(String message) {

                }
            };

            SadadPay.getAvailableInternetItems(App.currentActivity,cb);
            // Six references to this one locally built item are appended to mtnPackages right
            // after the request is made.
            TopupItem.TopupServiceItem topupServiceItem = new TopupItem.TopupServiceItem("a", 3, 50000L, 10000L, 100000L, true, "یک گیگ یک ماهه", 10, 11);
            mtnPackages.add(topupServiceItem);
            mtnPackages.add(topupServiceItem);
            mtnPackages.add(topupServiceItem);
            mtnPackages.add(topupServiceItem);
            mtnPackages.add(topupServiceItem);
            mtnPackages.add(topupServiceItem);
        } catch (Exception ex) {
        }
    }
}

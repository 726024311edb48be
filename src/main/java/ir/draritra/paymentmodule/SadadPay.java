/*
 * Offers a host app static entry points that check payment input, put it into an Intent for the
 * View_Main screen and start that screen for a result. The bill, charge and top-up setup methods
 * test the caller's data in a fixed order and throw a typed exception at the first failing rule.
 * When every check passes they fill the intent extras and hand off to startPayment, which adds an
 * app id and the receipt settings, pads the merchant and terminal ids and uses the service code as
 * the request code. State is shared through static fields: the receipt logo and text from
 * setReceiptInformation, the charge and top-up catalogues fetched by the getAvailable methods, and
 * the mciBills map that setup_mciBill reads. Fetching a catalogue before a setup call turns on an
 * availability check, and without it the check is skipped.
 */
package ir.draritra.paymentmodule;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import ir.draritra.paymentmodule.Exceptions.AdditionalDataException;
import ir.draritra.paymentmodule.Exceptions.AmountException;
import ir.draritra.paymentmodule.Exceptions.BillException;
import ir.draritra.paymentmodule.Exceptions.BillIdException;
import ir.draritra.paymentmodule.Exceptions.BuyTokenException;
import ir.draritra.paymentmodule.Exceptions.CardToCardCredentialsException;
import ir.draritra.paymentmodule.Exceptions.ChargeAmountException;
import ir.draritra.paymentmodule.Exceptions.ChargeNotAvailableException;
import ir.draritra.paymentmodule.Exceptions.ChargePhoneTargetException;
import ir.draritra.paymentmodule.Exceptions.InternetNotAvailableException;
import ir.draritra.paymentmodule.Exceptions.InternetPhoneTargetException;
import ir.draritra.paymentmodule.Exceptions.MerchantIdException;
import ir.draritra.paymentmodule.Exceptions.NationalCodeException;
import ir.draritra.paymentmodule.Exceptions.NullActivityException;
import ir.draritra.paymentmodule.Exceptions.PayIdException;
import ir.draritra.paymentmodule.Exceptions.PhoneNumberException;
import ir.draritra.paymentmodule.Exceptions.ProviderIdException;
import ir.draritra.paymentmodule.Exceptions.ReceiptDescriptionException;
import ir.draritra.paymentmodule.Exceptions.ReceiptLogoException;
import ir.draritra.paymentmodule.Exceptions.TerminalIdException;
import ir.draritra.paymentmodule.Exceptions.TollPaymentTokenException;
import ir.draritra.paymentmodule.Exceptions.TravelTypeCodeException;
import ir.draritra.paymentmodule.Helper.BillInfoHelper;
import ir.draritra.paymentmodule.Model.ChargeItem;
import ir.draritra.paymentmodule.Model.Model_Toll_TypesList_ForApp;
import ir.draritra.paymentmodule.Model.TopupItem;
import ir.draritra.paymentmodule.Model.request.BaseRequest;
import ir.draritra.paymentmodule.Model.request.topup.service.TopupCategoryRequest;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupOperatorsResponse;
import ir.draritra.paymentmodule.Rest.ApiInterface;
import ir.draritra.paymentmodule.Rest.ChargeItemsCallbackWrapper;
import ir.draritra.paymentmodule.Rest.RestCallbacks;
import ir.draritra.paymentmodule.Rest.RestCalls;
import ir.draritra.paymentmodule.Rest.RetrofitClients;
import ir.draritra.paymentmodule.Screen.Main.View_Main;

import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so all callers in the process share the same receipt settings,
 * catalogues and mciBills map, and an instance made with the public constructor has no state of
 * its own.
 */
public class SadadPay {
    /**
     * Read by startPayment for every launch; it stays 0 until setReceiptInformation accepts a
     * drawable id.
     */
    public static int receiptLogo;
    /**
     * Starts as an empty string and changes only through setReceiptInformation, which rejects null
     * and blank text; startPayment sends the current value with each payment.
     */
    public static String receiptDescription = "";
    /**
     * Null until getAvailableChargeItems succeeds or setAvailableChargeItems is called; while it
     * is null, setup_charge skips its availability check.
     */
    public static List<ChargeItem> availableChargeItems;
    /**
     * Null until getAvailableTopupItems succeeds or setAvailableTopupItems is called; while it is
     * null, setup_topupcharge skips its availability check.
     */
    public static List<TopupItem> availableTopupItems;
    /**
     * These codes become the request code in startActivityForResult, so the host's
     * onActivityResult can tell which service returned: 300 for bills, and 200 for both plain
     * charge and top-up.
     */
    public static final int SERVICE_CODE_BUY = 100;
    public static final int SERVICE_CODE_CHARGE = 200;
    public static final int SERVICE_CODE_BILL = 300;
    public static final int SERVICE_CODE_CARDTOCARD = 400;
    public static final int SERVICE_CODE_TOLL = 500;
    public static final int SERVICE_CODE_INTERNET = 600;


    /**
     * Sent under the "type" extra; setup_charge and setup_topupcharge both send INPUT_TYPE_CHARGE
     * and differ only in requestType.
     */
    public final static int INPUT_TYPE_BUY = 1;
    public final static int INPUT_TYPE_CHARGE = 3;
    public final static int INPUT_TYPE_BILL = 2;
    public final static int INPUT_TYPE_TOLL = 5;
    public final static int INPUT_TYPE_TOLL_TOKEN = 6;
    public final static int INPUT_TYPE_CARDTOCARD = 7;
    public final static int INPUT_TYPE_BUY_TOKEN = 4;
    public final static int INPUT_TYPE_INTERNET = 8;
    public final static int INPUT_TYPE_INQUIRYMCI = 9;
    /**
     * Keyed by the mci id, a "*" and the ordinal of the bill type; for example, mciId
     * "09121234567" with PAYANDORE gives "09121234567*0". Nothing in the methods shown here adds
     * entries.
     */
    public static HashMap<String, MciBillIds> mciBills=new HashMap<>();

    /**
     * Holds the bill id and pay id pair that setup_mciBill looks up and passes on to setup_bill,
     * where the pair goes through the full bill check.
     */
    public static final class MciBillIds{
        public String billId;
        public String payId;
    }

    /**
     * <h1> نوع قبض حضوری همراه اول را وارد کنید <h1/>
     */
    public enum InquiryMciBillType {
        /**
         * The ordinal of each constant is part of the mciBills key, so reordering these constants
         * changes which stored entry a lookup finds.
         */
        PAYANDORE,//نوع دوره پایان دوره
        MIANDORE// نوع دوره میان دوره
    }


    public SadadPay() {
    }

    /**
     * get Version
     *
     * @return return module version
     */
    public static String getVersionName() {
        return "ESTEGHLAL_FC1";
    }

    /**
     * Internet items are not offered; the callback always receives the "NotAvailableMethod" error.
     */
    public static void getAvailableInternetItems(final Activity context, final GetAvailableInternetItemsCallback getAvailableInternetItemsCallback) {
        getAvailableInternetItemsCallback.onGetAvailableInternetItemsCallbackError("NotAvailableMethod");
    }

    /**
     * Fetches the available top-up items, keeps them for validating setup_topupcharge
     * and hands them to the callback.
     *
     * @param activity  صفحه ای که متد در آن فراخوانی شده است
     * @param getAvailableTopupItemsCallback  نتیجه دریافت لیست
     */
    public static void getAvailableTopupItems(final Activity activity, final GetAvailableTopupItemsCallback getAvailableTopupItemsCallback) {

        /**
         * request topup
         */
        RestCalls.getTopupServices(activity, new TopupCategoryRequest(activity, "1"), new RestCallbacks.ChargeCatalogCallback() {
            @Override
            public void onOperatorsReceived(TopupOperatorsResponse body) {
                // The list is stored before the caller's callback runs, so a setup_topupcharge
                // call made inside that callback already validates against it. toTopupItems is
                // called once for the stored list and once for the list handed to the callback.
                setAvailableTopupItems(body.toTopupItems());
                getAvailableTopupItemsCallback.onGetAvailableTopupItemsCallbackSuccess(body.toTopupItems());
            }

            @Override
            public void onOperatorsError(String t) {
                // On error the stored top-up list is left as it was, so any earlier list keeps
                // driving validation.
                getAvailableTopupItemsCallback.onGetAvailableTopupItemsCallbackError(t);
            }

        });
    }

    /**
     * The raw List parameter is stored as it is and returned, with no element type check and no
     * copy made here.
     */
    public static List setAvailableTopupItems(List topupItems) {
        availableTopupItems = topupItems;
        return availableTopupItems;
    }


    /**
     * Fetches the available charge items, keeps them for validating setup_charge
     * and hands them to the callback.
     *
     * @param context  صفحه ای که متد در آن فراخوانی شده است
     * @param getAvailableChargeItemsCallback  نتیجه دریافت لیست
     */
    public static void getAvailableChargeItems(final Activity context, final GetAvailableChargeItemsCallback getAvailableChargeItemsCallback) {

        // Wraps the caller's callback so that a successful result is stored in
        // availableChargeItems first and then forwarded, while errors are forwarded unchanged.
        GetAvailableChargeItemsCallback _getAvailableChargeItemsCallback = new GetAvailableChargeItemsCallback() {
            @Override
            public void onGetAvailableChargeItemsCallbackSuccess(List<ChargeItem> chargeItems) {
                setAvailableChargeItems(chargeItems);
                getAvailableChargeItemsCallback.onGetAvailableChargeItemsCallbackSuccess(chargeItems);
            }

            @Override
            public void onGetAvailableChargeItemsCallbackError(String errorCode) {
                getAvailableChargeItemsCallback.onGetAvailableChargeItemsCallbackError(errorCode);
            }
        };

        BaseRequest request = new BaseRequest(context);
        // Retrofit's enqueue sends the request asynchronously, so this method returns before
        // either callback runs and the stored list is not updated yet.
        RetrofitClients.createIvaService(context).create(ApiInterface.class).getAvailableChargeItems(request).enqueue(new ChargeItemsCallbackWrapper(_getAvailableChargeItemsCallback));
    }

    /**
     * Like setAvailableTopupItems, it stores the raw list reference and returns it; passing null
     * turns off the charge availability check.
     */
    public static List setAvailableChargeItems(List chargeItems) {
        availableChargeItems = chargeItems;
        return availableChargeItems;
    }

    /**
     * Sets the logo and the description shown on the payment receipt.
     *
     * @param context  صفحه ای که متد در آن فراخوانی شده است
     * @param receiptLogo   لوگوی برنامه ثبت شود
     * @param receiptDescription   توضیحاتی که در رسید نمایش داده می شوند
     */
    public static void setReceiptInformation(final Activity context, int receiptLogo, String receiptDescription) throws ReceiptDescriptionException, ReceiptLogoException, NullActivityException {
        // The checks run in order (activity, description text, then logo), and the first failure
        // throws.
        if (context == null)
            throw new NullActivityException("ورودی Activity ضروری است.");

        if (receiptDescription == null)
            throw new ReceiptDescriptionException("متن توضیحات صحیح وارد نشده است");

        if (receiptDescription.trim().length() == 0)
            throw new ReceiptDescriptionException("متن توضیحات وارد نشده است");

        // Resources.getDrawable throws for an id it cannot resolve. The catch turns that, and the
        // null case thrown just above, into the same ReceiptLogoException.
        try {
            if (context.getResources().getDrawable(receiptLogo) == null)
                throw new ReceiptLogoException("عکس وارد شده صحیح نیست");
        }catch (Exception e){
            throw new ReceiptLogoException("عکس وارد شده صحیح نیست");
        }

        // The static fields are set only after every check passes, so a rejected call leaves the
        // earlier receipt settings in place.
        SadadPay.receiptLogo = receiptLogo;
        SadadPay.receiptDescription = receiptDescription;
    }

    /**
     * تنظیمات عملیات پرداخت قبض صورت میگیرد
     * @param context  در کل ماژول پرداخت، مربوط به کنترلر یا فرگنتی که متد در آن فراخوانی شده باید ارسال شود
     * @param phoneNumber   شماره تماس کاربر
     * @param billId   شناسه قبض
     * @param payId   شناسه پرداخت
     * @param orderId  شناسه سفارش
     * @param merchantId   شناسه فروشنده
     * @param terminalId   شماره ترمینال
     * @param paymentToken توکن پرداخت
     */
    public static void setup_bill(
            final Activity context,
            String phoneNumber,
            String billId,
            String payId,
            long orderId,
            String terminalId,
            String merchantId,
            String paymentToken) throws PhoneNumberException, MerchantIdException, TerminalIdException, NullActivityException, BillIdException, PayIdException, BillException {

        if (context == null)
            throw new NullActivityException("ورودی Activity ضروری است.");

        // The phone number must be non-blank, digits only after trimming, at least 11 characters
        // and start with "09". For example, "09121234567" passes, while "9121234567" fails on the
        // prefix and "0912-123456" fails the digit test.
        if (phoneNumber == null || phoneNumber.trim().length() == 0)
            throw new PhoneNumberException("شماره موبایل کاربر وارد نشده است.");
        if (phoneNumber.trim().length() > 0 && (!phoneNumber.trim().matches("\\d+") || phoneNumber.length() < 11 || !phoneNumber.startsWith("09")))
            throw new PhoneNumberException("شماره موبایل وارد شده صحیح نیست.");

        // The merchant id only needs a trimmed length from 1 to 15, with no digit check;
        // startPayment later pads it with BillInfoHelper.padLeft to 15.
        if (merchantId == null || merchantId.trim().length() == 0 || merchantId.trim().length() > 15)
            throw new MerchantIdException("شماره پذیرندگی صحیح نیست.");

        // The terminal id must be 1 to 8 digits; the digit test runs on the untrimmed string, so
        // surrounding spaces make it fail.
        if (terminalId == null || terminalId.trim().length() == 0 || !terminalId.matches("\\d+") || terminalId.trim().length() > 8)
            throw new TerminalIdException("شماره ترمینال صحیح نیست.");

        if (billId.length() == 0)
            throw new BillIdException("شناسه قبض وارد نشده است.");

        if (payId.length() == 0)
            throw new PayIdException("شناسه پرداخت وارد نشده است.");

        // A pay id must be at least 5 characters; an empty one is reported with its own message by
        // the check above.
        if (payId.length() < 5)
            throw new PayIdException("شناسه پرداخت نامعتبر است.");


        // Bill and pay ids are passed through BillInfoHelper.padLeft with 13 before the check characters
        // are read; the same calls are repeated for the intent extras, so the check and the
        // launched screen see the same values.
        String paddedBillId = BillInfoHelper.padLeft(billId, 13);
        String paddedPayId = BillInfoHelper.padLeft(payId, 13);


        //باید اطلاعات شناسه قبض و شناسه پرداخت کامل گردند
        String temp = paddedBillId + paddedPayId;
        // When both padded ids are 13 characters, temp has 26 characters: index 12 is the bill
        // id's last character and index 24 is the pay id's twelfth character (its index 11). If
        // temp is shorter than 25 characters, substring throws StringIndexOutOfBoundsException.
        String payRef = temp.substring(24, 25);
        String billRef = temp.substring(12, 13);

        // The check characters are computed over the first 12 characters of the bill id and the
        // first 11 of the pay id, which are exactly the characters before each reference position
        // read above.
        String tmpBill = paddedBillId.substring(0, 12);
        String tmpPay = paddedPayId.substring(0, 11);

        boolean errors1 = false;
        // The string returned by BillInfoHelper.checkDigit is used as a regular expression, and matches
        // needs the whole one-character string to fit it. Both the bill and the pay character must
        // match.
        if (billRef.matches(BillInfoHelper.checkDigit(tmpBill)) && payRef.matches(BillInfoHelper.checkDigit(tmpPay)))
            errors1 = true;
        if (!errors1)
            throw new BillException("اطلاعات قبض صحیح نیست.");

        int inputType = INPUT_TYPE_BILL;
        // The requestType is 3 for bills, 1 for plain charge and 2 for top-up, and it travels in
        // the "requestType" extra next to "type".
        int requestType = 3;
        Intent intent = new Intent(context, View_Main.class);

        intent.putExtra("type", inputType);
        intent.putExtra("requestType", requestType);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("billId", BillInfoHelper.padLeft(billId, 13));
        intent.putExtra("payId", BillInfoHelper.padLeft(payId, 13));
        intent.putExtra("orderId", (Long) orderId);
        intent.putExtra("terminalId", terminalId);
        intent.putExtra("paymentToken", paymentToken);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("saveCardWithSms", false);

        // Only validated values reach startPayment, and the bill and pay ids go in their padded
        // form, the same as the ones checked.
        startPayment(context, phoneNumber, intent, SERVICE_CODE_BILL);

    }

    /**
     * تنظیمات عملیات خرید شارژ صورت میگیرد
     * @param context  در کل ماژول پرداخت، مربوط به کنترلر یا فرگنتی که متد در آن فراخوانی شده باید ارسال شود
     * @param phoneNumber   شماره تماس کاربر
     * @param providerId   کد اپراتور
     * @param chargeAmount   مبلغ شارژ
     * @param targetPhoneNumber   شماره مقصد شارژ
     * @param orderId  شناسه سفارش
     * @param terminalId   شماره ترمینال
     * @param merchantId   شناسه فروشنده
     * @param paymentToken توکن پرداخت
     */
    public static void setup_charge(
            final Activity context,
            String phoneNumber,
            String providerId,
            long chargeAmount,
            String targetPhoneNumber,
            long orderId,
            String terminalId,
            String merchantId,
            String paymentToken) throws PhoneNumberException, MerchantIdException, TerminalIdException, NullActivityException, ProviderIdException, ChargeAmountException, ChargePhoneTargetException, ChargeNotAvailableException {

        if (context == null)
            throw new NullActivityException("ورودی Activity ضروری است.");

        if (phoneNumber == null || phoneNumber.trim().length() == 0)
            throw new PhoneNumberException("شماره موبایل کاربر وارد نشده است.");
        if (phoneNumber.trim().length() > 0 && (!phoneNumber.trim().matches("\\d+") || phoneNumber.length() < 11 || !phoneNumber.startsWith("09")))
            throw new PhoneNumberException("شماره موبایل وارد شده صحیح نیست.");

        if (merchantId == null || merchantId.trim().length() == 0 || merchantId.trim().length() > 15)
            throw new MerchantIdException("شماره پذیرندگی صحیح نیست.");

        if (terminalId == null || terminalId.trim().length() == 0 || !terminalId.matches("\\d+") || terminalId.trim().length() > 8)
            throw new TerminalIdException("شماره ترمینال صحیح نیست.");

        // The provider id must be exactly 4 characters after trimming and start with "09", for
        // example "0912"; "912" and "09123" are rejected.
        if (providerId == null || providerId.trim().length() < 4 || providerId.trim().length() > 4 || !providerId.trim().startsWith("09"))
            throw new ProviderIdException("اپراتور وارد شده اشتباه است.");

        // Both bounds are inclusive, so 10000 and 2000000 are accepted and 9999 is rejected.
        if (chargeAmount < 10000 || chargeAmount > 2000000)
            throw new ChargeAmountException("مبلغ شارژ صحیح نیست.");

        // The target number is optional here: null or blank skips the format check and is still
        // put into the intent as it is.
        if (targetPhoneNumber != null && targetPhoneNumber.trim().length() != 0) {
            if (targetPhoneNumber.trim().length() > 0 && (!targetPhoneNumber.trim().matches("\\d+") || targetPhoneNumber.length() < 11 || !targetPhoneNumber.startsWith("09")))
                throw new ChargePhoneTargetException("شماره موبایل برای پیامک رمز شارژ صحیح نیست.");
        }

        // Availability is only checked when the charge list was fetched beforehand
        if (availableChargeItems != null) {
            boolean found = false;
            for (ChargeItem availableChargeItem : availableChargeItems) {
                if (providerId.equals(availableChargeItem.getProviderId())) {
                    // Each Long in the list is unboxed and compared by value with chargeAmount.
                    // The break leaves only this inner loop, but found stays true, so the outer
                    // loop finishing cannot undo a match.
                    for (Long charge : availableChargeItem.getChargeAmount())
                        if (charge == chargeAmount) {
                            found = true;
                            break;
                        }
                }
            }

            if (!found)
                throw new ChargeNotAvailableException("شارژ مورد نظر موجود نیست.");
        }

        int inputType = INPUT_TYPE_CHARGE;
        int requestType = 1;
        Intent intent = new Intent(context, View_Main.class);

        intent.putExtra("type", inputType);
        intent.putExtra("requestType", requestType);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("providerId", providerId);
        intent.putExtra("chargeAmount", chargeAmount);
        intent.putExtra("targetPhoneNumber", targetPhoneNumber);
        intent.putExtra("orderId", (Long) orderId);
        intent.putExtra("terminalId", terminalId);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("paymentToken", paymentToken);
        intent.putExtra("saveCardWithSms", false);

        startPayment(context, phoneNumber, intent, SERVICE_CODE_CHARGE);
    }



    /**
     * تنظیمات عملیات خرید شارژ مستقیم صورت میگیرد
     * @param context  در کل ماژول پرداخت، مربوط به کنترلر یا فرگنتی که متد در آن فراخوانی شده باید ارسال شود
     * @param phoneNumber   شماره تماس کاربر
     * @param providerId   کد اپراتور
     * @param chargeAmount   مبلغ شارژ
     * @param topupServiceCode   کد خدمت شارژ
     * @param targetPhoneNumber   شماره مقصد شارژ
     * @param orderId  شناسه سفارش
     * @param terminalId   شماره ترمینال
     * @param merchantId   شناسه فروشنده
     * @param paymentToken توکن پرداخت
     */
    public static void setup_topupcharge(
            final Activity context,
            String phoneNumber,
            String providerId,
            long chargeAmount,
            int topupServiceCode,
            String targetPhoneNumber,
            long orderId,
            String terminalId,
            String merchantId,
            String paymentToken) throws PhoneNumberException, MerchantIdException, TerminalIdException, NullActivityException, ProviderIdException, ChargeAmountException, ChargePhoneTargetException, ChargeNotAvailableException{

        if (context == null)
            throw new NullActivityException("ورودی Activity ضروری است.");

        if (phoneNumber == null || phoneNumber.trim().length() == 0)
            throw new PhoneNumberException("شماره موبایل کاربر وارد نشده است.");
        if (phoneNumber.trim().length() > 0 && (!phoneNumber.trim().matches("\\d+") || phoneNumber.length() < 11 || !phoneNumber.startsWith("09")))
            throw new PhoneNumberException("شماره موبایل وارد شده صحیح نیست.");

        if (merchantId == null || merchantId.trim().length() == 0 || merchantId.trim().length() > 15)
            throw new MerchantIdException("شماره پذیرندگی صحیح نیست.");

        if (terminalId == null || terminalId.trim().length() == 0 || !terminalId.matches("\\d+") || terminalId.trim().length() > 8)
            throw new TerminalIdException("شماره ترمینال صحیح نیست.");

        // Same 4-character, "09"-prefix rule as in setup_charge, checked before the top-up
        // catalogue is searched.
        if (providerId == null || providerId.trim().length() < 4 || providerId.trim().length() > 4 || !providerId.trim().startsWith("09"))
            throw new ProviderIdException("اپراتور صحیح نیست.");

        // Top-up has only a lower bound of 5000 here; any upper limit comes from the catalogue
        // item's maximum when a catalogue is loaded.
        if (chargeAmount < 5000)
            throw new ChargeAmountException("مبلغ شارژ صحیح نیست.");

        // Unlike setup_charge, top-up requires a target number, and it must pass the same digits,
        // length and "09" rules as the caller's number.
        if (targetPhoneNumber == null || targetPhoneNumber.trim().length() == 0)
            throw new ChargePhoneTargetException("شماره تلفن برای شارژ مستقیم وارد نشده است.");
        if (targetPhoneNumber.trim().length() > 0 && (!targetPhoneNumber.trim().matches("\\d+") || targetPhoneNumber.length() < 11 || !targetPhoneNumber.startsWith("09")))
            throw new ChargePhoneTargetException("شماره موبایل وارد شده برای شارژ مستقیم اشتباه است.");

        // Availability is only checked when the top-up list was fetched beforehand;
        // the first service item with the requested code decides
        if (availableTopupItems != null) {
            boolean findOperator = false;
            search:
            for (TopupItem availableChargeItem : availableTopupItems) {

                // Provider ids are compared as integers, so "0912" and "912" match.
                // Integer.parseInt throws NumberFormatException if either id is not numeric.
                if (Integer.parseInt(providerId) == Integer.parseInt(availableChargeItem.getProviderId())) {
                    for (TopupItem.TopupServiceItem charge : availableChargeItem.getTopupItems()) {
                        if (charge.getServiceCode() == topupServiceCode) {
                            // The && binds tighter than ||, so a fixed item needs an exact amount
                            // and a variable item needs min <= amount <= max. For example, a fixed
                            // item of 20000 accepts only 20000, and a variable item from 5000 to
                            // 50000 accepts 30000 but rejects 60000.
                            findOperator = charge.getFixedAmount() && charge.getAmount() == chargeAmount
                                    || !charge.getFixedAmount() && chargeAmount <= charge.getMaxAmount() && chargeAmount >= charge.getMinAmount();
                            break search;
                        }
                    }
                }
            }

            if (!findOperator)
                throw new ChargeNotAvailableException("شارژ انتخاب شده موجود نیست.");
        }


        int inputType = INPUT_TYPE_CHARGE;
        // The "type" extra is the same as for plain charge; requestType 2 and the extra
        // "topupServiceCode" are what set this request apart.
        int requestType = 2;
        Intent intent = new Intent(context, View_Main.class);

        intent.putExtra("type", inputType);
        intent.putExtra("requestType", requestType);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("providerId", providerId);
        intent.putExtra("chargeAmount", chargeAmount);
        intent.putExtra("targetPhoneNumber", targetPhoneNumber);
        intent.putExtra("topupServiceCode", topupServiceCode);
        intent.putExtra("orderId", (Long) orderId);
        intent.putExtra("paymentToken", paymentToken);
        intent.putExtra("terminalId", terminalId);
        intent.putExtra("merchantId", merchantId);
        intent.putExtra("saveCardWithSms", false);

        startPayment(context, phoneNumber, intent, SERVICE_CODE_CHARGE);
    }



    /**
     * The caller must have validated phoneNumber and put the merchantId and terminalId extras,
     * since this method only reads them back. It is public, so a direct call bypasses every check
     * in the setup methods.
     */
    public static void startPayment(Activity context, String phoneNumber, Intent intent, int serviceCode) {
        // RetrofitClients.setConfig is called with null before each launch.
        RetrofitClients.setConfig(null);

        // Builds the app id as phone, package name and current milliseconds joined by ";", for
        // example "09121234567;com.example.app;<millis>", so two launches in different
        // milliseconds get different ids.
        String senderAppId = phoneNumber + ";" + context.getPackageName() + ";" + System.currentTimeMillis();

        intent.putExtra("appId", senderAppId);
        // The receipt values are read at launch time, so setReceiptInformation has to run before
        // the setup call for its values to appear.
        intent.putExtra("receiptLogo", receiptLogo);
        intent.putExtra("receiptDescription", receiptDescription);

        // The merchant id is padded to 15 and the terminal id to 8 here rather than in each setup
        // method; an empty or absent extra is left untouched.
        String mm = intent.getStringExtra("merchantId");
        if (!TextUtils.isEmpty(mm))
            intent.putExtra("merchantId", BillInfoHelper.padLeft(mm, 15));

        String mm2 = intent.getStringExtra("terminalId");
        if (!TextUtils.isEmpty(mm2))
            intent.putExtra("terminalId", BillInfoHelper.padLeft(mm2, 8));


        // The service code is the request code, so the host's onActivityResult receives it back,
        // for example 300 after setup_bill.
        context.startActivityForResult(intent, serviceCode);
    }

    /**
     * Does nothing.
     */
    public static void inquiry_mciBill(
            final Activity context,
            String phoneNumber,
            String mciId,
            InquiryMciBillType type,
            final InquiryMciBillCallback inquiryMciBillCallback
    ) throws PhoneNumberException, NullActivityException
    {
    }

    /**
     * پرداخت قبض همراه اول که پیش تر استعلام شده است
     * @param context  در کل ماژول پرداخت، مربوط به کنترلر یا فرگنتی که متد در آن فراخوانی شده باید ارسال شود
     * @param phoneNumber   شماره تماس کاربر
     * @param mciId   شماره تلفن قبض همراه اول
     * @param type   نوع دوره قبض
     * @param orderId  شناسه سفارش
     * @param terminalId   شماره ترمینال
     * @param merchantId   شناسه فروشنده
     */
    public static void setup_mciBill(
            final Activity context,
            String phoneNumber,
            String mciId,
            InquiryMciBillType type,
            long orderId,
            String terminalId,
            String merchantId
    ) throws PhoneNumberException, MerchantIdException, TerminalIdException, NullActivityException, BillException, BillIdException, PayIdException {


                // These checks only test for blank values; setup_bill runs the full phone number
                // and merchant and terminal rules again on the same values.
                if (context == null)
                    throw new NullActivityException("ورودی Activity ضروری است.");

                if (phoneNumber == null || phoneNumber.trim().length() == 0)
                    throw new PhoneNumberException("وارد کردن شماره تلفن ضروری است");
                if (mciId == null || mciId.trim().length() == 0)
                    throw new PhoneNumberException("وارد کردن شماره تلفن ضروری است");

                if (merchantId == null || merchantId.trim().length() == 0 || merchantId.trim().length() > 15)
                    throw new MerchantIdException("شماره پذیرندگی صحیح نیست.");

                if (terminalId == null || terminalId.trim().length() == 0 || !terminalId.matches("\\d+") || terminalId.trim().length() > 8)
                    throw new TerminalIdException("شماره ترمینال صحیح نیست.");

        // The key is built exactly like the one described at mciBills, so the mciId string and the
        // bill type must match the stored entry, including any spaces.
        MciBillIds mciBillIds=mciBills.get(mciId+"*"+type.ordinal());

        if (mciBillIds==null){

            throw new BillException("این شماره و نوع دوره قبلا استعلام نشده است.");
        }

        // Passes a null payment token, and the stored ids get the same padding and check-character
        // test as a direct setup_bill call, so a bad stored pair throws BillException from there.
        setup_bill(context, phoneNumber,mciBillIds.billId,mciBillIds.payId,orderId,terminalId,merchantId,null);

    }


    /**
     * Does nothing.
     */
    public static void setup_buy(
            final Activity context,
            String phoneNumber,
            long price,
            long orderId,
            String merchantId,
            String terminalId,
            boolean isSaveCardWithSms) throws PhoneNumberException, MerchantIdException, TerminalIdException, AmountException, NullActivityException {
    }

    /**
     * Does nothing.
     */
    public static void setup_buy(
            final Activity context,
            String phoneNumber,
            long price,
            long orderId,
            String merchantId,
            String terminalId,
            boolean saveCardWithSms,
            String additionalData,
            Multiplexing multiplexing) throws PhoneNumberException, MerchantIdException, TerminalIdException, AmountException, AdditionalDataException, NullActivityException {
    }

    /**
     * Does nothing.
     */
    public static void setup_buy_withToken(
            final Activity context,
            String phoneNumber,
            String buyToken,
            String merchantId,
            String terminalId,
            long price,
            boolean isSaveCardWithSms
    ) throws PhoneNumberException, AmountException, NullActivityException, BuyTokenException, MerchantIdException, TerminalIdException {
    }

    /**
     * Does nothing.
     */
    public static void setup_internet(
            final Activity context,
            String phoneNumber,
            String providerId,
            int internetServiceCode,
            String targetPhoneNumber,
            long orderId,
            String terminalId,
            String merchantId,
            String paymentToken) throws PhoneNumberException, MerchantIdException, TerminalIdException, NullActivityException, ProviderIdException, InternetPhoneTargetException, InternetNotAvailableException {
    }

    /**
     * Does nothing.
     */
    public static void setup_toll(
            final Activity context,
            String mobile,
            String token,
            String merchantId,
            String terminalId,
            int vehicleCategory) throws NationalCodeException, NullActivityException, PhoneNumberException, TravelTypeCodeException, MerchantIdException, TerminalIdException  {
    }

    /**
     * Does nothing.
     */
    public static void setup_toll_withToken(
            final Activity context,
            String mobile,
            String token,
            String merchantId, String terminalId,
            long price,
            String tollPaymentToken) throws NationalCodeException, NullActivityException, PhoneNumberException, MerchantIdException, TerminalIdException, AmountException, TollPaymentTokenException {
    }

    /**
     * Does nothing.
     */
    public static void setup_cardtocard(
            final Activity context,
            String mobileNumber,
            String cardNumber,
            String expireDate,
            String cvv2,
            String merchantId, String terminalId) throws NullActivityException, CardToCardCredentialsException, PhoneNumberException, MerchantIdException, TerminalIdException {
    }




    /**
     * Callback type taken as a parameter by inquiry_mciBill.
     */
    public interface InquiryMciBillCallback {
        void onInquiryMciBillCallbackSuccess(long amount);

        void onInquiryMciBillCallbackError(String errorCode);
    }


    /**
     * getAvailableChargeItems calls one of these two methods once per request, after the network
     * response; a success has already been stored in availableChargeItems.
     */
    public interface GetAvailableChargeItemsCallback {
        void onGetAvailableChargeItemsCallbackSuccess(List<ChargeItem> chargeItemList);

        void onGetAvailableChargeItemsCallbackError(String errorCode);
    }

    /**
     * getAvailableTopupItems calls success only after the list has been stored in
     * availableTopupItems, and the error string is passed through from RestCalls as it is.
     */
    public interface GetAvailableTopupItemsCallback {
        void onGetAvailableTopupItemsCallbackSuccess(List<TopupItem> topupItemList);

        void onGetAvailableTopupItemsCallbackError(String errorCode);
    }

    /**
     * getAvailableInternetItems only ever calls the error method of this callback.
     */
    public interface GetAvailableInternetItemsCallback {
        void onGetAvailableInternetItemsCallbackSuccess(List<TopupItem> topupItemList);

        void onGetAvailableInternetItemsCallbackError(String errorCode);
    }


    /**
     * getTollTravelTypes only ever calls the error method of this callback.
     */
    public interface GetTollTravelTypesCallback {
        void onGetTollTravelTypesCallbackSuccess(List<Model_Toll_TypesList_ForApp> typesList);

        void onGetTollTravelTypesCallbackError(String errorCode);
    }

    /**
     * Toll travel types are not offered; the callback always receives the "NotAvailableMethod" error.
     */
    public static void getTollTravelTypes(Activity activity, GetTollTravelTypesCallback callback) {
        callback.onGetTollTravelTypesCallbackError("NotAvailableMethod");
    }
}

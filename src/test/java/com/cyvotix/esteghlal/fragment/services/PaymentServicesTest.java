/*
 * Robolectric tests of the charge, bill and internet-package screens, which hand orders to the
 * payment module. Before each test a PaymentGateway is started and the module's iva URL property
 * is pointed at it. The cached RetrofitClients.ivaRetrofit is cleared so no client from an earlier
 * test is reused, then the test signs in and builds MainActivity. A payment that passes the
 * module's checks shows up as an activity started for result with View_Main, whose request code
 * and extras are asserted; a refused one shows a toast and starts nothing. tearDown stops the
 * gateway and restores the property, the cached client, the top-up items and the merchant
 * constants.
 */
package com.cyvotix.esteghlal.fragment.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.TestUser;
import com.cyvotix.esteghlal.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConstants;
import backend.BackendServer;
import gateway.PaymentGateway;
import ir.draritra.paymentmodule.Rest.RetrofitClients;
import ir.draritra.paymentmodule.SadadPay;
import ir.draritra.paymentmodule.Screen.Main.View_Main;

/** U3-U5: the services' payment screens hand their orders to the payment module, behind its checks. */
@RunWith(RobolectricTestRunner.class)
public class PaymentServicesTest {
    static {
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Captured when each test instance is created, so tearDown can restore the constants after
     * configureMerchant overwrites them.
     */
    private final String merchant = AppConstants.merchantCode, terminal = AppConstants.paymentTerminalId;
    private PaymentGateway gateway;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        gateway = new PaymentGateway(0);
        System.setProperty("paymentmodule.iva.url", gateway.ivaUrl());
        // Cleared after the property is set, so any client built from now on uses the gateway's
        // URL.
        RetrofitClients.ivaRetrofit = null;
        TestUser.signIn("00989120000101");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Restores global state in the reverse of how the tests change it: gateway, property,
        // cached client, top-up items, then the two merchant constants.
        RunSupport.settle();
        gateway.stop();
        System.clearProperty("paymentmodule.iva.url");
        RetrofitClients.ivaRetrofit = null;
        SadadPay.setAvailableTopupItems(null);
        AppConstants.merchantCode = merchant;
        AppConstants.paymentTerminalId = terminal;
    }

    private <T extends Fragment> T show(T fragment, String tag) throws Exception {
        // Loads through MainActivity's static loadFragment and waits until the fragment is
        // resumed, returning the same instance typed for field access.
        MainActivity.loadFragment(fragment, tag);
        assertTrue(RunSupport.waitFor(() -> fragment.isResumed(), 5000));
        return fragment;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        // Unlike the results tests, this does not scroll; it suits rows already in view, such as
        // position 0.
        assertTrue(RunSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The gateway stand-in's own test merchant, as a configured build would carry it. */
    private static void configureMerchant() {
        AppConstants.merchantCode = "123456789012345";
        AppConstants.paymentTerminalId = "1234";
    }

    @Test
    public void topUpPicksAnOperatorAmountAndStartsThePaymentScreen() throws Exception {
        ChargeFragment charge = show(new ChargeFragment(), "ChargeFragment");
        // Operator amounts load asynchronously; the test waits until at least one is known.
        assertTrue(RunSupport.waitFor(() -> charge.mtnAmounts.size() > 0, 10000));
        charge.edt_mobile.setText("093");
        // The text is set twice, first the prefix and then the full number, so any text listener
        // sees the prefix before the whole number.
        charge.edt_mobile.setText("09351234567");
        // Five amount tiles are listed for this operator.
        assertEquals(5, charge.rv_charge_items.getAdapter().getItemCount());
        row(charge.rv_charge_items, 0).itemView.performClick(); // the 10,000 rial tile, service 2
        assertEquals(10000, charge.amount);

        // the app's placeholder merchant code is refused by the module, and the app says so
        RunSupport.rippleTap(charge.rpl_next_step);
        assertEquals("شماره پذیرندگی صحیح نیست.", ShadowToast.getTextOfLatestToast());
        // A refused payment starts no activity for result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        configureMerchant();
        RunSupport.rippleTap(charge.rpl_next_step);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(View_Main.class.getName(), started.intent.getComponent().getClassName());
        // The request code identifies the service, so the result can be routed back to the charge
        // flow.
        assertEquals(SadadPay.SERVICE_CODE_CHARGE, started.requestCode);
        assertEquals(10000L, started.intent.getLongExtra("chargeAmount", 0));
        assertEquals(2, started.intent.getIntExtra("topupServiceCode", 0)); // a tile is no typed amount
        // The provider id is the first four digits of the target number: "09351234567" gives
        // "0935".
        assertEquals("0935", started.intent.getStringExtra("providerId"));
        assertEquals("09351234567", started.intent.getStringExtra("targetPhoneNumber"));
        // The payer is the signed-in number in local form: the sign-in number with its leading
        // "0098" replaced by "0".
        assertEquals("09120000101", started.intent.getStringExtra("phoneNumber"));
    }

    @Test
    public void removeForgetsTheChosenAmount() throws Exception {
        ChargeFragment charge = show(new ChargeFragment(), "ChargeFragment");
        assertTrue(RunSupport.waitFor(() -> charge.mtnAmounts.size() > 0, 10000));
        charge.edt_mobile.setText("093");
        charge.edt_mobile.setText("09351234567");
        row(charge.rv_charge_items, 0).itemView.performClick();
        // Remove clears the chosen tile; the number is then changed, and even with a valid
        // merchant the next step must start nothing, because no amount is left.
        RunSupport.rippleTap(charge.rpl_remove);
        charge.edt_mobile.setText("093");
        charge.edt_mobile.setText("09351234568");
        configureMerchant();
        RunSupport.rippleTap(charge.rpl_next_step);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void aBillGoesToThePaymentScreen() throws Exception {
        PayBillsFragment bills = show(new PayBillsFragment(), "PayBillsFragment");
        // The bill and pay id fields are static, so they are reached through the class.
        PayBillsFragment.edt_bill_id.setText("1234567890125");
        PayBillsFragment.edt_pay_id.setText("25040142");
        configureMerchant();
        RunSupport.rippleTap(bills.rpl_check);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(View_Main.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(SadadPay.SERVICE_CODE_BILL, started.requestCode);
        // The pay id is left-padded with zeros to 13 digits: the 8-digit "25040142" gets five
        // zeros in front.
        assertEquals("0000025040142", started.intent.getStringExtra("payId"));
    }

    @Test
    public void aPasteWithoutABillDoesNotBringBackTheLastBill() throws Exception {
        PayBillsFragment bills = show(new PayBillsFragment(), "PayBillsFragment");
        paste(bills, "شناسه قبض 1234567890125 شناسه پرداخت 25040149");
        assertEquals("1234567890125", PayBillsFragment.edt_bill_id.getText().toString());
        assertEquals("25040149", PayBillsFragment.edt_pay_id.getText().toString());
        // Clearing the fields makes it visible whether the next paste fills them again from the
        // earlier bill.
        PayBillsFragment.edt_bill_id.setText("");
        PayBillsFragment.edt_pay_id.setText("");
        // Text with no bill in it must leave the fields empty and show the invalid-bill toast.
        paste(bills, "سلام");
        assertEquals("", PayBillsFragment.edt_bill_id.getText().toString());
        assertEquals("اطلاعات قبض نامعتبر است!!!", ShadowToast.getTextOfLatestToast());
    }

    private static void paste(PayBillsFragment bills, String text) throws Exception {
        // Opens the paste sheet, enters the text into its SMS field and presses read, which parses
        // the ids into the two fields.
        RunSupport.rippleTap(bills.rpl_paste);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.edt_sms)).setText(text);
        sheet.findViewById(R.id.btn_read).performClick();
    }

    @Test
    public void internetPackagesEndInServiceNotFound() throws Exception {
        BuyInternetPackageFragment internet = show(new BuyInternetPackageFragment(), "BuyInternetPackageFragment");
        internet.edt_mobile.setText("093");
        internet.edt_mobile.setText("09351234567");
        // Picks the first package, which opens a confirmation sheet naming the target number.
        row(internet.rv_packages, 0).itemView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) sheet.findViewById(R.id.txt_message)).getText().toString().contains("09351234567"));
        // Confirming ends in the service-not-found toast, and no payment activity is started.
        sheet.findViewById(R.id.btn_save).performClick();
        assertEquals(main.getString(R.string.str_service_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}

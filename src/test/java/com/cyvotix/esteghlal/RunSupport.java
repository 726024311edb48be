package com.cyvotix.esteghlal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andexert.library.RippleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared by the app's Robolectric tests: waiting on the main looper, ripple taps, SMS delivery and screen captures. */
public class RunSupport {

    /** Runs the main looper until done holds (replies of the stand-in arrive on OkHttp threads), at most ms. */
    public static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /**
     * Ends a test with nothing in flight: no request open at the backend stand-in and the main
     * looper idle for a while, so no late reply lands in the next test.
     */
    public static void settle() throws Exception {
        BackendServer backend = BackendServer.shared();
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 10000; quiet < 10 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = backend.open() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** What the ripple calls once its animation has run after a tap. */
    public static void rippleTap(RippleView view) throws Exception {
        Field f = RippleView.class.getDeclaredField("onCompletionListener");
        f.setAccessible(true);
        ((RippleView.OnRippleCompleteListener) f.get(view)).onComplete(view);
    }

    /** The broadcast a phone sends for an incoming SMS (one GSM deliver PDU, UCS2 text). */
    public static Intent smsIntent(String senderDigits, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(senderDigits.length());
        pdu.write(0x91);
        String digits = senderDigits.length() % 2 == 0 ? senderDigits : senderDigits + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol id
        pdu.write(0x08); // UCS2
        pdu.write(new byte[]{0x52, 0x21, 0x71, 0x02, 0x00, 0x00, 0x00}, 0, 7);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        Bundle extras = new Bundle();
        extras.putSerializable("pdus", new Object[]{pdu.toByteArray()});
        extras.putString("format", "3gpp");
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtras(extras);
    }

    /** Draws the view into target/run/<name>.png and writes the texts it shows to target/run/<name>.txt. */
    public static void save(View root, String name) throws Exception {
        File dir = new File("target/run");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter text = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            writeTexts(root, text);
        }
    }

    private static void writeTexts(View view, PrintWriter out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) writeTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

/*
 * A broadcast receiver that decodes each PDU in an incoming SMS intent and passes its sender and
 * body to one static listener. If no listener is set, messages are ignored.
 */
package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class SmsReceiver extends BroadcastReceiver {
    public static SmsListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (listener == null) {
            return;
        }

        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            return;
        }

        Object[] pdus = (Object[]) bundle.get("pdus");

        for (int i = 0; i < pdus.length; i++) {

            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);

            String senderNum = smsMessage.getDisplayOriginatingAddress();
            Log.d("sms_sender", "messageReceived");
            String message = smsMessage.getMessageBody();

            // A long message split into parts arrives as several PDUs, so the listener is called
            // once for each part.
            listener.onSmsReceived(senderNum, message);
        }
    }

    public interface SmsListener {
         void onSmsReceived(String senderNum, String message);
    }
}

/*
 * Generic two-button dialog whose title, message, button texts, icon and actions are public
 * fields. A caller sets the fields, then calls setup() once before show(); setup copies them into
 * the views at that moment, so later changes do not reach the views. The two actions differ: the
 * button listeners read them at each click.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvotix.esteghlal.R;

public class GeneralDialog extends Dialog {

    public String title;
    public String message;
    public String rightButtonText;
    public String leftButtonText;
    public Drawable icon;
    public Runnable rightAction;
    public Runnable leftAction;

    public AppCompatTextView titleText, messageText;
    public AppCompatButton rightButton, leftButton;
    public AppCompatImageView iconImage;

    public GeneralDialog(Context context) {
        super(context);
    }

    public void setup() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not cancel, and neither button listener dismisses, so each
        // action must close the dialog itself if it should close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_general);

        titleText = findViewById(R.id.txt_title);
        messageText = findViewById(R.id.txt_message);
        rightButton = findViewById(R.id.btn_right);
        leftButton = findViewById(R.id.btn_left);
        iconImage = findViewById(R.id.img_icon);

        if (title != null)
            titleText.setText(title);

        if (message != null)
            messageText.setText(message);

        if (rightButtonText != null)
            rightButton.setText(rightButtonText);

        if (leftButtonText != null)
            leftButton.setText(leftButtonText);

        // Without an icon the image view is hidden and takes no space.
        if (icon != null) {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setBackgroundDrawable(icon);
        } else
            iconImage.setVisibility(View.GONE);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightAction != null)
                    rightAction.run();
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftAction != null)
                    leftAction.run();
            }
        });

    }

}

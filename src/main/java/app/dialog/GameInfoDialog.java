/*
 * Shows one match in a dialog: league, date line, team names and logos, and either the score or
 * blank score fields for a match not yet started. All views are bound in the constructor, so a
 * caller only needs to call show(). The button label is chosen from summary, and
 * DialogCloseListener branches on that label to either just close or close and open the challenge
 * screen.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvotix.esteghlal.R;

import com.bumptech.glide.Glide;

public class GameInfoDialog extends Dialog {
    public Context context;
    public String leagueName;
    public String dateState;
    public String hostName;
    public String hostLogo;
    public String guestName;
    public String guestLogo;
    public boolean notStarted = false;
    public String summary;
    public String hostScore;
    public String guestScore;

    public AppCompatTextView leagueText, dateStateText, hostScoreText, guestScoreText, middleScoreText, hostNameText, guestNameText;
    public AppCompatImageView hostImage, guestImage;
    public AppCompatButton closeButton;

    /**
     * Arguments follow the order CalendarAdapter passes them, score fields before team names; the
     * two score strings are shown only when notStarted is false.
     */
    public GameInfoDialog(Context context, String leagueName, String dateState, boolean notStarted, String summary, String hostScore, String guestScore,
                          String hostName, String hostLogo, String guestName, String guestLogo) {
        super(context);
        this.context = context;
        this.leagueName = leagueName;
        this.dateState = dateState;
        this.notStarted = notStarted;
        this.hostName = hostName;
        this.guestName = guestName;
        this.hostLogo = hostLogo;
        this.guestLogo = guestLogo;
        this.summary = summary;
        this.hostScore = hostScore;
        this.guestScore = guestScore;

        // requestWindowFeature must run before setContentView, as Android rejects it once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_game_info);

        // A transparent window background lets the layout's own background show, and the width
        // fills the screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        leagueText = findViewById(R.id.txt_league);
        dateStateText = findViewById(R.id.txt_date_state);
        hostScoreText = findViewById(R.id.txt_host_score);
        guestScoreText = findViewById(R.id.txt_guest_score);
        middleScoreText = findViewById(R.id.txt_middle);
        hostNameText = findViewById(R.id.txt_host_name);
        guestNameText = findViewById(R.id.txt_guest_name);
        hostImage = findViewById(R.id.img_host);
        guestImage = findViewById(R.id.img_guest);
        closeButton = findViewById(R.id.btn_close);

        // Null values leave the layout's default text in place.
        if (leagueName != null)
            leagueText.setText(leagueName);

        if (dateState != null)
            dateStateText.setText(dateState);

        if (notStarted) {
            hostScoreText.setText("");
            guestScoreText.setText("");
            middleScoreText.setText("     ");
        } else {
            hostScoreText.setText(hostScore);
            middleScoreText.setText(" - ");
            guestScoreText.setText(guestScore);
        }

        // != compares references, and equal string literals are interned to one object, so the
        // five-space summary CalendarAdapter passes for a match not yet started selects the second
        // label, while a built score summary selects the first.
        if(summary != "     ")
            closeButton.setText("بستن");
        else
            closeButton.setText("پیش بینی");

        if (hostName != null)
            hostNameText.setText(hostName);

        if (guestName != null)
            guestNameText.setText(guestName);

        if (hostLogo != null)
            Glide.with(context).load(hostLogo).into(hostImage);

        if (guestLogo != null)
            Glide.with(context).load(guestLogo).into(guestImage);

        closeButton.setOnClickListener(new DialogCloseListener(this));

    }

}

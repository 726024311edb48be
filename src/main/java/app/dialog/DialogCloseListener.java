/*
 * Handles the game dialog's button: it always dismisses the dialog and, unless the button shows
 * the closing label GameInfoDialog sets for matches with a score, also opens a ChallengeFragment
 * through MainActivity.
 */
package app.dialog;

import android.view.View;

import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.fragment.challenge.ChallengeFragment;

public class DialogCloseListener implements View.OnClickListener {

    public final GameInfoDialog dialog;

    public DialogCloseListener(GameInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.closeButton.getText().toString().equals("بستن"))
            dialog.dismiss();
        else {
            dialog.dismiss();
            MainActivity.loadChallengeFragment(new ChallengeFragment(), "ChallengeFragment");
        }
    }
}

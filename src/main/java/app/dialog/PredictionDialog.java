/*
 * Shows a cancelable dialog where the user sets, changes or deletes a score prediction for one
 * match through the API. The constructor does all the work. It binds the views, fills in the team
 * names, logos and any existing prediction, and wires four stepper buttons that keep each score as
 * "?" or a number from 0 to 19. Save and delete each enqueue a Retrofit call. Each call dismisses
 * the dialog when it ends. On success with a message, it shows the message and reloads the
 * challenge list for the id the caller passed.
 */
package app.dialog;

import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import app.ads.PreferenceStore;
import app.config.AppConstants;
import com.cyvotix.esteghlal.fragment.challenge.ChallengeListFragment;
import com.cyvotix.esteghlal.model.DeletePrediction;
import com.cyvotix.esteghlal.model.Match;
import com.cyvotix.esteghlal.model.UpdatePrediction;

import java.util.Map;

import app.util.AppUtils;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class PredictionDialog extends Dialog {

    /**
     * The save handler builds a new instance before reading it, so the user id comes from the
     * store as it is at click time.
     */
    public PreferenceStore session = new PreferenceStore(App.getContext(), AppConstants.userIdKey);
    public AppCompatTextView hostText, guestText, hostScore, guestScore;
    public AppCompatButton saveButton, deleteButton;
    public AppCompatImageView hostLogo, guestLogo;
    public LinearLayoutCompat hostIncreaseButton, hostDecreaseButton, guestIncreaseButton, guestDecreaseButton;

    /**
     * match supplies names, logos, its own id for the request and any existing prediction. id is
     * used only as the argument to ChallengeListFragment.getChallengeList after a successful save
     * or delete.
     */
    public PredictionDialog(@NonNull Context context, Match match, int id) {
        super(context);
        // requestWindowFeature must run before setContentView, because Android throws if a feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prediction);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The transparent background lets the layout draw its own shape, and the window spans the
        // full width while wrapping its height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        hostText = findViewById(R.id.txt_host);
        guestText = findViewById(R.id.txt_guest);
        hostLogo = findViewById(R.id.img_host);
        guestLogo = findViewById(R.id.img_guest);
        hostScore = findViewById(R.id.txt_host_score);
        guestScore = findViewById(R.id.txt_guest_score);
        saveButton = findViewById(R.id.btn_save);
        deleteButton = findViewById(R.id.btn_delete);
        hostIncreaseButton = findViewById(R.id.lin_inc_host_score);
        hostDecreaseButton = findViewById(R.id.lin_dec_host_score);
        guestIncreaseButton = findViewById(R.id.lin_inc_guest_score);
        guestDecreaseButton = findViewById(R.id.lin_dec_guest_score);
        hostText.setText(match.getHost());
        guestText.setText(match.getGuest());

        // Only the first prediction in the list is used. A null goal leaves that score view's text
        // unchanged. The delete button is shown only in this branch, so delete can only be reached
        // when a prediction exists.
        if (match.getPrediction() != null && match.getPrediction().size() > 0) {
            deleteButton.setVisibility(View.VISIBLE);
            if (match.getPrediction().get(0).getHomeGoal() != null)
                hostScore.setText(match.getPrediction().get(0).getHomeGoal() + "");
            if (match.getPrediction().get(0).getGuestGoal() != null)
                guestScore.setText(match.getPrediction().get(0).getGuestGoal() + "");
        } else {
            deleteButton.setVisibility(View.GONE);
            // "?" marks an unset score, and both the steppers and save test for exactly this text.
            hostScore.setText("?");
            guestScore.setText("?");
        }

        Glide.with(context).load(match.getHostlogo()).into(hostLogo);
        Glide.with(context).load(match.getGuestlogo()).into(guestLogo);

        // An unset score counts as -1, so the first tap shows "0". Scores then rise by one up to
        // 19: "18" becomes "19", and at "19" the check i < 19 fails and nothing changes. parseInt
        // relies on the text being "?" or a number, which the prefill and the steppers ensure.
        hostIncreaseButton.setOnClickListener(v -> {
            int i;
            if (hostScore.getText().toString().equals("?")) i = -1;
            else i = Integer.parseInt(hostScore.getText().toString());
            if (i >= -1 && i < 19) {
                i++;
                hostScore.setText(i + "");
            }
        });

        // An unset score counts as 0, which fails i > 0, so "?" stays "?". "1" becomes "0", and
        // "0" stays. Once a number is set, the score cannot go back to "?".
        hostDecreaseButton.setOnClickListener(v -> {
            int i;
            if (hostScore.getText().toString().equals("?")) i = 0;
            else i = Integer.parseInt(hostScore.getText().toString());
            if (i > 0 && i <= 19) {
                i--;
                hostScore.setText(i + "");
            }
        });

        // Same stepping rule as the host increase, applied to the guest score.
        guestIncreaseButton.setOnClickListener(v -> {
            int i;
            if (guestScore.getText().toString().equals("?")) i = -1;
            else i = Integer.parseInt(guestScore.getText().toString());
            if (i >= -1 && i < 19) {
                i++;
                guestScore.setText(i + "");
            }
        });

        // Same stepping rule as the host decrease, applied to the guest score.
        guestDecreaseButton.setOnClickListener(v -> {
            int i;
            if (guestScore.getText().toString().equals("?")) i = 0;
            else i = Integer.parseInt(guestScore.getText().toString());
            if (i > 0 && i <= 19) {
                i--;
                guestScore.setText(i + "");
            }
        });

        saveButton.setOnClickListener(v -> {
            // Both scores must have been stepped at least once before anything is sent.
            if (hostScore.getText().toString().equals("?") || guestScore.getText().toString().equals("?")) {
                app.ads.AppUtils.showToast(context.getResources().getString(R.string.str_invalid_input));
            } else {
                session = new PreferenceStore(App.getContext(), AppConstants.userIdKey);
                int challengeId = match.getId();
                // The stored value must parse as an int, or parseInt throws NumberFormatException
                // inside this click handler.
                int userId = Integer.parseInt(session.getValue());
                int homeGoal = Integer.parseInt(hostScore.getText().toString());
                int guestGoal = Integer.parseInt(guestScore.getText().toString());
                // When offline, nothing is sent, no message appears and the dialog stays open.
                if (AppUtils.isNetworkAvailable()) {
                    String url = AppConstants.predictionPath;
                    Map<String, String> header = AppUtils.getHeaders();
                    AppUtils.getApiService().updatePrediction(url, header, challengeId, userId, homeGoal, guestGoal)
                            .enqueue(new Callback<UpdatePrediction>() {
                                @Override
                                public void onResponse(Call<UpdatePrediction> call, Response<UpdatePrediction> response) {
                                    // The message is shown and the list reloaded only for a
                                    // successful response whose body carries a non-null message.
                                    if (response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {
                                        Toast.makeText(context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        ChallengeListFragment.getChallengeList(id);
                                    }
                                    // Runs for every response, including HTTP errors, so the
                                    // dialog closes even when the save was rejected.
                                    dismiss();
                                }

                                @Override
                                public void onFailure(Call<UpdatePrediction> call, Throwable error) {
                                    // A network or conversion failure closes the dialog without
                                    // any message.
                                    dismiss();
                                }
                            });
                }
            }
        });

        deleteButton.setOnClickListener(v -> {
            // Offline clicks, or a prediction without an id, do nothing and leave the dialog open.
            if (AppUtils.isNetworkAvailable() && match.getPrediction() != null && match.getPrediction().size() > 0 && match.getPrediction().get(0).getId() != null) {
                int predictionId = match.getPrediction().get(0).getId();
                // The prediction id is appended directly to the delete path.
                String url = AppConstants.predictionDeletePath + predictionId;
                // Delete sends AppUtils.getHeaders(), while save sends
                // AppUtils.getHeaders().
                Map<String, String> header = AppUtils.getHeaders();
                AppUtils.getApiService().deletePrediction(url, header)
                        .enqueue(new Callback<DeletePrediction>() {
                            @Override
                            public void onResponse(Call<DeletePrediction> call, Response<DeletePrediction> response) {
                                // Dismisses before showing the message, unlike save. The visible
                                // result is the same in both cases.
                                dismiss();
                                if (response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {
                                    Toast.makeText(context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    ChallengeListFragment.getChallengeList(id);
                                }
                            }

                            @Override
                            public void onFailure(Call<DeletePrediction> call, Throwable error) {
                                dismiss();
                            }
                        });

            }
        });
    }

}

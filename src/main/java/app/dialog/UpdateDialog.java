/*
 * Shows a full-screen, non-cancelable dialog offering an update to a given app version. The
 * constructor shows the version name and registers downloadListener with the MessageCenter
 * service. It shows the decline button only when the update is not forced. The listener's
 * callbacks are limited to downloads of the version's Android path. They mirror progress in the
 * progress bar and the yes button text, cache the latest status in state, and on success pass the
 * downloaded file to the install permission activity. The yes button runs onConfirm and opens the
 * store listing, while the no button runs onCancel and stops the tracked download if it is
 * running.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import app.config.AppConstants;
import com.cyvotix.esteghlal.model.AppUpdate;
import com.cyvotix.esteghlal.utils.apkInstalation.RequestInstallPermissionActivity;

import java.io.File;

import lib.net.loader.DownloadObserver;
import lib.net.loader.MessageCenter;
import lib.net.loader.Services;
import lib.net.loader.dispatch.Dispatcher;
import lib.net.loader.download.DownloadInfo;
import lib.net.loader.download.status.DownloadStatus;

public class UpdateDialog extends Dialog {
    /**
     * Used by the listener for the retry, install and error strings.
     */
    public Context context = null;
    /**
     * Optional hooks the caller sets after construction. Each one runs before the dialog
     * dismisses.
     */
    public Runnable onCancel = null;
    public Runnable onConfirm = null;
    public DownloadInfo download;
    /**
     * Starts as STOPPED and changes only in onProgress. onNoClicked reads it to decide whether to
     * stop the download.
     */
    public DownloadStatus state = DownloadStatus.STOPPED;

    public AppCompatTextView titleText;
    public AppCompatButton noButton, yesButton;
    public ProgressBar progressBar;
    public RelativeLayout downloadLayout;
    public String downloadUrl, apkName;
    public AppUpdate.Version version;
    /**
     * filter dereferences version. The constructor assigns version before registering this
     * listener, so that order must be kept.
     */
    public DownloadObserver downloadListener = new DownloadObserver() {
        @Override
        public boolean filter(DownloadInfo task) {
            // Only tasks whose url equals version.getAndroidPath() are reported to this
            // listener.
            return task.getUrl().equals(version.getAndroidPath());
        }

        @Override
        public void onProgress(int p) {
            // Caches the current download and its status so that onNoClicked can later stop it by
            // id.
            download = getDownloadInfo();
            state = download.status;
            // The bar gets p before the switch, so every call updates it, even in branches that
            // then switch it to indeterminate.
            progressBar.setProgress(p);
            // cases are ordinals of the download status
            switch (state.ordinal()) {
                case 0:
                    yesButton.setText(App.getContext().getResources().getString(R.string.str_update));
                    // This is the only branch that changes the yes button's enabled state.
                    yesButton.setEnabled(false);
                    downloadLayout.setVisibility(View.INVISIBLE);
                    progressBar.setIndeterminate(false);
                    break;
                case 1:
                    downloadLayout.setVisibility(View.VISIBLE);
                    // Shows the download area with an indeterminate bar, because no percentage is
                    // meaningful in this status.
                    progressBar.setIndeterminate(true);
                    break;
                case 2:
                    yesButton.setText(R.string.str_downloading);
                    downloadLayout.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(false);
                    Log.d("pump_run", "progress: " + download.percent);
                    break;
                case 3:
                    downloadLayout.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(true);
                    break;
                case 4:
                    yesButton.setText(App.getContext().getResources().getString(R.string.str_update));
                    downloadLayout.setVisibility(View.INVISIBLE);
                    progressBar.setIndeterminate(false);
                    break;
                case 5:
                    // Reads strings through the dialog's context field, while other branches use
                    // App.getContext().
                    yesButton.setText(context.getResources().getString(R.string.str_retry));
                    downloadLayout.setVisibility(View.INVISIBLE);
                    progressBar.setIndeterminate(false);
                    Log.d("pump_fail", "error: " + download.getErrorCode());
                    break;
                case 6:
                    yesButton.setText(context.getResources().getString(R.string.str_install));
                    downloadLayout.setVisibility(View.INVISIBLE);
                    progressBar.setIndeterminate(false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed() {
            downloadLayout.setVisibility(View.INVISIBLE);
            Toast.makeText(App.getContext(),
                    context.getResources().getString(R.string.file_download_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess() {
            downloadLayout.setVisibility(View.INVISIBLE);
            // The file can be null, in which case a null path is passed on to the install
            // activity.
            File file = getDownloadInfo().file;
            String path = null;
            if (file != null) path = file.getPath();
            // The authority is the package name plus ".fileprovider". It must match a FileProvider
            // authority declared in the manifest for the file to be shared.
            RequestInstallPermissionActivity.start(App.getContext(), path, App.getContext().getPackageName() + ".fileprovider", true);
        }
    };

    public UpdateDialog(Context c, String downloadUrl, String apkName, AppUpdate.Version version) {
        super(c);
        this.context = c;
        this.downloadUrl = downloadUrl;
        this.apkName = apkName;
        this.version = version;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_update);
        if (getWindow() != null) {
            // The animation style is set on the window attributes before the dialog is shown, so
            // it applies on show and dismiss.
            getWindow().getAttributes().windowAnimations = R.style.UpDownDialogAnimation;
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // With cancelable false, Dialog.onBackPressed does not cancel, so back presses only take
        // effect through the override below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        titleText = findViewById(R.id.txt_title);
        noButton = findViewById(R.id.btn_no);
        yesButton = findViewById(R.id.btn_yes);
        progressBar = findViewById(R.id.progress_download);
        downloadLayout = findViewById(R.id.rl_download);
        String title = String.format(c.getResources().getString(R.string.str_update_to_version), version.getAndroidVersionName());
        titleText.setText(title);
        // Skips registration when isEnable() already reports true.
        if (!downloadListener.isEnable()) {
            Services.get(MessageCenter.class).register(downloadListener);
        }
        // Runs onConfirm, opens the store, then dismisses, in that order.
        yesButton.setOnClickListener(v -> {
            if (onConfirm != null)
                onConfirm.run();
            openStore();
            dismiss();
        });

        // A nonzero getForceUpdate() hides the decline button. The user can then only confirm or
        // press back, which finishes the current activity.
        if (version.getForceUpdate() == 0) noButton.setVisibility(View.VISIBLE);
        else noButton.setVisibility(View.GONE);
        noButton.setOnClickListener(this::onNoClicked);
    }

    public final void openStore() {
        // The package name is hard-coded and appended to AppConstants.playStoreUrl.
        String url = AppConstants.playStoreUrl + "com.cyvotix.esteghlal";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called on a context that is not
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public void onNoClicked(View v) {
        if (onCancel != null)
            onCancel.run();
        // Safe to read download's id here because state is RUNNING only after download was set.
        if (state == DownloadStatus.RUNNING)
            Dispatcher.DEFAULT.stop(download.getId());
        dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base handling, this finishes the activity currently tracked by App, so back
        // leaves that screen and not just the dialog.
        App.currentActivity.finish();
    }
}

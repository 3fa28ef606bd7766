/*
 * Shows install or uninstall progress and carries out the operation. An install streams an APK
 * into a PackageInstaller session whose status comes back as an intent addressed to this activity;
 * an uninstall launches the system delete screen for a result. Both paths end by notifying
 * listeners through the forwarder, whatever the outcome. The views are looked up in onCreate,
 * which must run before installApp or uninstallApp because both set their texts.
 */
package de.lanlenix.motec_store.android.appinstall;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.lanlenix.android_util.android.ui.activity.ActivityBinding;
import de.lanlenix.android_util.android.ui.activity.BindableActivity;
import de.lanlenix.base_util.util.Interactable;
import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.business.appinstall.AppInstallerListener;
import de.lanlenix.motec_store.business.appinstall.AppInstallerListenerForwarder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppInstallerActivity extends BindableActivity implements Interactable {

    /**
     * Action that marks an intent as a status report from the session committed in installApp;
     * onNewIntent ignores intents without it.
     */
    public static final String SESSION_API_PACKAGE_INSTALLED = "com.example.android.apis.content" + ".SESSION_API_PACKAGE_INSTALLED";

    /**
     * Static so AndroidAppInstallerAdapter can fetch it through getActivityBinding before any
     * instance exists.
     */
    private static final ActivityBinding activityBinding = new ActivityBinding();

    private final AppInstallerListenerForwarder appInstallerViewActionsForwarder = new AppInstallerListenerForwarder();
    private ProgressBar progressBar;
    private TextView textInformation;
    private TextView textTitle;

    private static void addApkToInstallSession(String apkPath, PackageInstaller.Session session) throws IOException {
        // Copy the apk file to the PackageInstaller session.
        try (OutputStream packageInSession = session.openWrite("package", 0, -1); InputStream is = new FileInputStream(apkPath)) {
            // openWrite with offset 0 and length -1 declares an unknown size; the APK is copied in
            // 16 KiB chunks until read returns -1, and both streams close on exit.
            byte[] buffer = new byte[16384];
            int n;
            while ((n = is.read(buffer)) >= 0) {
                packageInSession.write(buffer, 0, n);
            }
        }
    }

    public static ActivityBinding getActivityBinding() {
        return activityBinding;
    }

    private void initiateReferenced() {
        progressBar = findViewById(R.id.progress_bar);
        textTitle = findViewById(R.id.apps);
        textInformation = findViewById(R.id.text_information);
    }

    private void installationCompleted() {
        appInstallerViewActionsForwarder.appInstalled();
    }

    private void loadIcon(String appPath) {
        // Returns null when the file cannot be parsed as a package, and then no icon is shown.
        final PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(appPath, 0);
        if (packageInfo == null) {
            return;
        }

        final ApplicationInfo appInfo = packageInfo.applicationInfo;
        // Pointing both source paths at the archive lets loadIcon read the icon from the not yet
        // installed APK file.
        appInfo.sourceDir = appPath;
        appInfo.publicSourceDir = appPath;
        ((ImageView) findViewById(R.id.app_icon)).setImageDrawable(packageInfo.applicationInfo.loadIcon(getPackageManager()));
    }

    private void startProgressBar() {
        progressBar.setIndeterminate(true);
    }

    private void uninstallCompleted() {
        appInstallerViewActionsForwarder.appUninstalled();
    }

    @Override
    protected ActivityBinding getBindingForActivity() {
        return activityBinding;
    }

    public void installApp(String appPath) {
        // textTitle and textInformation stay null until onCreate has run initiateReferenced.
        textTitle.setText(getText(R.string.title_app_installation));
        textInformation.setText(getText(R.string.progress_text_app_installation));
        PackageInstaller.Session session = null;
        try {
            PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();
            loadIcon(appPath);

            // Full install mode makes the staged APK replace any existing APKs of the target app.
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);

            addApkToInstallSession(appPath, session);

            // Create an install status receiver.
            Intent intent = new Intent(this, AppInstallerActivity.class);
            intent.setAction(SESSION_API_PACKAGE_INSTALLED);
            // Android 12 and later require an explicit mutability flag, and mutable lets the
            // installer add its status extras to the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            IntentSender statusReceiver = pendingIntent.getIntentSender();

            // Commit the session (this actually installs it.)
            session.commit(statusReceiver);
        } catch (IOException e) {
            if (session != null) {
                // Abandoning discards the staged data; session is null only if the failure came
                // before openSession returned.
                session.abandon();
            }
            throw new RuntimeException("Couldn't install package", e);
        } catch (RuntimeException e) {
            if (session != null) {
                session.abandon();
            }
            // Runtime failures are rethrown unchanged after the same cleanup.
            throw e;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the uninstall request; resultCode is not checked, so a cancelled uninstall
        // still reports completion and closes the view.
        if (requestCode == 0) {
            installationCompleted();
        } else if (requestCode == 1) {
            uninstallCompleted();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_installer);
        initiateReferenced();
        startProgressBar();
        // Also handles the launch intent, so a status report that starts a new instance is not
        // lost.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (SESSION_API_PACKAGE_INSTALLED.equals(intent.getAction())) {
            // Status received from PackageInstaller when an install session is completed
            Bundle extras = intent.getExtras();
            int status = extras.getInt(PackageInstaller.EXTRA_STATUS);
            String message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
            switch (status) {
                // Starts the confirmation screen without notifying listeners yet, because a later
                // status intent carries the final result.
                case PackageInstaller.STATUS_PENDING_USER_ACTION:
                    // The user has to confirm the install.
                    Intent confirmIntent = (Intent) extras.get(Intent.EXTRA_INTENT);
                    startActivity(confirmIntent);
                    break;
                case PackageInstaller.STATUS_SUCCESS:
                    Toast.makeText(this, getString(R.string.installation_succeeded), Toast.LENGTH_SHORT).show();
                    installationCompleted();
                    break;
                // Every failure status toasts the numeric status and the installer message, then
                // still notifies completion so the view closes.
                case PackageInstaller.STATUS_FAILURE:
                case PackageInstaller.STATUS_FAILURE_BLOCKED:
                case PackageInstaller.STATUS_FAILURE_CONFLICT:
                case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                case PackageInstaller.STATUS_FAILURE_INVALID:
                case PackageInstaller.STATUS_FAILURE_STORAGE:
                    Toast.makeText(
                            this,
                            getString(R.string.installation_failed) + " " + getString(R.string.installation_fail_reason, status, message),
                            Toast.LENGTH_SHORT
                    ).show();
                    installationCompleted();
                    break;
                case PackageInstaller.STATUS_FAILURE_ABORTED:
                    Toast.makeText(this, getString(R.string.installation_failed) + " " + getString(R.string.installation_fail_reason_aborded), Toast.LENGTH_SHORT).show();
                    installationCompleted();
                    break;
                // Unlisted statuses end the flow without a toast.
                default:
                    installationCompleted();
            }
        }
    }

    @Override
    public void subscribe(Object o) {
        // Throws ClassCastException for any object that is not an AppInstallerListener.
        subscribe((AppInstallerListener) o);
    }

    public void subscribe(AppInstallerListener appInstallerListener) {
        appInstallerViewActionsForwarder.subscribe(appInstallerListener);
    }

    public void unSubscribe(AppInstallerListener appInstallerListener) {
        appInstallerViewActionsForwarder.unSubscribe(appInstallerListener);
    }

    public void uninstallApp(String packageName) {
        textTitle.setText(getText(R.string.app_uninstallation_title));
        textInformation.setText(getText(R.string.progress_text_app_uninstallation));

        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        // setData replaces the URI passed to the constructor with one built from the same package
        // name.
        uninstallIntent.setData(Uri.fromParts("package", packageName, null));
        // onActivityResult uses request code 1 to report uninstall completion.
        startActivityForResult(uninstallIntent, 1);
    }
}

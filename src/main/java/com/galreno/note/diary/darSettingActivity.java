/*
 * Implements the settings screen of a notes app. It reads and writes font size, date format, pin
 * lock and search history through darSessionManager, and it offers database reset, local export,
 * export-and-share and a Google Drive backup. Every settings row routes its clicks through
 * onClick, which opens a custom dialog or starts a task. The Drive backup runs in order: build and
 * connect the client, then onConnected starts SearchFileAsyncTask, which deletes a matching
 * earlier backup in the root folder and then starts CreateFileAsyncTask to upload the local
 * MyNotes.db; the two tasks share mImportDialog as their progress dialog. Banner and interstitial
 * ads load on create, and showInterstitial decides whether the interstitial may appear.
 */
package com.galreno.note.diary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.galreno.note.diary.daradapter.darCustomDateAdapter;
import com.galreno.note.diary.darlocaldatabase.darNotesData;
import com.galreno.note.diary.darmodel.darCustom_date;
import com.galreno.note.diary.utils.MyPolicy;
import com.galreno.note.diary.utils.darApiClientAsyncTask;
import com.galreno.note.diary.utils.darDialogUtils;
import com.galreno.note.diary.utils.darGlobal;
import com.galreno.note.diary.utils.darSessionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Registers itself as the click listener for the settings rows and as the Drive client's
 * connection callbacks, so onClick, onConnected and onConnectionFailed are the entry points for
 * user actions and for the backup flow.
 */
public class darSettingActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Set in setContents to the running instance and returned by getInstance, so other classes can
     * reach this screen; nothing in this class clears it.
     */
    static darSettingActivity settingActivity;
    private TextView tv_fontSize;
    private TextView tv_dateFormats;

    private darSessionManager sessionManager;
    private int fontSize;
    /**
     * Date format chosen in the format dialog; OK displays and saves whatever this static holds,
     * and this class never assigns it after its initial value.
     */
    public static String selectedDateFormat = "";
    public static darCustomDateAdapter customDateAdapter;
    /**
     * Rows for the date-format dialog, cleared and rebuilt from dateFormats on every tap of the
     * date row and handed to customDateAdapter; being static, the list is shared across instances.
     */
    public static ArrayList<darCustom_date> custom_dateArrayList = new ArrayList<>();
    private darNotesData dbHelper;
    private Dialog mImportDialog;
    private static final int RC_SIGN_IN = 0;
    private static final int PICKFILE_RESULT_CODE = 1;
    private static final int REQUEST_CODE_RESOLUTION = 2;
    /**
     * The same MIME type is used when creating the Drive backup and when searching for an earlier
     * one, so both must match for the old backup to be found and deleted.
     */
    private static final String FILE_MIME = "application/x-sqlite3";
    private GoogleApiClient mGoogleApiClient;
    private CheckBox chb_pin;
    private AdView mAdView;
    private InterstitialAd interstitialAd;
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Receives the result of the second contents request made in CreateFileAsyncTask; it only
     * reports failure with a toast and does nothing with successful contents.
     */
    final ResultCallback<DriveApi.DriveContentsResult> driveContentsCallback = new ResultCallback<DriveApi.DriveContentsResult>() {
        @Override
        public void onResult(DriveApi.DriveContentsResult result) {
            if (!result.getStatus().isSuccess()) {
                darGlobal.showToastMessage(darSettingActivity.this, "Error while trying to create new file contents");
                return;
            }
        }
    };

    /**
     * Returns the instance stored by setContents, or null if no settings screen has set it yet.
     */
    public static darSettingActivity getInstance() {
        return settingActivity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daractivity_settings);


        Button mybtnOpenPrivacyPolicy = findViewById(R.id.btnOpenPrivacyPolicy);
        mybtnOpenPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPolicy.showPolicy(darSettingActivity.this);
            }
        });

        // Create an ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);

        // The interstitial is shown as soon as it finishes loading, unless the user has already
        // pressed back, which clears showInterstitial.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if(showInterstitial
                        && interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            }
        });
        // setContents does the rest of the setup, including storing the static instance used by
        // getInstance.
        setContents();

    }

    /**
     * Starts true and is set false only in onBackPressed, so an interstitial that loads after the
     * user backs out is not shown.
     */
    private Boolean showInterstitial = true;

    private void setContents() {
        settingActivity = this;
        sessionManager = new darSessionManager(this);
        // The stored font size must lie between 12 and 100; anything else, such as a stored 8 or
        // 150, is overwritten with 20 and read back, so the label then shows "20 %".
        if (sessionManager.getFontSize() >= 12 && sessionManager.getFontSize() <= 100)
            fontSize = sessionManager.getFontSize();
        else {
            sessionManager.saveFontSize(20);
            fontSize = sessionManager.getFontSize();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad.
        mAdView.loadAd(adRequest);
        // The banner becomes visible only once an ad loads; a failed load or a closed ad hides it
        // so its space collapses.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        tv_fontSize = findViewById(R.id.tv_fontSize);
        TextView tv_changePin = findViewById(R.id.tv_changePin);
        tv_dateFormats = findViewById(R.id.tv_dateFormats);
        TextView tv_exportShare = findViewById(R.id.tv_exportShare);
        chb_pin = findViewById(R.id.chb_pin);

        // Reflects the stored pin-lock flag; onResume repeats this so the box matches the session
        // after returning from the pin screen.
        chb_pin.setChecked(sessionManager.getPinLock());
        chb_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the box does not save the lock here; it only opens darPinLockActivity,
                // and the stored flag sets the box again in onResume. Unchecking saves false at
                // once.
                if (((CheckBox) v).isChecked()) {
                    chb_pin.setChecked(true);
                    startActivity(new Intent(darSettingActivity.this, darPinLockActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    chb_pin.setChecked(false);
                    sessionManager.savePinLock(false);
                }
            }
        });

        LinearLayout lnr_clearSearchHistory = findViewById(R.id.lnr_clearSearchHistory);
        LinearLayout lnr_resetAll = findViewById(R.id.lnr_resetAll);
        TextView tv_googleDriveSync = findViewById(R.id.tv_googleDriveSync);
        TextView tv_importDatabase = findViewById(R.id.tv_importDatabase);
        TextView tv_exportDatabase = findViewById(R.id.tv_exportDatabase);

        // Shows the current font size, e.g. 20 as "20 %", and today's date rendered in the saved
        // format.
        tv_fontSize.setText(fontSize + " %");
        tv_dateFormats.setText(darGlobal.getCurrentDate(sessionManager.getDateFormat()));
        tv_fontSize.setOnClickListener(this);
        tv_dateFormats.setOnClickListener(this);
        tv_exportShare.setOnClickListener(this);
        tv_changePin.setOnClickListener(this);
        lnr_clearSearchHistory.setOnClickListener(this);
        lnr_resetAll.setOnClickListener(this);
        tv_googleDriveSync.setOnClickListener(this);
        tv_importDatabase.setOnClickListener(this);
        tv_exportDatabase.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each row registered in setContents has a case here.
        switch (v.getId()) {
            case R.id.tv_fontSize:
                showFontAlert();
                break;
            case R.id.tv_dateFormats:
                // Rebuilds the list on each tap so that entries equal to the saved format,
                // ignoring case, are marked selected; if the saved format matches none, nothing is
                // selected.
                darSettingActivity.custom_dateArrayList.clear();
                for (int i = 0; i < dateFormats.length; i++) {
                    darCustom_date customDate = new darCustom_date();
                    customDate.setDate(dateFormats[i]);
                    if (sessionManager.getDateFormat().equalsIgnoreCase(dateFormats[i]))
                        customDate.setSelected(true);
                    else
                        customDate.setSelected(false);
                    custom_dateArrayList.add(customDate);
                }
                showDateFormatAlert();
                break;
            case R.id.tv_exportShare:
                exportAndShareDatabase();
                break;
            case R.id.tv_changePin:
                // A pin can only be changed while the lock is on. The static flag tells
                // darPinLockActivity it was opened to change the pin, and it is set before the
                // activity starts.
                if (sessionManager.getPinLock()) {
                    darPinLockActivity.isFromChangePassword = true;
                    startActivity(new Intent(darSettingActivity.this, darPinLockActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    darGlobal.showToastMessage(darSettingActivity.this, getResources().getString(R.string.pin_lock_must_selected));
                }
                break;
            case R.id.lnr_clearSearchHistory:
                showClearSearchHistoryAlertDialog();
                break;
            case R.id.lnr_resetAll:
                resetAllConfirmationDialog();
                break;
            case R.id.tv_googleDriveSync:
                // The client is built once with the Drive API and the file and app-folder scopes,
                // then reused; each later tap calls connect again, and onConnected drives the
                // upload.
                if (mGoogleApiClient == null) {
                    mGoogleApiClient = new GoogleApiClient.Builder(this)
                            .addApi(Drive.API)
                            .addScope(Drive.SCOPE_FILE)
                            .addScope(Drive.SCOPE_APPFOLDER)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .build();
                }
                mGoogleApiClient.connect();
                break;
            case R.id.tv_importDatabase:
                // Import is handed to darListAppFolderFilesActivity; this screen does not read the
                // imported file itself.
                startActivity(new Intent(darSettingActivity.this, darListAppFolderFilesActivity.class));
                break;
            case R.id.tv_exportDatabase:
                // Copies the database to external storage on a background thread; see
                // exportDatabaseFileTask.
                new exportDatabaseFileTask().execute();
                break;
        }
    }

    /**
     * First of two confirmations before wiping data: its yes opens resetAllAlertDialog, and only
     * the second dialog's positive button resets the database.
     */
    private void resetAllConfirmationDialog() {
        final String title = getString(R.string.warning);
        final String description = getString(R.string.are_you_sure_for_reset);
        final Dialog deleteDialog = new Dialog(darSettingActivity.this, R.style.DialogTheme);
        deleteDialog.setContentView(R.layout.darcustom_dialog);
        deleteDialog.setCancelable(true);
        final TextView tv_Title = deleteDialog.findViewById(R.id.tv_Title);
        final TextView tv_Message = deleteDialog.findViewById(R.id.tv_Message);
        final Button btn_Negative = deleteDialog.findViewById(R.id.btn_Negative);
        final Button btn_Positive = deleteDialog.findViewById(R.id.btn_Positive);
        btn_Negative.setText(getString(R.string.no));
        btn_Positive.setText(getString(R.string.yes));
        tv_Title.setText(title);
        tv_Message.setText(description);

        btn_Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second dialog is created and shown before this one is dismissed; they are
                // separate Dialog objects.
                resetAllAlertDialog();
                deleteDialog.dismiss();
            }
        });

        btn_Negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
        doKeepDialog(deleteDialog);
    }

    private void resetAllAlertDialog() {


        final String title = getString(R.string.confirm);
        final String description = getString(R.string.database_reset);
        final Dialog deleteDialog = new Dialog(darSettingActivity.this, R.style.DialogTheme);
        deleteDialog.setContentView(R.layout.darcustom_dialog);
        deleteDialog.setCancelable(true);
        final TextView tv_Title = deleteDialog.findViewById(R.id.tv_Title);
        final TextView tv_Message = deleteDialog.findViewById(R.id.tv_Message);
        final Button btn_Negative = deleteDialog.findViewById(R.id.btn_Negative);
        final Button btn_Positive = deleteDialog.findViewById(R.id.btn_Positive);
        btn_Negative.setText(getString(R.string.no));
        btn_Positive.setText(getString(R.string.yes) + ", " + getString(R.string.confirm));
        tv_Title.setText(title);
        tv_Message.setText(description);

        btn_Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset goes through a newly created darNotesData rather than the dbHelper
                // field.
                new darNotesData(darSettingActivity.this).resetDatabase();
                deleteDialog.dismiss();
            }
        });

        btn_Negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
        doKeepDialog(deleteDialog);
    }

    /**
     * Sizes a dialog window to wrap its content by copying its current window attributes and
     * overriding only width and height; every caller here runs it after show().
     */
    private static void doKeepDialog(Dialog dialog) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Clears the search history by saving an empty list through darSessionManager in place of the
     * stored one; cancel leaves the history unchanged.
     */
    private void showClearSearchHistoryAlertDialog() {
        final String title = getResources().getString(R.string.warning);
        final String description = getResources().getString(R.string.warning_for_clear_search_history);
        final Dialog deleteDialog = new Dialog(darSettingActivity.this, R.style.DialogTheme);
        deleteDialog.setContentView(R.layout.darcustom_dialog);
        deleteDialog.setCancelable(true);
        final TextView tv_Title = deleteDialog.findViewById(R.id.tv_Title);
        final TextView tv_Message = deleteDialog.findViewById(R.id.tv_Message);
        final Button btn_Negative = deleteDialog.findViewById(R.id.btn_Negative);
        final Button btn_Positive = deleteDialog.findViewById(R.id.btn_Positive);
        btn_Negative.setText(getResources().getString(R.string.cancel_normal));
        btn_Positive.setText(getResources().getString(R.string.clear));
        tv_Message.setText(description);
        tv_Title.setText(title);

        btn_Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> arrayList = new ArrayList<>();
                new darSessionManager(darSettingActivity.this).save_SearchedHistory(arrayList);
                deleteDialog.dismiss();
            }
        });
        btn_Negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
        doKeepDialog(deleteDialog);
    }

    /**
     * The toolbar's up arrow, enabled in setContents, arrives as android.R.id.home and closes this
     * screen; other items go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects the Drive client only if one was built; the next sync tap calls connect on
        // the same client again.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onPause();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Without a resolution, Play services shows its own localized error dialog. Otherwise the
        // user is sent to the resolution flow, such as choosing an account or granting consent,
        // with REQUEST_CODE_RESOLUTION as the request code.
        if (!connectionResult.hasResolution()) {
            // show the localized error dialog.
            GoogleApiAvailability.getInstance().getErrorDialog(this, connectionResult.getErrorCode(), 0).show();
            return;
        }
        try {
            connectionResult.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
        } catch (IntentSender.SendIntentException e) {
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            new SearchFileAsyncTask(this).execute();
        } catch (Exception e) {
            new CreateFileAsyncTask(this).execute();
        }
    }

    /**
     * First stage of the backup: shows the shared progress dialog, looks up an existing backup in
     * the background, and in onPostExecute deletes it and starts CreateFileAsyncTask.
     */
    public class SearchFileAsyncTask extends darApiClientAsyncTask<Void, Void, DriveFile> {
        public SearchFileAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mImportDialog = darDialogUtils.displayProgressDialog(darSettingActivity.this);
            mImportDialog.show();
        }

        @Override
        protected DriveFile doInBackgroundConnected(Void... args) {
            // Runs off the main thread because getAllFilesAndFoldersFromDrive blocks on await().
            return getAllFilesAndFoldersFromDrive();
        }

        @Override
        protected void onPostExecute(DriveFile driveFile) {
            super.onPostExecute(driveFile);
            // The delete is requested asynchronously and its result is ignored. The upload starts
            // right away whether or not a file was found, so when no backup exists the delete is
            // simply skipped.
            if (driveFile != null)
                driveFile.delete(mGoogleApiClient).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                    @Override
                    public void onResult(@NonNull com.google.android.gms.common.api.Status status) {

                    }
                });
            new CreateFileAsyncTask(darSettingActivity.this).execute();
        }
    }

    /**
     * Second stage: uploads the local database as a new file in the Drive root and returns its
     * metadata, or null at the first failed step. onPostExecute then closes the shared progress
     * dialog and reports the outcome.
     */
    public class CreateFileAsyncTask extends darApiClientAsyncTask<Void, Void, Metadata> {

        public CreateFileAsyncTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Metadata doInBackgroundConnected(Void... args) {
            // This blocking call is allowed because doInBackgroundConnected runs on a worker
            // thread; getGoogleApiClient comes from the darApiClientAsyncTask base.
            DriveApi.DriveContentsResult driveContentsResult =
                    Drive.DriveApi.newDriveContents(getGoogleApiClient()).await();
            if (!driveContentsResult.getStatus().isSuccess()) {
                return null;
            }

            // Makes a second contents request whose result only goes to driveContentsCallback; the
            // upload below uses the contents from the first request.
            Drive.DriveApi.newDriveContents(getGoogleApiClient())
                    .setResultCallback(driveContentsCallback);
            DriveContents driveContents = driveContentsResult.getDriveContents();

            // This title must contain the string searched for in getAllFilesAndFoldersFromDrive,
            // or the next backup will not find this one to delete it.
            String title = "MyNotesDairy.db";

            File databasePath = getDatabasePath("MyNotes.db");
            MetadataChangeSet metadataChangeSet = null;
            boolean write2os = false;

            if (driveContents != null) {
                OutputStream os = driveContents.getOutputStream();
                // file2Os copies the database bytes and closes the contents stream. If it returns
                // false, the method returns null before any Drive file is created.
                write2os = file2Os(os, databasePath);
            }

            if (write2os) {
                metadataChangeSet = new MetadataChangeSet.Builder()
                        .setTitle(title)
                        .setMimeType(FILE_MIME)
                        .build();
            } else {
                return null;
            }
            DriveFolder.DriveFileResult fileResult;
            // Creates the file in the root folder, the same folder that getFolder searches.
            fileResult = Drive.DriveApi.getRootFolder(getGoogleApiClient())
                    .createFile(getGoogleApiClient(), metadataChangeSet, driveContents).await();
            if (!fileResult.getStatus().isSuccess()) {
                return null;
            }
            // The caller only checks the returned metadata for null, so fetching it serves as
            // proof that the file exists.
            DriveResource.MetadataResult metadataResult = fileResult.getDriveFile().getMetadata(getGoogleApiClient()).await();
            if (!metadataResult.getStatus().isSuccess()) {
                return null;
            }
            return metadataResult.getMetadata();
        }

        @Override
        protected void onPostExecute(Metadata result) {
            super.onPostExecute(result);
            // mImportDialog was opened by SearchFileAsyncTask, so this task closes the progress
            // shown for the whole backup.
            if (mImportDialog != null && mImportDialog.isShowing()) {
                darDialogUtils.dismissDialog(mImportDialog);
            }

            if (result != null)
                darDialogUtils.showMsgDialog(darSettingActivity.this, "Export Application Data", "Application data is exported to Google Drive successfully.");
            else
                darGlobal.showToastMessage(darSettingActivity.this, "Error while creating the file.");

        }
    }

    /**
     * Copies a file into a stream in 4096-byte chunks; for example, a 10000-byte file takes reads
     * of 4096, 4096 and 1808 bytes. It returns true only if every read and write succeeded, and a
     * null argument returns false at once. When both arguments are non-null, the output stream is
     * always flushed and closed here, even on failure.
     */
    static boolean file2Os(OutputStream os, File file) {
        boolean bool = false;
        if (file == null || os == null) {
            return bool;
        }
        InputStream is = null;
        try {
            byte[] buf = new byte[4096];
            int readBytes = 0;
            is = new FileInputStream(file);

            while ((readBytes = is.read(buf, 0, buf.length)) > 0) {
                os.write(buf, 0, readBytes);
            }
            bool = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.flush();
                os.close();

                // The input stream stays null if opening the file failed, so it is closed only
                // when it was opened.
                if (is != null)
                    is.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return bool;
    }

    /**
     * Queries the Drive root for files of FILE_MIME whose title contains the backup name, and
     * returns a handle to the first match. It returns null if the query fails or nothing matches.
     */
    private DriveFile getAllFilesAndFoldersFromDrive() {

        final Query query = new Query.Builder()
                .addFilter(Filters.and(Filters.eq(SearchableField.MIME_TYPE, FILE_MIME),
                        Filters.contains(SearchableField.TITLE, "MyNotesDairy.db")))
                .build();

        // Invoking the command to query files
        DriveApi.MetadataBufferResult mdResultSet = getFolder()
                .queryChildren(mGoogleApiClient, query).await();

        // Handle failure scenario
        if (!mdResultSet.getStatus().isSuccess()) {
            return null;
        }
        Iterator it = mdResultSet.getMetadataBuffer().iterator();
        // With no results the buffer is closed here; the next() call below then throws, and the
        // catch returns null.
        if (!it.hasNext())
            mdResultSet.getMetadataBuffer().close();

        try {
            Metadata metadata = (Metadata) it.next();
            DriveFile file = Drive.DriveApi.getFile(mGoogleApiClient, metadata.getDriveId());
            // Only the first match is returned, so any further matching backups stay in place.
            mdResultSet.getMetadataBuffer().close();

            return file;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Both the backup search and the upload use the Drive root folder.
     */
    private DriveFolder getFolder() {
        return Drive.DriveApi.getRootFolder(mGoogleApiClient);
    }

    /**
     * Copies the app's MyNotes.db into the given stream. If the database file cannot be opened,
     * the stream is closed before the exception is rethrown; otherwise copyFile closes the
     * channels, which also closes their streams.
     */
    public void exportDatabase(FileOutputStream osf) throws IOException {

        // Open your local db as the input stream
        String path = getDatabasePath("MyNotes.db").getPath();
        File dbFile = new File(path);

        FileInputStream fis;
        try {
            fis = new FileInputStream(dbFile);
        } catch (FileNotFoundException e) {
            osf.close();
            throw e;
        }

        copyFile(fis, osf);
    }

    /**
     * Transfers the whole source, from position 0, in one transferTo call. The nested finally
     * closes the destination channel even if closing the source channel throws.
     */
    public void copyFile(FileInputStream fromFile, FileOutputStream toFile) throws IOException {

        FileChannel fromChannel = null;
        FileChannel toChannel = null;

        try {

            fromChannel = fromFile.getChannel();
            toChannel = toFile.getChannel();

            fromChannel.transferTo(0, fromChannel.size(), toChannel);

        } finally {

            try {

                if (fromChannel != null) {
                    fromChannel.close();
                }

            } finally {

                if (toChannel != null) {
                    toChannel.close();
                }
            }
        }
    }

    private void reDownloadDatabaseFromGoogleDrive() {

    }

    /**
     * Runs on the main thread: copies MyNotes.db to MyNotesDairy/MyNotesDairy.db on external
     * storage, then offers the copy through a share chooser.
     */
    public void exportAndShareDatabase() {
        Dialog dialog = darDialogUtils.displayProgressDialog(darSettingActivity.this);
        File exportFolder = new File(Environment.getExternalStorageDirectory(), "MyNotesDairy/");
        if (!exportFolder.exists())
            exportFolder.mkdirs();

        File newDataBase = null;
        try {
            File sd = Environment.getExternalStorageDirectory();

            // The copy happens only when external storage is writable and the database exists;
            // otherwise newDataBase may be null or missing, and the check after the dialog shows
            // an error toast.
            if (sd.canWrite()) {
                File currentDB = getDatabasePath("MyNotes.db");
                newDataBase = new File(exportFolder, "MyNotesDairy.db");
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(newDataBase).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dialog != null && dialog.isShowing()) {
            darDialogUtils.dismissDialog(dialog);
        }
        if (newDataBase == null || !newDataBase.exists()) {
            darGlobal.showToastMessage(darSettingActivity.this, "Error while creating the file.");
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(newDataBase));
        startActivity(Intent.createChooser(shareIntent, "Share Notes Dairy"));
    }

    /**
     * The font dialog's seek bar runs at twice the font size, so progress 40 means size 20. Moving
     * the bar previews the size in the dialog, and only OK saves it and updates the settings
     * label.
     */
    private void showFontAlert() {
        final Dialog dialog = new Dialog(darSettingActivity.this);
        dialog.setContentView(R.layout.dardialog_font_seekbar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView tv_font_Size = dialog.findViewById(R.id.tv_font_Size);
        final TextView tv_selectedFontSize = dialog.findViewById(R.id.tv_selectedFontSize);
        SeekBar seekbar_font = dialog.findViewById(R.id.seekbar_font);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

        fontSize = sessionManager.getFontSize();
        tv_font_Size.setTextSize(fontSize);
        tv_selectedFontSize.setText(fontSize + " %");
        // Doubling here is the inverse of the halving in onProgressChanged; for example, size 25
        // gives progress 50.
        seekbar_font.setProgress(fontSize * 2);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeats the range check from setContents so an out-of-range size is never saved.
                // Cancel saves nothing, and the next opening reloads fontSize from the session.
                if (fontSize >= 12 && fontSize <= 100)
                    sessionManager.saveFontSize(fontSize);

                tv_fontSize.setText(fontSize + " %");
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        seekbar_font.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division halves the progress, so 51 becomes 25. Values outside 12 to
                // 100, such as progress 22 giving 11, are ignored, and the last accepted size
                // stays.
                int startFontSize = progress / 2;
                if (startFontSize >= 12 && startFontSize <= 100) {
                    fontSize = startFontSize;
                    tv_font_Size.setTextSize(fontSize);
                    tv_selectedFontSize.setText(fontSize + " %");
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        dialog.show();
        doKeepDialog(dialog);

    }

    /**
     * Candidate date formats from darGlobal, in display order; the date row's click handler turns
     * them into custom_dateArrayList.
     */
    String[] dateFormats = {darGlobal.displayformatDate, darGlobal.custom_sdf1, darGlobal.custom_sdf2, darGlobal.custom_sdf3
            , darGlobal.custom_sdf4, darGlobal.custom_sdf5, darGlobal.custom_sdf6, darGlobal.custom_sdf7
            , darGlobal.custom_sdf8, darGlobal.custom_sdf9, darGlobal.custom_sdf10, darGlobal.custom_sdf11
            , darGlobal.custom_sdf12, darGlobal.custom_sdf13, darGlobal.custom_sdf14};

    /**
     * Shows the rebuilt format list through a new adapter stored in the static customDateAdapter.
     * OK applies selectedDateFormat to the label and the session; cancel discards the choice.
     */
    private void showDateFormatAlert() {
        final Dialog dialog = new Dialog(darSettingActivity.this);
        dialog.setContentView(R.layout.dardialog_date_formats);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView lv_upgrades = dialog.findViewById(R.id.lv_upgrades);
        customDateAdapter = new darCustomDateAdapter(darSettingActivity.this, custom_dateArrayList);
        lv_upgrades.setAdapter(customDateAdapter);

        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows today's date in the chosen format, matching the initial text set
                // in setContents.
                tv_dateFormats.setText(darGlobal.getCurrentDate(selectedDateFormat));
                sessionManager.saveDateFormat(selectedDateFormat);
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        doKeepDialog(dialog);
    }

    private Uri dataUri;
    private darNotesData importDatabaseHelper;
    private String selectedDBPath = "";

    /**
     * Background export to external storage: onPreExecute shows a progress dialog, doInBackground
     * copies the database through exportDatabase, and onPostExecute closes the dialog and reports
     * the outcome.
     */
    private class exportDatabaseFileTask extends AsyncTask<String, Void, Boolean> {
        Dialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = darDialogUtils.displayProgressDialog(darSettingActivity.this);
            mDialog.show();
        }

        @Override
        protected Boolean doInBackground(final String... args) {

            // Uses the same folder and file name as exportAndShareDatabase, so each export
            // overwrites the previous copy.
            File dbFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/MyNotesDairy/");
            if (!dbFolder.exists())
                dbFolder.mkdirs();

            File exportedDatabase = new File(dbFolder, "MyNotesDairy.db");

            try {
                // Opening the output creates or truncates the file; after this, exportDatabase is
                // responsible for closing the stream.
                FileOutputStream myOutput = new FileOutputStream(exportedDatabase);
                exportDatabase(myOutput);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            // Success is judged only by the file existing after the copy, not by its size.
            if (exportedDatabase.exists()) {
                return true;
            } else
                return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            if (mDialog != null && mDialog.isShowing()) {
                darDialogUtils.dismissDialog(mDialog);
            }

            if (success)
                darDialogUtils.showMsgDialog(darSettingActivity.this, "Synchronization", "Application Data successfully syncronized with your device.");
            else
                darGlobal.showToastMessage(darSettingActivity.this, "Error while creating the file.");

        }
    }

    @Override
    protected void onResume() {
        // Re-reads the pin flag so the checkbox reflects whatever darPinLockActivity saved while
        // this screen was away.
        super.onResume();
        chb_pin.setChecked(sessionManager.getPinLock());
    }

    @Override
    public void onBackPressed() {
        // Cleared before the activity finishes so an interstitial that loads afterwards is not
        // shown.
        showInterstitial = false;
        super.onBackPressed();
    }

}

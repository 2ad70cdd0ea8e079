/*
 * Robolectric tests that drive darSettingActivity through its views and dialogs. They check
 * results in SharedPreferences, in the notes database and in files on external storage. Each test
 * builds a fresh resumed activity. AsyncTask work is routed to a paused executor, so background
 * exports run only when a test calls runTasks. The tests also follow intents into
 * darPinLockActivity and darListAppFolderFilesActivity and operate those screens directly.
 */
package com.galreno.note.diary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galreno.note.diary.darlocaldatabase.darNotesData;
import com.galreno.note.diary.utils.darSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class darSettingActivityTest {
    /**
     * Holds submitted AsyncTask work until runAll is called, giving each test control over when
     * exports and syncs run.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    private ActivityController<darSettingActivity> controller;
    private darSettingActivity activity;

    @Before
    public void startSettings() {
        // Installed before the activity is built, so that any AsyncTask it starts lands on the
        // paused executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        controller = Robolectric.buildActivity(darSettingActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Idling the main looper after the click lets posted work, such as dialogs and toasts, run
     * before the assertions.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Acts on the most recently shown dialog and does not idle the looper. The dialog is returned
     * so the caller can read its views after the click.
     */
    private Dialog clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Formats with the default locale, as darGlobal.getCurrentDate does, so the expected text
     * matches what the activity shows.
     */
    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Background work may post to the main looper, and that may start further tasks. The loop
     * therefore repeats until a pass runs nothing, since runAll returns how many tasks it ran.
     */
    private void runTasks() {
        int ran;
        do {
            ran = executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (ran > 0);
    }

    /**
     * Writes through a separate helper and closes it, leaving two rows with no date for the code
     * under test to find.
     */
    private void addTwoNotes() {
        darNotesData notes = new darNotesData(activity);
        notes.getWritableDatabase().execSQL("INSERT INTO notes (title, note) VALUES ('a', 'milk'), ('b', 'bread')");
        notes.close();
    }

    private long countNotes() {
        darNotesData notes = new darNotesData(activity);
        long count = DatabaseUtils.queryNumEntries(notes.getReadableDatabase(), "notes");
        notes.close();
        return count;
    }

    /**
     * Raw bytes of the app database, used to check that copies are byte-for-byte identical.
     */
    private byte[] database() throws Exception {
        return Files.readAllBytes(activity.getDatabasePath("MyNotes.db").toPath());
    }

    /**
     * The export location that darListAppFolderFilesActivity later lists when importing.
     */
    private File exported() {
        return new File(Environment.getExternalStorageDirectory(), "MyNotesDairy/MyNotesDairy.db");
    }

    /**
     * If no activity was started, getNextStartedActivity gives null and the next line throws.
     */
    private <T extends android.app.Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * With nothing saved, the screen is expected to show 20 % and today's date as dd-MM-yyyy, with
     * the PIN box unchecked and the ad view hidden.
     */
    @Test
    public void startShowsTheSavedSettings() {
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("20 %", text(R.id.tv_fontSize));
        assertEquals(today("dd-MM-yyyy"), text(R.id.tv_dateFormats));
        assertFalse(((CheckBox) activity.findViewById(R.id.chb_pin)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void upArrowAndBackCloseTheScreen() {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        // A second instance is used because the first one is already finishing.
        darSettingActivity other = Robolectric.buildActivity(darSettingActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void privacyPolicyButtonShowsThePolicy() {
        click(R.id.btnOpenPrivacyPolicy);
        assertEquals(activity.getString(R.string.privacy_policy_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Seekbar progress 80 is expected to show and save 40 %, which a fresh activity reads back.
     */
    @Test
    public void fontSizeIsSavedOnOkOnlyWithinRange() {
        click(R.id.tv_fontSize);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar_font)).setProgress(80);
        clickInDialog(R.id.btn_ok);
        assertEquals("40 %", text(R.id.tv_fontSize));
        activity = Robolectric.buildActivity(darSettingActivity.class).setup().get();
        assertEquals("40 %", text(R.id.tv_fontSize));

        // Progress 20 is expected to be refused on OK, with the dialog still showing 40 %.
        click(R.id.tv_fontSize);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar_font)).setProgress(20);
        assertEquals("40 %", ((TextView) clickInDialog(R.id.btn_ok).findViewById(R.id.tv_selectedFontSize)).getText().toString());
        click(R.id.tv_fontSize);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar_font)).setProgress(60);
        // Cancel must discard the move to 60, and a later OK with no change keeps 40.
        clickInDialog(R.id.btn_cancel);
        click(R.id.tv_fontSize);
        clickInDialog(R.id.btn_ok);
        assertEquals("40 %", text(R.id.tv_fontSize));
        assertEquals(40, new darSessionManager(activity).getFontSize());
    }

    /**
     * An OK on the untouched dialog must save the default pattern.
     */
    @Test
    public void dateFormatListOffersFifteenAndSavesTheChosenOne() {
        click(R.id.tv_dateFormats);
        clickInDialog(R.id.btn_ok);
        assertEquals("dd-MM-yyyy", new darSessionManager(activity).getDateFormat());

        click(R.id.tv_dateFormats);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_upgrades);
        ListAdapter adapter = list.getAdapter();
        // Fifteen choices, one more than the fourteen custom patterns in darGlobal.
        assertEquals(15, adapter.getCount());
        CheckedTextView saved = (CheckedTextView) adapter.getView(0, null, list);
        assertTrue(saved.isChecked());
        assertEquals(today("dd-MM-yyyy"), saved.getText().toString());
        // Each getView call with a null convertView builds a new row, and the tap works because
        // the adapter listens on the row view itself. Row 4 is expected to render yyyy-MM-dd.
        adapter.getView(4, null, list).performClick();
        assertFalse(((CheckedTextView) adapter.getView(0, null, list)).isChecked());
        clickInDialog(R.id.btn_ok);
        assertEquals(today("yyyy-MM-dd"), text(R.id.tv_dateFormats));
        assertEquals("yyyy-MM-dd", new darSessionManager(activity).getDateFormat());
    }

    /**
     * Checking the PIN box is expected to open the PIN screen, which the test then drives
     * directly.
     */
    @Test
    public void pinLockIsTurnedOnWithAFourDigitPinAndOff() {
        CheckBox chb_pin = (CheckBox) activity.findViewById(R.id.chb_pin);
        darSessionManager session = new darSessionManager(activity);
        chb_pin.performClick();
        darPinLockActivity pinLock = startNext(darPinLockActivity.class);
        EditText et_pin = (EditText) pinLock.findViewById(R.id.et_pin);
        // A two-digit PIN must be refused with a toast, leaving the screen open and the lock off.
        et_pin.setText("12");
        pinLock.findViewById(R.id.btn_ok).performClick();
        assertEquals(activity.getString(R.string.enter_pin), ShadowToast.getTextOfLatestToast());
        assertFalse(pinLock.isFinishing());
        assertFalse(session.getPinLock());
        et_pin.setText("1234");
        pinLock.findViewById(R.id.btn_ok).performClick();
        assertTrue(pinLock.isFinishing());
        // Pausing and resuming makes the settings screen refresh the box from the saved state.
        controller.pause().resume();
        assertTrue(chb_pin.isChecked());
        assertTrue(session.getPinLock());

        // Unchecking turns the lock off immediately, with no PIN screen involved.
        chb_pin.performClick();
        assertFalse(session.getPinLock());
        chb_pin.performClick();
        // Backing out of the PIN screen without a PIN must leave both the box and the lock off.
        startNext(darPinLockActivity.class).onBackPressed();
        controller.pause().resume();
        assertFalse(chb_pin.isChecked());
        assertFalse(session.getPinLock());
    }

    @Test
    public void changePinAsksForTheCurrentOneFirst() {
        // Change PIN is refused with a toast while the PIN lock is off.
        click(R.id.tv_changePin);
        assertEquals(activity.getString(R.string.pin_lock_must_selected), ShadowToast.getTextOfLatestToast());
        darSessionManager session = new darSessionManager(activity);
        session.savePin("1234");
        session.savePinLock(true);

        click(R.id.tv_changePin);
        darPinLockActivity pinLock = startNext(darPinLockActivity.class);
        EditText et_pin = (EditText) pinLock.findViewById(R.id.et_pin);
        // 0000 is wrong and toasts, 1234 matches the stored PIN and clears the field, and 5678
        // then becomes the new PIN and closes the screen.
        for (String pin : new String[]{"0000", "1234", "5678"}) {
            assertFalse(pinLock.isFinishing());
            et_pin.setText(pin);
            pinLock.findViewById(R.id.btn_ok).performClick();
            if (pin.equals("0000"))
                assertEquals(activity.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(pinLock.isFinishing());
        assertEquals("5678", session.getPin());
        // The one-shot flag must already be reset after the PIN screen read it.
        assertFalse(darPinLockActivity.isFromChangePassword);
    }

    @Test
    public void clearSearchHistoryEmptiesIt() {
        new darSessionManager(activity).save_SearchedHistory(new ArrayList<>(Arrays.asList("milk", "bread")));
        click(R.id.lnr_clearSearchHistory);
        clickInDialog(R.id.btn_Positive);
        // Mode 0 is MODE_PRIVATE; the raw stored string is read directly to check it is an empty
        // JSON array.
        assertEquals("[]", activity.getSharedPreferences("darNotesDiary", 0).getString("searchedHistory", null));
    }

    /**
     * Deleting all notes needs two Positive answers in a row; a Negative on the first dialog keeps
     * everything.
     */
    @Test
    public void resetAllDeletesEveryNoteAfterTwoConfirmations() {
        addTwoNotes();
        click(R.id.lnr_resetAll);
        clickInDialog(R.id.btn_Negative);
        assertEquals(2, countNotes());
        click(R.id.lnr_resetAll);
        clickInDialog(R.id.btn_Positive);
        assertEquals(2, countNotes());
        // The latest dialog here is the second confirmation, which appears after the first
        // Positive.
        clickInDialog(R.id.btn_Positive);
        assertEquals(0, countNotes());
    }

    @Test
    public void googleDriveSyncReplacesTheEarlierUpload() throws Exception {
        File folder = new File(activity.getFilesDir(), "drive/application/x-sqlite3");
        // A sync before any note was written is expected to fail with a toast and upload nothing.
        click(R.id.tv_googleDriveSync);
        runTasks();
        assertEquals("Error while creating the file.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "MyNotesDairy.db").exists());

        addTwoNotes();
        folder.mkdirs();
        // A file already in the folder under another name must be gone after syncing.
        new FileOutputStream(new File(folder, "Old MyNotesDairy.db")).close();
        // Two syncs in a row must still leave exactly one uploaded copy, identical to the
        // database.
        for (int i = 0; i < 2; i++) {
            click(R.id.tv_googleDriveSync);
            runTasks();
        }
        assertArrayEquals(new String[]{"MyNotesDairy.db"}, folder.list());
        assertArrayEquals(database(), Files.readAllBytes(new File(folder, "MyNotesDairy.db").toPath()));
        assertEquals("Application data is exported to Google Drive successfully.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * The export must be a byte-exact copy, confirmed by a dialog titled Synchronization.
     */
    @Test
    public void exportDatabaseCopiesItToExternalStorage() throws Exception {
        addTwoNotes();
        click(R.id.tv_exportDatabase);
        runTasks();
        assertArrayEquals(database(), Files.readAllBytes(exported().toPath()));
        assertEquals("Synchronization", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void exportAndShareOffersTheCopy() throws Exception {
        addTwoNotes();
        click(R.id.tv_exportShare);
        // Share exports without any runTasks call, then starts a chooser around an intent that
        // streams the exported file.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(exported()), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(database(), Files.readAllBytes(exported().toPath()));
    }

    /**
     * Pointing external storage below a regular file makes creating the export folder fail.
     */
    @Test
    public void exportsTellOfAFailureWhenStorageIsNotWritable() throws Exception {
        addTwoNotes();
        File notADirectory = new File(activity.getFilesDir(), "sdcard");
        notADirectory.createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(new File(notADirectory, "0").toPath());
        click(R.id.tv_exportShare);
        // Sharing must start nothing, and exporting must show no dialog but toast the error, two
        // toasts in all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(R.id.tv_exportDatabase);
        runTasks();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Error while creating the file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importDatabaseReplacesTheNotesWithAnExport() {
        // With nothing exported yet, the import list shows its empty view.
        click(R.id.tv_importDatabase);
        assertEquals(View.VISIBLE, startNext(darListAppFolderFilesActivity.class).findViewById(R.id.tv_noFiles).getVisibility());

        addTwoNotes();
        click(R.id.tv_exportDatabase);
        runTasks();
        // Emptying the notes first proves that the import, not leftover data, brings the two notes
        // back.
        new darNotesData(activity).resetDatabase();
        assertEquals(0, countNotes());
        click(R.id.tv_importDatabase);
        darListAppFolderFilesActivity list = startNext(darListAppFolderFilesActivity.class);
        ListView lv_files = (ListView) list.findViewById(R.id.lv_files);
        assertEquals("MyNotesDairy.db", lv_files.getAdapter().getItem(0));
        lv_files.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        assertEquals(2, countNotes());
    }
}

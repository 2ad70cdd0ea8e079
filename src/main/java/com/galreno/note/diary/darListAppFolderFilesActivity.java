/*
 * Lets the user restore the notes database from a file. It lists the regular files (not folders)
 * directly inside the MyNotesDairy folder on external storage. A tap copies the chosen file over
 * the app's MyNotes.db through darSettingActivity's shared instance, shows a toast and closes the
 * screen. The file array and the name array are built in the same order, so a list position
 * indexes both.
 */
package com.galreno.note.diary;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galreno.note.diary.utils.darGlobal;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class darListAppFolderFilesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daractivity_list_files);

        File[] listed = new File(Environment.getExternalStorageDirectory(), "MyNotesDairy").listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile();
            }
        });
        // listFiles returns null when the folder is missing, is not a directory or cannot be read.
        // An empty array then stands in, so the list shows the tv_noFiles empty view instead of
        // failing.
        final File[] files = listed == null ? new File[0] : listed;
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++)
            names[i] = files[i].getName();

        ListView lv_files = findViewById(R.id.lv_files);
        lv_files.setEmptyView(findViewById(R.id.tv_noFiles));
        lv_files.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getDatabasePath only builds a path. The databases folder may not exist yet if
                // the app has never opened a database, and without mkdirs the FileOutputStream
                // would fail to create the file.
                File database = getDatabasePath("MyNotes.db");
                database.getParentFile().mkdirs();
                try {
                    darSettingActivity.getInstance().copyFile(new FileInputStream(files[position]), new FileOutputStream(database));
                    darGlobal.showToastMessage(darListAppFolderFilesActivity.this, getString(R.string.database_imported));
                    finish();
                } catch (IOException e) {
                    // On any IOException, such as a source file that vanished after listing, only
                    // the message is toasted and the screen stays open for another choice.
                    darGlobal.showToastMessage(darListAppFolderFilesActivity.this, e.getMessage());
                }
            }
        });
    }
}

/*
 * Robolectric tests for finding, importing and deleting ROMs through jni.File, using sized empty
 * files on emulated external storage. The scan test replays the service intent that
 * scanDeviceFiles queued and checks the JSON handed to the page. The import test copies, moves,
 * rejects a ".." save name and deletes, checking the page callbacks in order.
 */
package com.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import emu.AppTest;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jni.Callback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FileExtSearchServiceTest extends AppTest {

    /**
     * Only the length and the extension matter to the code under test, so the files are sized with
     * setLength and hold no content.
     */
    private static File file(String name, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        RandomAccessFile r = new RandomAccessFile(f, "rw");
        r.setLength(size);
        r.close();
        return f;
    }

    @Test
    public void scansTheDeviceForRoms() throws Exception {
        grantStorage();
        File a = file("Download/a.smc", 2048);
        file("roms/b.SFC", 2048);
        file("c.txt", 2048);
        // The expected set {a, b} requires b.SFC to match in any case, c.txt to fail on its
        // extension and this 100-byte file to fall below the minimum size.
        file("tiny.smc", 100);
        Callback.setScanDeviceFileCallback("onScan");
        // Both extensions go in as one '#'-joined string.
        jni.File.scanDeviceFiles("smc#sfc");
        idle();

        // Robolectric only records startService, so the queued intent is run through a built
        // service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FileExtSearchService.class, started).create().startCommand(0, 1);
        JSONArray files = arg(awaitJS("onScan(")).getJSONArray("files");
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < files.length(); i++) {
            JSONObject f = files.getJSONObject(i);
            names.add(f.getString("name"));
            // A name is the file name without its extension.
            if (f.getString("name").equals("a")) {
                assertEquals(a.getAbsolutePath(), f.getString("file"));
                assertEquals(String.valueOf(a.lastModified()), f.getString("date"));
            }
        }
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), names);
    }

    @Test
    public void importsAndRemovesRoms() throws Exception {
        String folder = grantStorage();
        File a = file("Download/a.smc", 2048);
        File b = file("roms/b.SFC", 2048);
        Callback.setCopyRomSuccess("onCopy");

        jni.File.copyRomEmulator("x", a.getPath());
        jni.File.moveRomToEmulator("y", b.getPath());
        // The assertions below require a save name with ".." to write nothing outside the folder
        // and to give no success callback.
        jni.File.copyRomEmulator("../z", a.getPath());
        idle();
        assertTrue(a.exists() && new File(folder + "x.smc").length() == 2048);
        assertFalse(b.exists());
        assertTrue(new File(folder + "y.smc").exists());
        assertFalse(new File(folder + "../z.smc").exists());
        // onPerm comes from grantStorage, and the two onCopy calls are for x and y only.
        assertEquals("[onPerm(), onCopy(), onCopy()]", js().toString());

        jni.File.deleteGame("x");
        assertFalse(new File(folder + "x.smc").exists());
        assertEquals(folder, jni.File.getStorageSNES());
    }
}

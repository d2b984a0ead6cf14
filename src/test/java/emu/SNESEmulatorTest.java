package emu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.RandomAccessFile;

import jni.Callback;
import jni.Emulator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class SNESEmulatorTest extends AppTest {

    /**
     * Sets only the file's length, creating the file if needed; no bytes are written, so these
     * tests vary nothing but size.
     */
    private static void romFile(String path, int size) throws Exception {
        RandomAccessFile f = new RandomAccessFile(path, "rw");
        f.setLength(size);
        f.close();
    }

    @Test
    public void opensAndPlaysAGame() throws Exception {
        String folder = grantStorage();
        romFile(folder + "g1.smc", 65536);
        Callback.setOpenRomSuccess("onOpen");
        FrameLayout content = activity.findViewById(android.R.id.content);

        // An id with no file behind it must add no view, leaving the content frame with its one
        // original child.
        Emulator.openGame("nothere");
        idle();
        assertEquals(1, content.getChildCount());

        Emulator.openGame("g1");
        idle();
        // SNESCore.loadRom sizes its buffer from the file length, giving 65536 bytes here.
        assertEquals(65536, SNESCore.rom.length);
        assertTrue(js().contains("onOpen()"));
        View game = content.getChildAt(1);
        assertEquals(Color.BLACK, ((ColorDrawable) game.getBackground()).getColor());

        Emulator.pauseGame(1);
        assertTrue(SNESCore.paused);
        Emulator.pauseGame(0);
        assertFalse(SNESCore.paused);
        Emulator.enableSound(0);
        assertFalse(SNESCore.sound);
        Emulator.gamePadPress(5);
        assertEquals(5, SNESCore.pad);
        // A 512 width must yield a 448 height, that is 512 * 7 / 8.
        Emulator.resizeGame(512);
        idle();
        assertEquals(512, game.getLayoutParams().width);
        assertEquals(448, game.getLayoutParams().height);
        // The test expects a reset to release the pad, so the 5 pressed above reads 0.
        Emulator.resetGame("g1", "");
        assertEquals(0, SNESCore.pad);

        Emulator.closeGame();
        idle();
        assertNull(SNESCore.rom);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void savesListsLoadsAndDeletesSlots() throws Exception {
        String folder = grantStorage();
        // Slot 1 holds pad 3 and slot 2 holds pad 4, so a later load shows which slot it read.
        Emulator.gamePadPress(3);
        Emulator.saveGame("g1", "1");
        Emulator.gamePadPress(4);
        Emulator.saveGame("g1", "2");
        assertTrue(new File(folder + "g1_1.bin").isFile());

        // Pad 9 is set first so that loading slot 1 visibly restores 3; slot 7 was never saved and
        // must leave 3 in place.
        Emulator.gamePadPress(9);
        Emulator.loadGame("g1", "1");
        assertEquals(3, SNESCore.pad);
        Emulator.loadGame("g1", "7");
        assertEquals(3, SNESCore.pad);

        Callback.setGetSaveFilesCallback("onSaves");
        jni.File.getSaveFiles("g1");
        idle();
        JSONObject result = arg(js().get(js().size() - 1));
        assertEquals("g1", result.getString("id"));
        JSONArray saves = result.getJSONArray("saves");
        assertEquals(2, saves.length());
        for (int i = 0; i < saves.length(); i++) {
            JSONObject save = saves.getJSONObject(i);
            File slot = new File(folder + "g1_" + save.getString("slot") + ".bin");
            // Each entry's date must be the slot file's lastModified value as a decimal string.
            assertEquals(String.valueOf(slot.lastModified()), save.getString("date"));
        }

        jni.File.deleteSaveFile("g1", "2");
        assertFalse(new File(folder + "g1_2.bin").exists());
        assertTrue(new File(folder + "g1_1.bin").exists());
    }

    @Test
    public void validatesRomFiles() throws Exception {
        String folder = grantStorage();
        // Sizes pair with expected results: 65536 and 65536 + 512 bytes are valid (1), 1000 bytes
        // and an empty file invalid (0).
        int[] sizes = { 65536, 65536 + 512, 1000, 0 };
        int[] valid = { 1, 1, 0, 0 };
        for (int i = 0; i < sizes.length; i++) {
            romFile(folder + i + ".sfc", sizes[i]);
            assertEquals("size " + sizes[i], valid[i], Emulator.validateRomFile(folder + i + ".sfc"));
        }
        assertEquals(0, Emulator.validateRomFile(folder + "missing.sfc"));
    }
}

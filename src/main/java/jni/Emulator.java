/*
 * Static entry points that each forward a game-control request to the shared SNESEmulator
 * instance; only openGame also involves DownloadMgr.
 */
package jni;

import download.DownloadMgr;

import emu.SNESEmulator;

public class Emulator {

    public static void pauseGame(final int isPause) {
        SNESEmulator.instance().doPauseEmulator(isPause);
    }

    /**
     * Order matters: the emulator records the id as the current game before DownloadMgr.openGame
     * runs.
     */
    public static void openGame(final String id) {
        SNESEmulator.instance().setCurrentGame(id);
        DownloadMgr.instance().openGame(id);
    }

    public static void closeGame() {
        SNESEmulator.instance().closeGame();
    }

    public static void resetGame(String hash, String data) {
        SNESEmulator.instance().resetGame(hash, data);
    }

    public static void saveGame(final String hash, final String slot) {
        SNESEmulator.instance().saveGame(hash, slot);
    }

    public static void loadGame(String hash, String slot) {
        SNESEmulator.instance().loadGame(hash, slot);
    }

    public static void enableSound(final int isEnable) {
        SNESEmulator.instance().enableSound(isEnable);
    }

    public static void gamePadPress(final int key) {
        SNESEmulator.instance().emulatorAction(key);
    }

    public static void resizeGame(final int width) {
        SNESEmulator.instance().resizeScreen(width);
    }

    /**
     * Returns the emulator's int verdict unchanged.
     */
    public static int validateRomFile(String path) {
        return SNESEmulator.instance().validateRomFile(path);
    }
}

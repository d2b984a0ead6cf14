/*
 * Passes the page's emulator commands to SNESCore, and on the UI thread puts a black view over the
 * WebView at the 256x224 aspect ratio. A lazy singleton holds the current game view and the width
 * the page chose. openGame, closeGame and resizeScreen all go through the same helpers to lay out
 * or remove that view. Save slots are files whose paths DownloadMgr derives from a game hash and a
 * slot name.
 */
package emu;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import download.DownloadMgr;

import java.io.File;

import jni.Callback;

/**
 * Drives the emulator core for the page and shows the game view over it; a game's id is the
 * hash of its slot files.
 */
public class SNESEmulator {

	public static final int SCREEN_WIDTH = 256;
	public static final int SCREEN_HEIGHT = 224;

	private static SNESEmulator _inst = null;
	public static SNESEmulator instance() {
		// Created on first call. AppTest clears _inst by reflection so that each test starts
		// fresh.
		if (_inst == null) _inst = new SNESEmulator();
		return _inst;
	}

	private View gameView = null;
	/** 0 until the page sizes the game: the view then takes the screen's width. */
	private int screenWidth = 0;

	public void setCurrentGame(String id) {
		MainActivity.Log("Current game " + id);
	}

	public void openGame(String path) {
		// A failed load keeps any current game view and calls back nothing.
		if (!SNESCore.loadRom(path)) {
			MainActivity.Log("Open rom failed " + path);
			return;
		}
		MainActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				// The previous view is removed first, so the content frame holds at most one game
				// view.
				removeGameView();
				gameView = new View(MainActivity.instance);
				gameView.setBackgroundColor(Color.BLACK);
				layoutGameView();
				FrameLayout content = MainActivity.instance.findViewById(android.R.id.content);
				content.addView(gameView);
				// The page hears of the opened ROM only after the view has been added.
				MainActivity.instance.callJS(Callback.cbOpenRom);
			}
		});
	}

	public void closeGame() {
		SNESCore.close();
		MainActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				removeGameView();
			}
		});
	}

	public void doPauseEmulator(int isPause) {
		SNESCore.pause(isPause == 1);
	}

	public void enableSound(int isEnable) {
		SNESCore.enableSound(isEnable == 1);
	}

	public void emulatorAction(int key) {
		SNESCore.padPress(key);
	}

	public void resetGame(String hash, String data) {
		SNESCore.reset();
	}

	public void resizeScreen(int width) {
		// The width is stored even while no game is open, so the next openGame uses it.
		screenWidth = width;
		MainActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				if (gameView != null) layoutGameView();
			}
		});
	}

	public void saveGame(String hash, String slot) {
		if (!SNESCore.saveState(DownloadMgr.instance().getGameSlotPath(hash, slot))) {
			MainActivity.Log("Save failed " + hash + " slot " + slot);
		}
	}

	public void loadGame(String hash, String slot) {
		// A slot with no saved file is skipped instead of being loaded.
		if (DownloadMgr.instance().isGameExists(hash, slot)) {
			SNESCore.loadState(DownloadMgr.instance().getGameSlotPath(hash, slot));
		}
	}

	public void deleteSlot(String gameId, String slot) {
		DownloadMgr.instance().removeFile(DownloadMgr.instance().getGameSlotPath(gameId, slot));
	}

	/**
	 * 1 for a file whose size, less a 512-byte copier header, is a non-zero multiple of 32 KiB.
	 */
	public int validateRomFile(String path) {
		File f = new File(path);
		if (!f.isFile()) return 0;
		long size = f.length();
		// A 1 MiB ROM with a header is 1049088 bytes. Since 1049088 % 1024 is 512, it becomes
		// 1048576, which is 32 × 0x8000 and so valid. A 100-byte file stays 100 and fails.
		if (size % 1024 == 512) size -= 512;
		return (size > 0 && size % 0x8000 == 0) ? 1 : 0;
	}

	private void layoutGameView() {
		int width = screenWidth > 0 ? screenWidth : MainActivity.instance.getResources().getDisplayMetrics().widthPixels;
		// Integer height keeps 224/256 of the width, so 1080 gives 945.
		gameView.setLayoutParams(new FrameLayout.LayoutParams(width, width * SCREEN_HEIGHT / SCREEN_WIDTH, Gravity.CENTER));
	}

	private void removeGameView() {
		// The view may exist without a parent, so the removal is guarded.
		if (gameView != null && gameView.getParent() != null) {
			((ViewGroup) gameView.getParent()).removeView(gameView);
		}
		gameView = null;
	}
}

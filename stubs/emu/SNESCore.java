package emu;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * STAND-IN for the native SNES core that the app reaches over JNI; that core is not rebuilt here.
 * It loads a ROM file's bytes, keeps the paused, sound and pad state, and writes that state to a
 * file and reads it back. It emulates and draws nothing.
 */
public class SNESCore {

	static byte[] rom = null;
	static boolean paused = false;
	static boolean sound = true;
	static int pad = 0;

	/** False for a missing or unreadable file; the ROM held before stays then. */
	public static synchronized boolean loadRom(String path) {
		File f = new File(path);
		byte[] data = new byte[(int) f.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
			in.readFully(data);
		} catch (IOException e) {
			return false;
		}
		rom = data;
		reset();
		return true;
	}

	public static synchronized void close() {
		rom = null;
	}

	/** Power-on again: the pad is released and the game runs. */
	public static synchronized void reset() {
		paused = false;
		pad = 0;
	}

	public static synchronized void pause(boolean isPause) {
		paused = isPause;
	}

	public static synchronized void enableSound(boolean isEnable) {
		sound = isEnable;
	}

	public static synchronized void padPress(int key) {
		pad = key;
	}

	public static synchronized boolean saveState(String path) {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
			out.writeBoolean(paused);
			out.writeBoolean(sound);
			out.writeInt(pad);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static synchronized boolean loadState(String path) {
		try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
			boolean p = in.readBoolean();
			boolean s = in.readBoolean();
			int k = in.readInt();
			paused = p;
			sound = s;
			pad = k;
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}

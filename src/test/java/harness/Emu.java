package harness;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet (Core.GMain) in MicroEmulator's Headless mode inside the test JVM on a
 * 320x240 canvas, and drives it through the canvas the way a player does. Game classes come from
 * the emulator's MIDlet class loader, so tests reach them by reflection through this class.
 */
public final class Emu {

	private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
	private static Object midlet;
	private static File home;

	private Emu() {
	}

	/** Starts the game with empty record stores. */
	public static void start() throws Exception {
		if (home == null) {
			// MicroEmulator keeps its record stores below the home it sees first
			home = Files.createTempDirectory("emu-home").toFile();
			System.setProperty("user.home", home.getPath());
			System.setProperty("java.awt.headless", "true");
			System.setOut(new PrintStream(new Tee(System.out), true));
			System.setErr(new PrintStream(new Tee(System.err), true));
		} else {
			call(midlet, "destroyApp", Boolean.TRUE);
			delete(new File(home, ".microemulator"));
		}
		launch();
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}

	/** Starts the game and answers the sound question with no, which reaches the main menu. */
	public static Object startToTheMenu() throws Exception {
		start();
		waitFor("SoundOptionScreen");
		key(-6);
		return waitFor("MainMenuScreen");
	}

	/** Ends the MIDlet and starts it again in this JVM; the record stores stay. */
	public static void restart() throws Exception {
		call(midlet, "destroyApp", Boolean.TRUE);
		launch();
	}

	private static void launch() throws Exception {
		Object old = midlet;
		Headless.main(new String[] {"--rms", "file", "--resizableDevice", "320", "240", "Core.GMain"});
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Object m = MIDletBridge.getCurrentMIDlet();
			if (m != null && m != old) {
				midlet = m;
				if (screen() != null) {
					return;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("the MIDlet did not start\n" + tail());
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static void press(int code) {
		display().keyPressed(code);
	}

	public static void release(int code) {
		display().keyReleased(code);
	}

	/** Presses and releases a raw key code, then lets two game cycles pass. */
	public static void key(int code) throws Exception {
		press(code);
		release(code);
		cycles(2);
	}

	public static void tap(int x, int y) throws Exception {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		cycles(2);
	}

	public static void drag(int x1, int y1, int x2, int y2) throws Exception {
		display().pointerPressed(x1, y1);
		for (int i = 1; i <= 5; i++) {
			display().pointerDragged(x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		display().pointerReleased(x2, y2);
		cycles(2);
	}

	/** Waits n game cycles of about 45 ms. */
	public static void cycles(int n) throws InterruptedException {
		Thread.sleep(45L * n);
	}

	public static Object screen() {
		Object engine = get("Core.GameEngine", "instance");
		return engine == null ? null : get(engine, "currentScreen");
	}

	/** Waits up to 10 s until the current screen is of the class with that simple name and shown. */
	public static Object waitFor(String simpleName) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Object s = screen();
			// a screen is ready once the engine has finished switching to it
			if (s != null && s.getClass().getSimpleName().equals(simpleName)
					&& get(get("Core.GameEngine", "instance"), "transitioning").equals(Boolean.FALSE)) {
				cycles(2);
				return s;
			}
			Thread.sleep(20);
		}
		Object s = screen();
		throw new AssertionError("expected screen " + simpleName + " but was "
				+ (s == null ? null : s.getClass().getSimpleName()) + "\n" + tail());
	}

	private static String tail() {
		String log = output();
		return log.substring(Math.max(0, log.length() - 4000));
	}

	public static String output() {
		synchronized (LOG) {
			return LOG.toString();
		}
	}

	public static Class type(String className) throws ClassNotFoundException {
		return Class.forName(className, true, midlet.getClass().getClassLoader());
	}

	public static Object make(String className, Object... args) throws Exception {
		for (Constructor c : type(className).getDeclaredConstructors()) {
			if (c.getParameterTypes().length == args.length && fits(c.getParameterTypes(), args)) {
				c.setAccessible(true);
				return c.newInstance(args);
			}
		}
		throw new NoSuchMethodException(className + args.length);
	}

	/** A field of an object, or a static field when the target is a class name. */
	public static Object get(Object target, String name) {
		try {
			return field(target, name).get(target instanceof String ? null : target);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void set(Object target, String name, Object value) {
		try {
			field(target, name).set(target instanceof String ? null : target, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static Object call(Object target, String name, Object... args) throws Exception {
		Class c = target instanceof String ? type((String) target) : target.getClass();
		for (; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length
						&& fits(m.getParameterTypes(), args)) {
					m.setAccessible(true);
					return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static Field field(Object target, String name) throws Exception {
		Class c = target instanceof String ? type((String) target) : target.getClass();
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static boolean fits(Class[] types, Object[] args) {
		for (int i = 0; i < types.length; i++) {
			Class t = types[i];
			if (args[i] == null) {
				continue;
			}
			if (t.isPrimitive()) {
				String n = args[i].getClass().getSimpleName().toLowerCase();
				if (!n.startsWith(t.getName().substring(0, 3))) {
					return false;
				}
			} else if (!t.isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	/** Copies what the JVM prints into the log that output() returns. */
	private static final class Tee extends OutputStream {
		private final PrintStream target;

		Tee(PrintStream target) {
			this.target = target;
		}

		public void write(int b) {
			synchronized (LOG) {
				LOG.write(b);
			}
			target.write(b);
		}

		public void write(byte[] b, int off, int len) {
			synchronized (LOG) {
				LOG.write(b, off, len);
			}
			target.write(b, off, len);
		}
	}
}

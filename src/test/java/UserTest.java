/*
 * Runs tests against one shared ImageJ instance and answers its dialogs. Each test starts from
 * fixed "prefschias." settings and ends with every dialog, image and extra window closed. Commands
 * and clicks run on Job threads while the test thread polls for visible modal dialogs with
 * openDialog and waitDialog. It fills them in, then presses a button through press, which posts to
 * the event thread and waits until the dialog hides. finish joins a job and fails on an open
 * dialog, a timeout, the job's error or an ImageJ "Exception" window.
 */
import static org.junit.Assert.*;

import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.WindowManager;
import ij.gui.GenericDialog;
import ij.gui.MessageDialog;
import ij.gui.MultiLineLabel;
import ij.gui.NewImage;
import ij.plugin.frame.PlugInDialog;
import ij.plugin.frame.PlugInFrame;
import ij.process.ImageProcessor;
import ij.text.TextWindow;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Starts one real ImageJ (under Xvfb) whose plugins folder is the built classes, and answers its
 * dialogs as a user would. Commands and clicks run on their own thread, as from a menu; a message
 * or dialog that a test does not expect fails it.
 */
public abstract class UserTest {
	/**
	 * Milliseconds; the deadline for the polling loops in finish, waitDialog, the index form of
	 * press, frame and show.
	 */
	static final long TIMEOUT = 30000;

	@BeforeClass
	public static void startImageJ() {
		// An existing instance is reused, so all test classes share one ImageJ.
		if (IJ.getInstance()==null)
			new ImageJ();
		// Makes file dialogs JFileChooser-based so chooseFile can find and drive them.
		Prefs.useJFileChooser = true;
	}

	/** Every test starts from the settings Prefs CHIAS offers first. */
	@Before
	public void defaultSettings() {
		// Resetting before each test keeps settings saved by an earlier test from changing later
		// results.
		Prefs.set("prefschias.string", "Input into your environment. ");
		Prefs.set("prefschias.int", 3);
		Prefs.set("prefschias.stringc", "Blue");
		Prefs.set("prefschias.real", 0.123);
		Prefs.set("prefschias.boolean", true);
		Prefs.set("prefschias.resolusion", 2);
	}

	@After
	public void closeAll() throws Exception {
		// Cancels modal dialogs one at a time; the cap of 50 keeps a dialog that reopens from
		// stalling teardown.
		for (int i=0; i<50 && openDialog()!=null; i++)
			press(openDialog(), 1);
		int[] ids = WindowManager.getIDList();
		if (ids!=null)
			for (int id : ids) {
				ImagePlus imp = WindowManager.getImage(id);
				// Clearing changes lets close() proceed without asking to save.
				imp.changes = false;
				imp.close();
			}
		// Closing on the event thread with invokeAndWait means the windows are gone before the
		// next test; the main ImageJ window is kept.
		for (final Window w : Window.getWindows())
			if (w.isVisible() && w!=IJ.getInstance())
				EventQueue.invokeAndWait(() -> {
					if (w instanceof PlugInFrame) ((PlugInFrame)w).close();
					else if (w instanceof PlugInDialog) ((PlugInDialog)w).close();
					else if (w instanceof TextWindow) ((TextWindow)w).close(false);
					// Every window is disposed, including after the type-specific close above.
					w.dispose();
				});
	}

	/** A command or a click running as from the menu or the mouse. */
	static class Job extends Thread {
		final Runnable action;
		/**
		 * Written by the job thread; finish reads it only after isAlive is false, and thread
		 * termination makes the write visible.
		 */
		Throwable error;
		/**
		 * Daemon, so a command that never returns cannot keep the JVM alive; the thread is already
		 * running when the constructor returns.
		 */
		Job(Runnable action) { this.action = action; setDaemon(true); start(); }
		public void run() {
			try { action.run(); } catch (Throwable t) {
				// ImageJ ends a command whose dialog was cancelled this way.
				if (!ij.Macro.MACRO_CANCELED.equals(t.getMessage())) error = t;
			}
		}
	}

	static Job run(final String command) {
		return new Job(() -> IJ.run(command));
	}

	static Job click(final Component button) {
		// A click in an image window makes that image the current one.
		Window w = javax.swing.SwingUtilities.getWindowAncestor(button);
		if (w instanceof ij.gui.ImageWindow)
			WindowManager.setCurrentWindow((ij.gui.ImageWindow)w);
		return new Job(() -> {
			// Swing buttons click with no press delay; anything else is cast to an AWT Button and
			// sent the action event a click would send, with its label as command.
			if (button instanceof AbstractButton)
				((AbstractButton)button).doClick(0);
			else
				button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ((Button)button).getLabel()));
		});
	}

	/** Waits for the job to end; any dialog left to the user meanwhile fails the test. */
	static void finish(Job job) throws Exception {
		long end = System.currentTimeMillis()+TIMEOUT;
		while (job.isAlive()) {
			// Dialogs a test expects are answered before finish, so any modal dialog here is
			// cancelled, letting the job end, and then fails the test.
			Dialog d = openDialog();
			if (d!=null) {
				String text = textOf(d);
				press(d, 1);
				fail("Unexpected dialog '"+d.getTitle()+"': "+text);
			}
			assertTrue("command still running", System.currentTimeMillis()<end);
			Thread.sleep(50);
		}
		// The pause and the empty invokeAndWait let events the job posted run before the checks
		// below.
		Thread.sleep(100);
		EventQueue.invokeAndWait(() -> {});
		if (job.error!=null)
			throw new AssertionError(job.error);
		// ImageJ shows uncaught exceptions in a text window titled "Exception"; its text becomes
		// the failure message.
		java.awt.Frame ex = WindowManager.getFrame("Exception");
		if (ex instanceof TextWindow)
			fail(((TextWindow)ex).getTextPanel().getText());
	}

	static Dialog openDialog() {
		// Returns the first visible modal dialog in Window.getWindows order; non-modal windows are
		// ignored.
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isVisible() && ((Dialog)w).isModal())
				return (Dialog)w;
		return null;
	}

	static Dialog waitDialog(String title) throws Exception {
		long end = System.currentTimeMillis()+TIMEOUT;
		while (System.currentTimeMillis()<end) {
			Dialog d = openDialog();
			// A null title accepts any dialog; the pause lets it finish laying out before its
			// fields are used.
			if (d!=null && (title==null || title.equals(d.getTitle()))) {
				Thread.sleep(100);
				return d;
			}
			// A message under another title fails at once instead of waiting out the timeout.
			if (d instanceof MessageDialog)
				fail("Unexpected message: "+textOf(d));
			Thread.sleep(50);
		}
		Dialog d = openDialog();
		// Names the dialog that is open instead, if any.
		fail("No dialog "+title+(d==null?"":", but "+d.getTitle()));
		return null;
	}

	static GenericDialog dialog(String title) throws Exception {
		Dialog d = waitDialog(title);
		assertTrue("not a GenericDialog: "+d.getTitle()+" "+textOf(d), d instanceof GenericDialog);
		return (GenericDialog)d;
	}

	/** Reads the message shown, presses OK and returns its text. */
	static String message() throws Exception {
		// Accepts any title, then requires a MessageDialog; pressing 0 disposes it, since it is
		// not a GenericDialog.
		Dialog d = waitDialog(null);
		assertTrue("not a message: "+d.getTitle(), d instanceof MessageDialog);
		String text = textOf(d);
		press(d, 0);
		return text;
	}

	static void number(GenericDialog gd, int index, double value) {
		((TextField)gd.getNumericFields().get(index)).setText(""+value);
	}

	static void text(GenericDialog gd, int index, String value) {
		((TextField)gd.getStringFields().get(index)).setText(value);
	}

	static void choice(GenericDialog gd, int index, String item) {
		((java.awt.Choice)gd.getChoices().get(index)).select(item);
	}

	static void check(GenericDialog gd, int index, boolean state) {
		((Checkbox)gd.getCheckboxes().get(index)).setState(state);
	}

	static void radio(GenericDialog gd, String label) {
		Checkbox box = find(gd, Checkbox.class, label);
		CheckboxGroup group = box.getCheckboxGroup();
		// Selecting through the group deselects the others, as clicking a radio button would.
		group.setSelectedCheckbox(box);
	}

	static void ok(Dialog d) throws Exception { press(d, 0); }

	static void cancel(Dialog d) throws Exception { press(d, 1); }

	/** Presses the dialog's first (OK, Yes) or second (Cancel, No) button. */
	static void press(final Dialog d, final int which) throws Exception {
		if (d instanceof GenericDialog) {
			// The dialog's own actionPerformed runs on the event thread with the chosen button as
			// source, so OK and Cancel take the same path as a real click.
			final Button b = ((GenericDialog)d).getButtons()[which];
			EventQueue.invokeLater(() -> ((GenericDialog)d).actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
		} else {
			EventQueue.invokeLater(d::dispose);
		}
		long end = System.currentTimeMillis()+TIMEOUT;
		// Waits until hidden or the deadline, then pauses so the command thread can resume.
		while (d.isVisible() && System.currentTimeMillis()<end)
			Thread.sleep(20);
		Thread.sleep(100);
	}

	/** Presses the dialog's button with this label, as a click would. */
	static void press(final Dialog d, String label) throws Exception {
		// For buttons beyond the first two, found by label at any depth.
		final Button b = find(d, Button.class, label);
		assertNotNull("no button "+label+" in "+d.getTitle(), b);
		EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
		while (d.isVisible()) Thread.sleep(20);
	}

	/** Picks a file in the file dialog (ImageJ set to use JFileChooser) and approves it. */
	static void chooseFile(File file) throws Exception {
		Dialog d = waitDialog(null);
		// A null label matches the first JFileChooser at any depth.
		final JFileChooser fc = find(d, JFileChooser.class, null);
		assertNotNull("no file chooser: "+d.getTitle(), fc);
		EventQueue.invokeAndWait(() -> { fc.setSelectedFile(file); fc.approveSelection(); });
		while (d.isVisible()) Thread.sleep(20);
	}

	static <T extends Component> T find(Container c, Class<T> type, String label) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				// Labels come only from Checkbox, Button and AbstractButton, so other types match
				// only when label is null.
				String l = child instanceof Checkbox ? ((Checkbox)child).getLabel()
					: child instanceof Button ? ((Button)child).getLabel()
					: child instanceof AbstractButton ? ((AbstractButton)child).getText() : null;
				// A trimmed match is also accepted, so a label padded with spaces still matches.
				if (label==null || label.equals(l) || label.equals(l==null?null:l.trim()))
					return type.cast(child);
			}
			// Depth-first: a container is searched even when it matched the type but not the
			// label.
			if (child instanceof Container) {
				T t = find((Container)child, type, label);
				if (t!=null) return t;
			}
		}
		return null;
	}

	/**
	 * Collects label text at any depth, one line each.
	 */
	static String textOf(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component child : c.getComponents()) {
			if (child instanceof MultiLineLabel) {
				try {
					// MultiLineLabel's lines are read by reflection; on failure the exception's
					// text is appended instead.
					Field f = MultiLineLabel.class.getDeclaredField("lines");
					f.setAccessible(true);
					for (String s : (String[])f.get(child)) sb.append(s).append('\n');
				} catch (Exception e) { sb.append(e); }
			} else if (child instanceof java.awt.Label)
				sb.append(((java.awt.Label)child).getText()).append('\n');
			else if (child instanceof Container)
				sb.append(textOf((Container)child));
		}
		return sb.toString();
	}

	static Window frame(String title) throws Exception {
		long end = System.currentTimeMillis()+TIMEOUT;
		while (System.currentTimeMillis()<end) {
			for (Window w : Window.getWindows())
				if (w.isVisible() && title.equals(w instanceof Frame ? ((Frame)w).getTitle()
						: w instanceof Dialog ? ((Dialog)w).getTitle() : null)) return w;
			Thread.sleep(50);
		}
		fail("No window "+title);
		return null;
	}

	/** A black 8-bit image with bright objects of distinct areas. */
	static ImagePlus blobs(String title, int slices) {
		// Each slice is 200 by 150, all black.
		ImagePlus imp = NewImage.createByteImage(title, 200, 150, slices, NewImage.FILL_BLACK);
		for (int s=1; s<=slices; s++) {
			ImageProcessor ip = imp.getStack().getProcessor(s);
			// Slice s gets grey 200-20s, so 3 slices give 180, 160 and 140; the rectangles cover
			// 720, 400, 192 and 84 pixels.
			ip.setValue(200-s*20);
			ip.fillRect(20, 20, 12, 60);
			ip.fillRect(60, 30, 10, 40);
			ip.fillRect(100, 40, 8, 24);
			ip.fillRect(140, 90, 6, 14);
		}
		return imp;
	}

	/** A single RGB image made from the three slices of blobs. */
	static ImagePlus rgb() {
		ImagePlus imp = blobs("rgb", 3);
		imp.getStack().setSliceLabel("Red", 1);
		// Converts the 3-slice stack into one RGB image.
		IJ.run(imp, "RGB Color", "");
		return imp;
	}

	static ImagePlus show(ImagePlus imp) throws Exception {
		imp.show();
		long end = System.currentTimeMillis()+TIMEOUT;
		// Waits until the image is current, since commands and buttons act on the current image.
		while (WindowManager.getCurrentImage()!=imp && System.currentTimeMillis()<end)
			Thread.sleep(20);
		Thread.sleep(200);
		return imp;
	}
}

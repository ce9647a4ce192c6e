/*
 * Checks three commands. The start command opens a panel of 26 buttons and installs two toolbar
 * tools. "Prefs CHIAS" stores what was entered under "prefschias." keys, and "About CHIAS4"
 * reports those values. A non-numeric entry brings up a message and leaves earlier stored values
 * unchanged.
 */
import static org.junit.Assert.*;

import ij.Prefs;
import ij.gui.GenericDialog;
import ij.gui.Toolbar;

import java.awt.Frame;

import javax.swing.JButton;

import org.junit.Test;

/** Jobs 1-3: the start, the settings and About. */
public class MenuTest extends UserTest {

	/**
	 * Counts direct children only; buttons inside nested containers are not counted.
	 */
	static int count(java.awt.Container c, Class<?> type) {
		int n = 0;
		for (java.awt.Component child : c.getComponents())
			if (type.isInstance(child)) n++;
		return n;
	}

	@Test
	public void menuOpensPanelAndToolset() throws Exception {
		Job job = run("CHIAS4 Menu");
		ok(dialog("Prefs CHIAS"));
		finish(job);
		Frame panel = (Frame)frame("CHIAS Step1");
		assertEquals(26, count(panel, JButton.class));
		Toolbar toolbar = Toolbar.getInstance();
		// Toolbar.getToolId gives a negative id for a tool name that is not installed.
		assertTrue(toolbar.getToolId("Rotate180 Tool")>=0);
		assertTrue(toolbar.getToolId("1 Tool")>=0);
	}

	@Test
	public void prefsStoreWhatWasEntered() throws Exception {
		Job job = run("Prefs CHIAS");
		GenericDialog gd = dialog("Prefs CHIAS");
		// Each field is set by its index among fields of its own kind, in dialog order.
		text(gd, 0, "Lab A");
		number(gd, 0, 0.5);
		check(gd, 0, false);
		choice(gd, 0, "Green");
		ok(gd);
		finish(job);
		assertEquals("Lab A", Prefs.get("prefschias.string", ""));
		assertEquals(0.5, Prefs.get("prefschias.real", 0), 1e-9);
		// The chosen colour is stored both as a name and as 2, unlike the defaults 3 and "Blue".
		assertEquals(2, (int)Prefs.get("prefschias.int", 0));
		assertEquals("Green", Prefs.get("prefschias.stringc", ""));
		assertEquals(1, (int)Prefs.get("prefschias.resolusion", 0));

		job = run("About CHIAS4");
		String about = message();
		finish(job);
		assertTrue(about, about.contains("Setting Name; Lab A"));
		assertTrue(about, about.contains("Counterstain Slice= 2(Green)"));
		assertTrue(about, about.contains("Image resolution ( x1) = 0.5pixels"));
	}

	@Test
	public void badNumberSavesNothing() throws Exception {
		// Values differing from defaultSettings show that the failed OK stored nothing, not even
		// defaults.
		Prefs.set("prefschias.real", 0.25);
		Prefs.set("prefschias.string", "kept");
		Job job = run("Prefs CHIAS");
		GenericDialog gd = dialog("Prefs CHIAS");
		text(gd, 0, "changed");
		((java.awt.TextField)gd.getNumericFields().get(0)).setText("abc");
		ok(gd);
		String msg = message();
		finish(job);
		// Only the presence of message text is checked, not its wording.
		assertTrue(msg, msg.length()>0);
		assertEquals(0.25, Prefs.get("prefschias.real", 0), 1e-9);
		assertEquals("kept", Prefs.get("prefschias.string", ""));
	}
}

/*
 * Checks that the row of unlabelled buttons on the "CHIAS Step1" panel changes the current image's
 * colour table, and that "SubMenu" runs the command chosen in its dialog. The panel is opened
 * through "CHIAS4 Menu". Tables are read through the image's IndexColorModel at entries 0, 128 and
 * 255. The eighth button is checked by its count of distinct colours.
 */
import static org.junit.Assert.*;

import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.GenericDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.image.IndexColorModel;

import javax.swing.JButton;

import org.junit.Test;

/** Job 14: the panel's LUT buttons and its SubMenu. */
public class LutTest extends UserTest {

	/**
	 * Runs the menu command and accepts its settings dialog, waits for the command to end, then
	 * polls for the panel window by title.
	 */
	static Frame panel() throws Exception {
		Job job = run("CHIAS4 Menu");
		ok(dialog("Prefs CHIAS"));
		finish(job);
		return (Frame)frame("CHIAS Step1");
	}

	/** The panel's unlabelled buttons below "ChangeLUT", left to right, at y 220. */
	static JButton lutButton(Frame panel, int index) {
		int i = 0;
		// Buttons are counted in the panel's getComponents order; the post-increment compares the
		// count before this match, so index 0 returns the first match, and null means fewer than
		// index+1 matched.
		for (Component c : panel.getComponents())
			if (c instanceof JButton && c.getY()==220 && i++==index) return (JButton)c;
		return null;
	}

	static int rgb(ImagePlus imp, int index) {
		// Casts without checking, so an image whose processor has no IndexColorModel throws
		// ClassCastException.
		IndexColorModel cm = (IndexColorModel)imp.getProcessor().getColorModel();
		// The mask drops alpha, so opaque black compares as 0x000000.
		return cm.getRGB(index) & 0xffffff;
	}

	@Test
	public void eachButtonSetsItsTable() throws Exception {
		Frame panel = panel();
		ImagePlus imp = show(blobs("cells", 3));
		// Row b holds button b's expected colours at the entries listed in at.
		int[][] expected = {
			{0x000000, 0x808080, 0xffffff},   // Grays
			{0xffffff, 0x7f7f7f, 0x000000},   // Grays WhiteBackground
			{0x000000, 0xff8100, 0xffffff},   // Chromoart1: red, then yellow, to white
			{0x000000, 0x804040, 0xff7f7f},   // Red
			{0x000000, 0x408040, 0x7fff7f},   // Green
			{0x000000, 0x404080, 0x7f7fff},   // Blue
			{0xffffff, 0xbf7fbf, 0x800080},   // Giemsa
		};
		int[] at = {0, 128, 255};
		for (int b=0; b<expected.length; b++) {
			// finish fails on any dialog the button opens, and lets the click's events run before
			// the table is read.
			finish(click(lutButton(panel, b)));
			for (int k=0; k<3; k++)
				assertEquals("button "+b+" index "+at[k], Integer.toHexString(expected[b][k]), Integer.toHexString(rgb(imp, at[k])));
		}
		finish(click(lutButton(panel, 7)));
		assertEquals(16, distinct(imp));
	}

	/**
	 * Identical entries collapse in the set, so a table of 16 bands of 16 equal entries each gives
	 * 16.
	 */
	static int distinct(ImagePlus imp) {
		java.util.Set<Integer> colors = new java.util.HashSet<>();
		for (int i=0; i<256; i++) colors.add(rgb(imp, i));
		return colors.size();
	}

	@Test
	public void subMenuRunsTheChosenCommand() throws Exception {
		Frame panel = panel();
		ImagePlus imp = show(blobs("cells", 3));
		// The click runs on its own thread, so this thread can answer the dialog it waits on.
		Job job = click(find(panel, JButton.class, "SubMenu"));
		GenericDialog gd = dialog("Signal Option Menu");
		radio(gd, "StackTo hyperstack");
		ok(gd);
		finish(job);
		ImagePlus hyper = WindowManager.getCurrentImage();
		assertTrue(hyper.isComposite());
		// The 3 slices of blobs are expected to become 3 channels.
		assertEquals(3, hyper.getNChannels());

		job = click(find(panel, JButton.class, "SubMenu"));
		// Cancelling ends the command with ImageJ's cancel signal, which Job swallows, so finish
		// passes and the composite from before stays current.
		cancel(dialog("Signal Option Menu"));
		finish(job);
		assertTrue(WindowManager.getCurrentImage().isComposite());
	}
}

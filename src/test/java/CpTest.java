/*
 * Tests the CP panel and CP measurement on a single-chromosome image, comparing exact Results rows
 * and the names and heights of the result images. Settings before each test fix the counterstain
 * slice and colour and the 0.5 scale the expected lengths rely on. The cp helper returns the
 * Results text after its full sequence, so tests can check it or carry on from it.
 */
import static org.junit.Assert.*;

import ij.IJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.WindowManager;
import ij.plugin.frame.RoiManager;
import ij.text.TextWindow;

import java.awt.Button;
import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;

import org.junit.Before;
import org.junit.Test;

/** Jobs 13, 16 and 17: saving and opening with ROIs or lines, the CP panel and CP. */
public class CpTest extends UserTest {

	@Before
	public void settings() {
		Prefs.set("prefschias.int", 1);
		Prefs.set("prefschias.stringc", "Red");
		Prefs.set("prefschias.real", 0.5);
	}

	/** One chromosome, 12 x 60 at (20, 20). */
	static ImagePlus chromosome(int slices) {
		ImagePlus imp = blobs("chr", slices);
		for (int s=1; s<=slices; s++) {
			imp.getStack().getProcessor(s).setValue(0);
			// Filling from x 50 rightward with 0 erases the other objects on each slice.
			imp.getStack().getProcessor(s).fillRect(50, 0, 150, 150);
		}
		return imp;
	}

	static Button button(String label) {
		return button(WindowManager.getCurrentImage(), label);
	}

	static Button button(ImagePlus imp, String label) {
		return find(imp.getWindow(), Button.class, label);
	}

	/**
	 * Opens the CP panel from the Step1 panel, draws the midrib line and adds it, splits the
	 * chromosome with a centromere line (key d) after 20 rows, then runs CP on the midrib line.
	 */
	static String cp(ImagePlus imp) throws Exception {
		Frame panel = LutTest.panel();
		show(imp);
		finish(click(find(panel, JButton.class, "CPpanel")));
		// A positive height shows the CP button is laid out on the image window.
		assertTrue(button("CP").getHeight()>0);
		IJ.setThreshold(imp, 1, 255);
		IJ.doWand(imp, 25, 50, 0, null);
		finish(click(button("Draw midlib line")));
		finish(click(button("Add Line")));
		// The cut crosses the chromosome at y 40, 20 rows below its top edge at y 20.
		ij.gui.Roi cut = new ij.gui.PolygonRoi(new float[] {15, 35}, new float[] {40, 40}, ij.gui.Roi.POLYLINE);
		cut.setStrokeWidth(2);
		imp.setRoi(cut);
		finish(run("C05 draw centromere "));
		// CP measures the ROI Manager's selected entry, here the stored midrib line.
		RoiManager.getInstance().select(0);
		finish(click(button("CP")));
		return ((TextWindow)WindowManager.getWindow("Results")).getTextPanel().getText();
	}

	@Test
	public void cpPanelNeedsAnImage() throws Exception {
		Frame panel = LutTest.panel();
		Job job = click(find(panel, JButton.class, "CPpanel"));
		assertEquals("Please Open a Image window.", message().trim());
		finish(job);
	}

	@Test
	public void cpMeasuresArmsOnGraySlice() throws Exception {
		ImagePlus imp = chromosome(1);
		String results = cp(imp);
		// the line clears rows 39 and 40: short arm 19, long arm 39 pixels; 1 µm is 0.5 x 2 pixels
		assertTrue(results, results.contains("\n1\t0050-0026\t2.052\t58\t19\t39\t58.0\t19.0\t39.0\t1.0"));
		assertNotNull(WindowManager.getImage("Graygram_1"));
		assertEquals(59, WindowManager.getImage("Graygram_1").getHeight());

		// After Reset result a second CP run must number its row 1 again, never 2.
		finish(click(button(imp, "Reset result")));
		RoiManager.getInstance().select(0);
		finish(click(button(imp, "CP")));
		results = ((TextWindow)WindowManager.getWindow("Results")).getTextPanel().getText();
		assertTrue(results, results.contains("\n1\t") && !results.contains("\n2\t"));
	}

	@Test
	public void cpCountsOnlyWrittenRows() throws Exception {
		Frame panel = LutTest.panel();
		ImagePlus imp = show(chromosome(1));
		finish(click(find(panel, JButton.class, "CPpanel")));
		Job job = click(button("CP"));
		// Before any line is stored CP only reports this message.
		assertEquals("Add a line to the ROI Manager first.", message().trim());
		finish(job);
		// a line whose ends lie on the chromosome is only plotted
		imp.setRoi(new ij.gui.Line(25, 30, 25, 70));
		finish(click(button(imp, "Add Line")));
		RoiManager.getInstance().select(0);
		finish(click(button(imp, "CP")));
		// This line ends at y 10 and 90, outside the object's rows 20-79, so it yields the
		// measured row 1 and no cell may read null.
		imp.setRoi(new ij.gui.Line(25, 10, 25, 90));
		finish(click(button(imp, "Add Line")));
		RoiManager.getInstance().select(1);
		finish(click(button(imp, "CP")));
		String results = ((TextWindow)WindowManager.getWindow("Results")).getTextPanel().getText();
		assertTrue(results, results.contains("\n1\t") && !results.contains("null"));
	}

	@Test
	public void cpOnStackMakesColorgram() throws Exception {
		String results = cp(chromosome(3));
		// The three-slice stack gives the same lengths as the gray slice and adds the RGB profile,
		// its result window and Colorgram.
		assertTrue(results, results.contains("\t2.052\t58\t19\t39\t"));
		assertNotNull(WindowManager.getWindow("ProfileRGB_1  Result"));
		assertEquals(59, WindowManager.getImage("Colorgram_1").getHeight());
		assertNotNull(WindowManager.getImage("profileRGB_1"));
	}

	@Test
	public void saveAndOpenWithLine() throws Exception {
		ImagePlus imp = chromosome(1);
		cp(imp);
		File file = new File("target/line.zip").getAbsoluteFile();
		// Deleting first makes the exists check prove this run wrote the file.
		file.delete();
		Job job = click(button(imp, "Save with Line"));
		chooseFile(file);
		finish(job);
		assertTrue(file.exists());
		closeAll();
		Frame panel = LutTest.panel();
		job = click(find(panel, JButton.class, "OpenWithLine"));
		chooseFile(file);
		finish(job);
		// Reopening restores the one stored line into the ROI Manager along with the CP panel
		// buttons.
		assertEquals(1, RoiManager.getInstance().getCount());
		assertNotNull(button("CP"));
	}
}

/*
 * Tests opening, density setting and background erasing, checking bit depth, slices, window
 * placement and pixel values of the Plate and ForThresHold images. Before each test the
 * counterstain preferences choose slice 1 and red. setDensity returns its job unfinished, so
 * callers can answer further dialogs or read messages first; erase finishes it with no filter and
 * then erases from a wand selection on the ForThresHold mask.
 */
import static org.junit.Assert.*;

import ij.IJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.WindowManager;
import ij.gui.GenericDialog;
import ij.gui.Line;
import ij.io.FileSaver;
import ij.process.ImageProcessor;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/** Jobs 4-7: open, set density (counterstain and signals), erase background. */
public class DensityTest extends UserTest {

	@Before
	public void counterstainRed() {
		Prefs.set("prefschias.int", 1);
		Prefs.set("prefschias.stringc", "Red");
	}

	@Test
	public void openTurnsRgbIntoStackOnCounterstain() throws Exception {
		// Counterstain slice 2 here, so the opened stack must end on slice 2.
		Prefs.set("prefschias.int", 2);
		ImagePlus rgb = rgb();
		File file = new File("target/rgb.tif");
		// An RGB TIFF, which opening must turn into three 8-bit slices marked as an RGB stack.
		new FileSaver(rgb).saveAsTiff(file.getPath());
		Job job = run("C01 OpenImage");
		chooseFile(file.getAbsoluteFile());
		finish(job);
		ImagePlus imp = WindowManager.getCurrentImage();
		assertEquals(8, imp.getBitDepth());
		assertEquals(3, imp.getStackSize());
		assertTrue(imp.getStack().isRGB());
		assertEquals(2, imp.getCurrentSlice());
		assertEquals(new java.awt.Point(200, 100), imp.getWindow().getLocation());
	}

	@Test
	public void openTurnsSixteenBitCompositeIntoRgbStack() throws Exception {
		ImagePlus imp = ij.gui.NewImage.createShortImage("c16", 60, 40, 3, ij.gui.NewImage.FILL_RAMP);
		// Three 16-bit channels in a composite hyperstack; opening must yield a plain 8-bit RGB
		// stack on slice 1.
		imp = ij.plugin.HyperStackConverter.toHyperStack(imp, 3, 1, 1, "composite");
		File file = new File("target/c16.tif");
		new FileSaver(imp).saveAsTiff(file.getPath());
		Job job = run("C01 OpenImage");
		chooseFile(file.getAbsoluteFile());
		finish(job);
		ImagePlus opened = WindowManager.getCurrentImage();
		assertFalse(opened.isComposite());
		assertEquals(8, opened.getBitDepth());
		assertTrue(opened.getStack().isRGB());
		assertEquals(1, opened.getCurrentSlice());
	}

	@Test
	public void clearLeavesZeroWithEitherLut() throws Exception {
		for (boolean inverted : new boolean[] {false, true}) {
			ImagePlus imp = show(blobs("cells", 1));
			// With an inverted LUT set foreAndBack picks black foreground and white background,
			// which still stand for pixel values 255 and 0.
			if (inverted) imp.getProcessor().invertLut();
			imp.setRoi(20, 20, 5, 5);
			finish(run("set foreAndBack "));
			finish(run("Clear"));
			imp.setRoi(60, 30, 5, 5);
			finish(run("Fill"));
			assertEquals(0, imp.getProcessor().get(22, 22));
			assertEquals(255, imp.getProcessor().get(62, 32));
			// Closing all lets the second pass start from a fresh image.
			closeAll();
		}
	}

	/** Starts a SetDensity command on a line 40 pixels long and picks the method. */
	Job setDensity(String command, ImagePlus imp, String method) throws Exception {
		show(imp);
		imp.setRoi(new Line(10, 100, 50, 100));
		Job job = run(command);
		GenericDialog gd = dialog("Set Density Option");
		radio(gd, method);
		ok(gd);
		return job;
	}

	void assertPlateAndThreshold(int slices) throws Exception {
		assertNotNull(WindowManager.getImage("Plate"));
		// The slice count of ForThresHold tells how many filtered versions were built.
		assertEquals(slices, WindowManager.getImage("ForThresHold").getStackSize());
		frame("Threshold");
	}

	@Test
	public void lowPassMultipleBuildsSixFilteredSlices() throws Exception {
		Job job = setDensity("C02 SetDensity", blobs("cells", 1), "LowPass filter(Multiple)");
		ok(dialog("Filter size."));
		String msg = message();
		// The kernel size reported equals the 40-pixel length of the drawn line.
		assertTrue(msg, msg.contains("kernel size of this image is 40pixels"));
		finish(job);
		assertPlateAndThreshold(6);
	}

	@Test
	public void lowPassSingle() throws Exception {
		Job job = setDensity("C02 SetDensity", blobs("cells", 1), "LowPass filter(Single)");
		ok(dialog("Filter size."));
		message();
		finish(job);
		assertPlateAndThreshold(1);
	}

	@Test
	public void subtractBackground() throws Exception {
		Job job = setDensity("C02 SetDensity", blobs("cells", 1), "Subtract Background (ImageJ Command)");
		ok(dialog("Subtract Background..."));
		finish(job);
		assertPlateAndThreshold(1);
	}

	@Test
	public void noFilterOnSignalSlices() throws Exception {
		ImagePlus imp = blobs("cells", 3);
		Job job = setDensity("Setdensity s1", imp, "No Filter");
		finish(job);
		assertPlateAndThreshold(1);
		// Signal 1 leaves Plate on slice 2; signal 2, below, leaves it on slice 3.
		assertEquals(2, WindowManager.getImage("Plate").getCurrentSlice());
	}

	@Test
	public void signal2PicksThirdSlice() throws Exception {
		Job job = setDensity("Setdensity s2", blobs("cells", 3), "No Filter");
		finish(job);
		assertEquals(3, WindowManager.getImage("Plate").getCurrentSlice());
	}

	@Test
	public void noLineAsksForOne() throws Exception {
		show(blobs("cells", 1));
		Job job = run("SetDensity ");
		// Without a line only the message shows, and no Plate is made.
		assertEquals("Please Draw line", message().trim());
		finish(job);
		assertNull(WindowManager.getImage("Plate"));

		// from the option dialog, only the message shows and the image keeps its plain window
		ImagePlus imp = WindowManager.getImage("cells");
		imp.deleteRoi();
		job = run("C02 SetDensity");
		GenericDialog gd = dialog("Set Density Option");
		radio(gd, "LowPass filter(Multiple)");
		ok(gd);
		assertEquals("Please Draw line", message().trim());
		finish(job);
		// The window class shows no panel window replaced the plain ImageWindow, and the title
		// stays.
		assertEquals(ij.gui.ImageWindow.class, imp.getWindow().getClass());
		assertEquals("cells", imp.getTitle());
	}

	/** Sets density without a filter, picks the largest object with the wand and erases. */
	ImageProcessor erase(String density, int slices, String eraser) throws Exception {
		finish(setDensity(density, blobs("cells", slices), "No Filter"));
		ImagePlus mask = WindowManager.getImage("ForThresHold");
		// Thresholding 1-255 lets the wand at (25, 50) take the whole object on the mask.
		IJ.setThreshold(mask, 1, 255);
		IJ.doWand(mask, 25, 50, 0, null);
		finish(run(eraser));
		return WindowManager.getImage("Plate").getProcessor();
	}

	@Test
	public void eraseKeepsOnlySelectedObjects() throws Exception {
		ImageProcessor plate = erase("C02 SetDensity", 1, "C03 EraseBackground");
		assertEquals(255, plate.get(25, 50));
		// Only the wanded object keeps 255; another object at (65, 50) and background at (5, 5)
		// read 0.
		assertEquals(0, plate.get(65, 50));
		assertEquals(0, plate.get(5, 5));
		// The eraser also closes the ForThresHold mask.
		assertNull(WindowManager.getImage("ForThresHold"));
	}

	@Test
	public void signalEraserLiftsBackgroundToOne() throws Exception {
		ImageProcessor plate = erase("Setdensity s1", 3, "eraseBG signal");
		assertEquals(255, plate.get(25, 50));
		// Erased areas read 1 here instead of the 0 the counterstain eraser leaves.
		assertEquals(1, plate.get(65, 50));
	}
}

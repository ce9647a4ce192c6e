/*
 * Tests the display and saving commands: ROI zips and reopening, the ROI Manager and menu tool,
 * Enhanced LUTs, scale bars with zip and JPEG saving, stack and channel conversions, and
 * Normalize. Each runs a command, answers its dialogs and checks the overlay, calibration, channel
 * LUT entries or pixels of the result.
 */
import static org.junit.Assert.*;

import ij.CompositeImage;
import ij.IJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.WindowManager;
import ij.gui.GenericDialog;
import ij.plugin.frame.RoiManager;
import ij.process.ImageProcessor;

import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;

import org.junit.Test;

/** Jobs 9, 13, 18-21: saving with ROIs, the ROI Manager and menu tools, scale bars, stacks. */
public class DisplayTest extends UserTest {

	@Test
	public void saveAndOpenWithRois() throws Exception {
		ImagePlus plate = KaryotypeTest.autoId(blobs("cells", 1));
		File file = new File("target/rois.zip").getAbsoluteFile();
		file.delete();
		Job job = click(KaryotypeTest.panelButton(plate, "Save with ROI"));
		chooseFile(file);
		finish(job);
		assertTrue(file.exists());
		// The four auto-ID objects are saved as four overlay elements in the zip.
		assertEquals(4, IJ.openImage(file.getPath()).getOverlay().size());
		closeAll();
		Frame panel = LutTest.panel();
		job = click(find(panel, JButton.class, "Open with ROI"));
		chooseFile(file);
		finish(job);
		RoiManager rm = RoiManager.getInstance();
		assertEquals(4, rm.getCount());
		assertEquals("auto01", rm.getRoi(0).getName());
		// Opening the zip fills the ROI Manager and brings back the Edit ID panel.
		assertNotNull(KaryotypeTest.panelButton(WindowManager.getCurrentImage(), "Create Auto ID"));
	}

	@Test
	public void roiManagerButtonAndMenuTool() throws Exception {
		Frame panel = LutTest.panel();
		finish(click(find(panel, JButton.class, "Show ROI manager")));
		assertNotNull(RoiManager.getInstance());
		panel.dispose();
		// what a click on the tool's icon runs
		final ij.gui.Toolbar toolbar = ij.gui.Toolbar.getInstance();
		// Reflection with setAccessible reaches runMacroTool, which is then called with the tool's
		// id.
		final java.lang.reflect.Method tool = ij.gui.Toolbar.class.getDeclaredMethod("runMacroTool", int.class);
		tool.setAccessible(true);
		Job job = new Job(() -> {
			try { tool.invoke(toolbar, toolbar.getToolId("Menu Action Tool")); }
			catch (Exception e) { throw new RuntimeException(e); }
		});
		// The Menu Action Tool runs CHIAS4 Menu, which asks for preferences before showing the
		// Step1 frame.
		ok(dialog("Prefs CHIAS"));
		finish(job);
		frame("CHIAS Step1");
	}

	@Test
	public void enhancedLutOnEditIdPanel() throws Exception {
		ImagePlus imp = blobs("cells", 3);
		new ij.process.StackConverter(imp);
		show(imp);
		finish(run("add button panel"));
		Job job = click(KaryotypeTest.panelButton(imp, "Enhanced LUT"));
		GenericDialog gd = dialog("Enhanced LUT");
		choice(gd, 0, "Green");
		ok(gd);
		finish(job);
		CompositeImage composite = (CompositeImage)WindowManager.getCurrentImage();
		assertEquals(3, composite.getNChannels());
		// Masking with 0xffffff drops the alpha byte; channel 2's top entry must read 0x7fff7f.
		assertEquals(0x7fff7f, composite.getChannelLut(2).getRGB(255) & 0xffffff);
	}

	/** Keeps the bar in the overlay, as the user ticks it in ImageJ's Scale Bar dialog. */
	static void overlayBar() throws Exception {
		GenericDialog gd = dialog("Scale Bar");
		find(gd, java.awt.Checkbox.class, "Overlay").setState(true);
		ok(gd);
	}

	@Test
	public void scaleBars() throws Exception {
		Prefs.set("prefschias.real", 0.5);
		ImagePlus imp = show(blobs("cells", 1));
		Job job = run("Add scale bar x1");
		overlayBar();
		finish(job);
		// With prefschias.real 0.5 the x1 bar sets a pixel width of 2.0, and the x2 bar 1.0, twice
		// the pixels per unit.
		assertEquals(2.0, imp.getCalibration().pixelWidth, 1e-9);
		assertTrue(imp.getOverlay().size()>0);
		job = run("Add scale bar x2");
		overlayBar();
		finish(job);
		assertEquals(1.0, imp.getCalibration().pixelWidth, 1e-9);
		finish(run("Hide ScaleBar"));
		// Hide and Show toggle the overlay's visibility.
		assertTrue(imp.getHideOverlay());
		finish(run("Show ScaleBar"));
		assertFalse(imp.getHideOverlay());
		job = run("Set scale");
		// Set scale opens ImageJ's Set Scale dialog, accepted as shown, before scale bar adds
		// another bar.
		ok(dialog("Set Scale"));
		finish(job);
		job = run("scale bar");
		overlayBar();
		finish(job);

		File zip = new File("target/bar.zip").getAbsoluteFile();
		zip.delete();
		job = run("Save with ScaleBar");
		chooseFile(zip);
		finish(job);
		// The zip keeps the overlay with the bar.
		assertNotNull(IJ.openImage(zip.getPath()).getOverlay());
		File jpeg = new File("target/bar.jpg").getAbsoluteFile();
		jpeg.delete();
		job = run("Save as Jpeg");
		chooseFile(jpeg);
		finish(job);
		assertTrue(jpeg.exists());
		// Saving as JPEG leaves the image closed, so its id no longer resolves.
		assertNull(WindowManager.getImage(imp.getID()));
	}

	@Test
	public void stacksAndChannels() throws Exception {
		show(rgb());
		finish(run("color to stack "));
		assertEquals("RGB_stack", WindowManager.getCurrentImage().getTitle());
		assertEquals(3, WindowManager.getCurrentImage().getStackSize());
		finish(run("StackTo hyperstack"));
		ImagePlus hyper = WindowManager.getCurrentImage();
		assertTrue(hyper.isComposite());
		finish(run("ResetLUT "));
		// ResetLUT gives channel 1 pure red and channel 3 pure blue at index 255.
		assertEquals(0xff0000, ((CompositeImage)hyper).getChannelLut(1).getRGB(255) & 0xffffff);
		assertEquals(0x0000ff, ((CompositeImage)hyper).getChannelLut(3).getRGB(255) & 0xffffff);
		finish(run("ChannelsTool "));
		frame("Channels");
		finish(run("HyperStack toStack"));
		assertFalse(WindowManager.getCurrentImage().isComposite());
	}

	@Test
	public void enhancedRedSetsFirstChannel() throws Exception {
		show(rgb());
		finish(run("EnhancedRed "));
		CompositeImage composite = (CompositeImage)WindowManager.getCurrentImage();
		assertEquals(0xff7f7f, composite.getChannelLut(1).getRGB(255) & 0xffffff);
	}

	@Test
	public void normalizeStretchesObjectsToFullRange() throws Exception {
		ImagePlus imp = blobs("cells", 1);
		// A pixel of 40 inside an object; Normalize must map it to 1, the object body to 255, and
		// keep background 0.
		imp.getProcessor().set(25, 25, 40);
		show(imp);
		finish(run("Normalize "));
		ImageProcessor ip = imp.getProcessor();
		assertEquals(255, ip.get(25, 50));
		assertEquals(1, ip.get(25, 25));
		assertEquals(0, ip.get(5, 5));
	}
}

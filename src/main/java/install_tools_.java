/*
 * Installs a macro set that adds toolbar tools and keyboard macros for centromere, midrib-line and
 * sorting commands. Each click with a tool first wand-selects the object under the cursor.
 */
import ij.plugin.MacroInstaller;
import ij.plugin.PlugIn;

public class install_tools_ implements PlugIn {

        /** エントリーポイント*/
	public void run(String arg) {		
        MacroInstaller macroInstaller = new MacroInstaller();

        // 1 Tool switches to 2 Tool, 2 Tool to change Tool, and change Tool runs sort 2 images and
        // returns to 1 Tool, so successive clicks cycle through the three steps. Rotate180 closes
        // the ROI Manager before it wand-selects and runs R180.
        macroInstaller.install(
 "macro 'Menu Action Tool -C55a T0610C T5608H Ta608I Tb608A Tf608S '{run('CHIAS4 Menu');}"
+ "macro 'Rotate180 Tool -C0d0T0610RT0f121T7f128Tcf120'{"
+"run('ROI Manager...');selectWindow('ROI Manager');run('Close');getCursorLoc(x, y, z, flags);doWand(x, y);run('R180 ');"
+"setTool('Rotate180 Tool');"
+"}"
+"macro '1 Tool -C0a0 T4f131 Cc00 T06101 T6609- Ta6092' {"
+"resetThreshold();getCursorLoc(x, y, z, flags);"
+"doWand(x, y);setTool('2 Tool');"
+"}"
+"macro '2 Tool -C0a0 T4f132  Cc00 T06101 T6609- Ta6092' {"
+"getCursorLoc(x, y, z, flags);"
+"doWand(x, y);setTool('change Tool');"
+"}"

+"macro 'change Tool -C0a0T0f12C ?@T5f08h ?@T9f08a ?@Taf08n ?@Tcf08g  Tff09e "
+"Cc00 T06101 T6609- Ta6092' {"
+"run('sort 2 images');"
+"setTool('1 Tool');}"


+"macro 'C05 draw centromere [d]' {"
+"run('C05 draw centromere ');"
+"}"

+"macro 'C06 Detect centromere[c]' {"
+"run('Separate ShortArm');"
+"}"


+"macro 'midribline[l]'{"
+"run('C07 draw midribline ');"
+"}");
	}
}

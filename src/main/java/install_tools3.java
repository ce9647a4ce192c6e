/*
 * Hands one macro string to MacroInstaller; each macro only runs a named command, and the midrib
 * tool first wands the object under the cursor.
 */
import ij.plugin.MacroInstaller;
import ij.plugin.PlugIn;

/**
 * Installs the toolset for the centromere (CP) step.
 */
public class install_tools3 implements PlugIn {

	public void run(String arg) {
		MacroInstaller macroInstaller = new MacroInstaller();
		// The letters in square brackets, d, c and l, become key shortcuts, which CentromereTest
		// presses.
		macroInstaller.install(
 "macro 'Menu Action Tool -C55a T0610C T5608H Ta608I Tb608A Tf608S '{run('CHIAS4 Menu');}"
+"macro 'Midribline Tool -C00aL1ee1Cd00T8f09l' {"
+"getCursorLoc(x, y, z, flags);doWand(x, y);run('C07 draw midribline ');"
+"}"
+"macro 'CP panel Action Tool -C0a0T0f10CTaf10P' {run('C07 MeasureCP panel');}"
+"macro 'C05 draw centromere [d]' {run('C05 draw centromere ');}"
+"macro 'C06 Detect centromere[c]' {run('Separate ShortArm');}"
+"macro 'midribline[l]'{run('C07 draw midribline ');}");
	}
}

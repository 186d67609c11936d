/*
 * Runs main end to end on a patch.xml written by the test, then checks the files under out/ and
 * the stored log.
 */
package ixnetec.utils.patcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class PatcherTest
{
	@Test
	public void mainRunsEveryActionOfPatchXml() throws Exception
	{
		// Set before main so GraphicsEnvironment reports headless and no window is opened.
		System.setProperty("java.awt.headless", "true");
		FileUtils.deleteDirectory(new File("out"));
		// SFS2X is removed so the lib deployer plugin finds no licence files and copies, matching
		// the rules PluginTest checks.
		FileUtils.deleteDirectory(new File("SFS2X"));
		FileUtils.writeStringToFile(new File("in/a.txt"), "a", "UTF-8");
		FileUtils.writeStringToFile(new File("in/sub/b.txt"), "b", "UTF-8");
		// The target task makes later dst paths land under out/; removeFile on missing.txt and the
		// unknown rename action must not make the run fail.
		FileUtils.writeStringToFile(new File("patch.xml"), "<patch>"
				+ "<task action='target' src='out/'/>"
				+ "<task action='copyFile' src='in/a.txt' dst='a.txt'/>"
				+ "<task action='copyAll' src='in' dst='all/'/>"
				+ "<task action='copyDir' src='in' dst='dir'/>"
				+ "<task action='makeDir' src='made/sub'/>"
				+ "<task action='removeFile' dst='dir/a.txt'/>"
				+ "<task action='removeFile' dst='missing.txt'/>"
				+ "<task action='removeDir' dst='made/sub'/>"
				+ "<task action='plugin' src='in/a.txt' dst='plugged.txt' extra='plugin210.ConditionalLibDeployer'/>"
				+ "<task action='rename'/>"
				+ "</patch>", "UTF-8");
		
		Patcher.main(new String[0]);
		
		assertTrue(new File("out/a.txt").isFile());
		assertTrue(new File("out/all/a.txt").isFile());
		// copyAll is expected to copy only the top-level files of in, not its sub folder.
		assertFalse(new File("out/all/sub").exists());
		assertTrue(new File("out/dir/sub/b.txt").isFile());
		assertFalse(new File("out/dir/a.txt").exists());
		assertTrue(new File("out/made").isDirectory());
		// makeDir built made/sub and removeDir took away only sub, leaving made in place.
		assertFalse(new File("out/made/sub").exists());
		assertTrue(new File("out/plugged.txt").isFile());
		
		List<String> log = FileUtils.readLines(new File("patch.log"), "UTF-8");
		assertTrue(log.contains("[WARN] Skipping unknown Task: rename"));
		// SUCCESS comes second to last even after the skipped task, so an unknown action counts as
		// a warning, not an error.
		assertEquals("[INFO] Patch installation SUCCESS!", log.get(log.size() - 2));
		assertEquals("[INFO] You can now start the Server.", log.get(log.size() - 1));
	}
}

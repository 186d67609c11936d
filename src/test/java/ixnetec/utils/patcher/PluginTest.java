/*
 * Runs single plugin tasks through the engine singleton without a window and checks their effects
 * on files. The clean method starts each test with no SFS2X folder and a lib.jar in the working
 * directory, and tests call it again between cases because @Before runs only once per test.
 */
package ixnetec.utils.patcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;

/**
 * The plugin task with each plugin, loaded by the engine from the task's extra value
 */
public class PluginTest
{
	@Before
	public void clean() throws Exception
	{
		FileUtils.deleteDirectory(new File("SFS2X"));
		FileUtils.writeStringToFile(new File("lib.jar"), "lib", "UTF-8");
	}
	
	/**
	 * Runs the tasks and returns the lines of patch.log
	 */
	static List<String> run(PatchTask... tasks) throws Exception
	{
		// Passing null for both windows keeps the run console only; the returned lines are
		// whatever patch.log holds after the run.
		PatchEngine.getInstace().apply(new EngineParams(new Reporter(null), Arrays.asList(tasks), null));
		return FileUtils.readLines(new File("patch.log"), "UTF-8");
	}
	
	private boolean deploys(String code, String... licenceFiles) throws Exception
	{
		// server.xml gets the given licenseCode, which may be empty, and each named licence file
		// is created empty beside it.
		FileUtils.writeStringToFile(new File("SFS2X/config/server.xml"), "<root><licenseCode>" + code + "</licenseCode></root>", "UTF-8");
		for (String name : licenceFiles)
			FileUtils.touch(new File("SFS2X/config/" + name));
		
		run(new PatchTask("plugin", "lib.jar", "lib/lib.jar", "plugin210.ConditionalLibDeployer"));
		return new File("SFS2X/lib/lib.jar").isFile();
	}
	
	@Test
	public void libDeployerCopiesWhenACodeIsUsedOrALicenceFileIsMissing() throws Exception
	{
		// A code with both licence files copies, an empty code with license.2x missing copies, and
		// an empty code with both files present does not copy.
		assertTrue(deploys("A1B2", "license.k", "license.2x"));
		clean();
		assertTrue(deploys("", "license.k"));
		clean();
		assertFalse(deploys("", "license.k", "license.2x"));
	}
	
	@Test
	public void websocketConfigSetsAdminPortAndWebsocket() throws Exception
	{
		// The plugin is given empty src and dst, so the file it edits is expected at this fixed
		// path.
		File cfg = new File("../SFS2X/config/server.xml");
		FileUtils.writeStringToFile(cfg, "<root><adminTcpPort>9933</adminTcpPort><isWSActive>false</isWSActive></root>", "UTF-8");
		
		run(new PatchTask("plugin", "", "", "plugin216.WebsocketConfig"));
		String xml = FileUtils.readFileToString(cfg, "UTF-8");
		assertTrue(xml.contains("<adminTcpPort>-1</adminTcpPort>"));
		assertTrue(xml.contains("<isWSActive>true</isWSActive>"));
	}
}

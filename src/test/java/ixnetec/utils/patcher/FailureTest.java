/*
 * Checks that three different task failures are each counted once and that the run still reaches
 * its closing summary line.
 */
package ixnetec.utils.patcher;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * In a JVM of its own, since the engine's error count carries over between runs
 */
public class FailureTest
{
	@Test
	public void failedTasksAreCountedAndTheRunGoesOn() throws Exception
	{
		List<String> log = PluginTest.run(new PatchTask("copyFile", "no-such-file", "x", ""),
				new PatchTask("copyAll", "no-such-folder", "x/", ""),
				new PatchTask("plugin", "", "", "no.such.Plugin"));
		// The summary must be the last stored line, with exactly the three failures counted.
		assertTrue(log.get(log.size() - 1).startsWith("[WARN] Patch installation FAILED: 3 error(s)"));
	}
}

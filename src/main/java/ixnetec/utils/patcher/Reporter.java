/*
 * Every line goes at once to memory, stdout and, if there is a window, the window, but reaches
 * patch.log only when store is called.
 */
package ixnetec.utils.patcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Records the lines of a run, shows them on the console and in the window, and stores them in patch.log
 */
public class Reporter
{
	private final List<String> lines = new ArrayList<String>();
	private final PatchWindow gui;
	
	public Reporter(PatchWindow gui)
	{
		this.gui = gui;
	}
	
	public void i(String msg)
	{
		add("INFO", msg);
	}
	
	public void w(String msg)
	{
		add("WARN", msg);
	}
	
	public void d(String msg)
	{
		add("DEBUG", msg);
	}
	
	private void add(String level, String msg)
	{
		// For example, w("disk full") yields "[WARN] disk full".
		String line = "[" + level + "] " + msg;
		lines.add(line);
		System.out.println(line);
		
		if (gui != null)
			gui.append(line);
	}
	
	/**
	 * Writes all the lines so far to patch.log in the working directory
	 */
	public void store()
	{
		try
		{
			// Writes the whole list each time, replacing any earlier patch.log, one entry per
			// line.
			FileUtils.writeLines(new File("patch.log"), lines);
		}
		catch (IOException e)
		{
			// An IOException is only reported on stderr and is not passed on to the caller.
			System.err.println("Could not store patch.log: " + e);
		}
	}
}

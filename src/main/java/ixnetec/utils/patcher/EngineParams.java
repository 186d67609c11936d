/*
 * Bundles the reporter, the task list and the optional window a run needs into one object for
 * IPatchEngine.apply.
 */
package ixnetec.utils.patcher;

import java.util.List;

/**
 * What PatchEngine.apply receives
 */
public class EngineParams
{
	public Reporter log;
	public List<PatchTask> tasks;
	
	/**
	 * Null where there is no window
	 */
	public PatchWindow gui;
	
	public EngineParams(Reporter log, List<PatchTask> tasks, PatchWindow gui)
	{
		this.log = log;
		this.tasks = tasks;
		this.gui = gui;
	}
}

/*
 * Contract a plugin class meets so a plugin task can run it with the engine and its task.
 */
package ixnetec.utils.patcher;

/**
 * A task's plugin class, loaded by name from the task's extra value
 */
public interface IPlugin
{
	public void execute(PatchEngine engine, PatchTask task) throws Exception;
}

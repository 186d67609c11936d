/*
 * Single entry point for running a patch, taking its parameters as an untyped Object.
 */
package ixnetec.utils.patcher;

/**
 * Runs a patch: params is the EngineParams of the run
 */
public interface IPatchEngine
{
	public void apply(Object params);
}

package com.aldato.data.db.command;

/**
 * Base of the database commands.
 */
public abstract class AbstractCommand {

	/**
	 * Runs the command.
	 */
	public abstract void execute() throws Exception;
}

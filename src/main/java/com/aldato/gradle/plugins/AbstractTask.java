package com.aldato.gradle.plugins;

import com.aldato.data.db.command.AbstractCommand;

import org.gradle.api.DefaultTask;
import org.gradle.api.Project;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.tasks.TaskAction;

/**
 * A task that creates a database command and runs it.
 *
 * @param <T> Command type
 * @param <E> Extension type
 */
public abstract class AbstractTask<T extends AbstractCommand, E> extends DefaultTask {

	protected final ObjectFactory objectFactory;

	private final E extension;

	public AbstractTask(ObjectFactory objectFactory) {
		this.objectFactory = objectFactory;
		this.extension = createExtension(getProject());
	}

	/**
	 * Called once as the task is created.
	 */
	protected abstract E createExtension(Project project);

	protected abstract T createCommand();

	/**
	 * Called with the new command before it runs.
	 */
	protected void beforeRun(T command) {
	}

	@TaskAction
	public void run() throws Exception {
		T command = createCommand();
		beforeRun(command);
		command.execute();
	}
}

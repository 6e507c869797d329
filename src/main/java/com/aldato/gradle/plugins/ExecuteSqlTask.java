package com.aldato.gradle.plugins;

import com.aldato.data.db.command.ExecuteSqlCommand;

import javax.inject.Inject;

import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Property;
import org.gradle.api.tasks.Input;
import org.gradle.work.DisableCachingByDefault;

/**
 * Executes the SQL statements of the selected source files.
 */
@DisableCachingByDefault
public abstract class ExecuteSqlTask extends AbstractSourceTask<ExecuteSqlCommand> {

	private final Property<String> url = objectFactory.property(String.class);

	@Inject
	public ExecuteSqlTask(ObjectFactory objectFactory) {
		super(objectFactory);
	}

	/**
	 * JDBC URL of the database, credentials included as the driver allows.
	 */
	@Input
	public Property<String> getUrl() {
		return url;
	}

	@Override
	protected ExecuteSqlCommand createCommand() {
		return new ExecuteSqlCommand(url.get());
	}
}

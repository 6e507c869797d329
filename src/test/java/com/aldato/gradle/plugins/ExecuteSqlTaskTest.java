/*
 * Tests ExecuteSqlTask against named in-memory H2 databases. Each test registers the task in a
 * fresh ProjectBuilder project over a temporary directory and writes files there. It then either
 * runs the task's actions or inspects the sources the task selects. Each test uses its own
 * database name, so tables from one test never meet another's.
 */
package com.aldato.gradle.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;

import org.gradle.api.Task;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExecuteSqlTaskTest {

	@TempDir
	File dir;

	private ExecuteSqlTask task(String database) {
		ExecuteSqlTask task = ProjectBuilder.builder().withProjectDir(dir).build().getTasks()
					.register("executeSql", ExecuteSqlTask.class).get();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the task's connection closes,
		// so the assertions can reopen it by the bare name.
		task.getUrl().set("jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1");
		return task;
	}

	private File write(String path, String text) throws IOException {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	/**
	 * Calls each registered action directly, with no Gradle build to schedule or skip the task.
	 */
	private static void run(Task task) {
		task.getActions().forEach(action -> action.execute(task));
	}

	@Test
	void executesTheSelectedFiles() throws Exception {
		// A directory is walked in no set order, so each file stands alone.
		write("sql/a.sql", "create table item(id int);\ninsert into item values (1);\n");
		write("sql/b.sql", "create table other(id int);\ninsert into other values (2);\n");
		write("sql/drop.sql", "drop table item;");
		ExecuteSqlTask task = task("job");
		task.source("sql").exclude("*drop*");
		run(task);
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:job");
					ResultSet rows = connection.createStatement()
								.executeQuery("select item.id + other.id from item, other")) {
			rows.next();
			// Only a.sql and b.sql run, so the join yields 1 + 2 = 3; had drop.sql run, the item
			// table would be gone.
			assertEquals(3, rows.getInt(1));
		}
	}

	@Test
	void setSourceDropsEarlierSourcesWhilePatternsStillApply() throws Exception {
		write("old/a.sql", "");
		File kept = write("new/b.sql", "");
		write("new/c.txt", "");
		write("new/d.sql", "");
		ExecuteSqlTask task = task("rules");
		task.source("old").include("*.sql");
		// setSource replaces the old directory, yet the earlier *.sql include still drops c.txt
		// and the later exclude drops d.sql, leaving only b.sql.
		task.setSource("new");
		task.exclude("d.sql");
		assertEquals(Set.of(kept), task.getSource().getFiles());
	}

	@Test
	void failingStatementFailsTheTask() throws Exception {
		write("sql/bad.sql", "insert into missing values (1);");
		ExecuteSqlTask task = task("failure");
		task.source("sql");
		Throwable failure = assertThrows(Exception.class, () -> run(task));
		// Walks to the innermost cause, since the SQLException may arrive wrapped.
		while (failure.getCause() != null) {
			failure = failure.getCause();
		}
		assertInstanceOf(SQLException.class, failure);
	}
}

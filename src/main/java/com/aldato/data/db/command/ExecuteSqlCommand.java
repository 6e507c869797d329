package com.aldato.data.db.command;

import com.aldato.data.db.command.properties.FilesProperty;
import com.aldato.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Executes the statements of its files, in the order given, on one JDBC connection.
 */
public class ExecuteSqlCommand extends AbstractCommand implements FilesProperty {

	private final String url;

	private List<File> files = CommonUtils.list();

	/**
	 * @param url JDBC URL, credentials included as the driver allows
	 */
	public ExecuteSqlCommand(String url) {
		this.url = url;
	}

	@Override
	public void setFiles(List<File> files) {
		this.files = files;
	}

	/**
	 * Statements are split on {@code ;}; blank ones are skipped. The first failing statement
	 * fails the command with the driver's error.
	 */
	@Override
	public void execute() throws IOException, SQLException {
		try (Connection connection = DriverManager.getConnection(url);
					Statement statement = connection.createStatement()) {
			for (File file : files) {
				for (String sql : Files.readString(file.toPath()).split(";")) {
					if (!sql.isBlank()) {
						statement.execute(sql);
					}
				}
			}
		}
	}
}

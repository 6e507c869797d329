package com.aldato.data.db.command.properties;

import java.io.File;
import java.util.List;

/**
 * A command that reads its statements from files.
 */
public interface FilesProperty {

	void setFiles(List<File> files);
}

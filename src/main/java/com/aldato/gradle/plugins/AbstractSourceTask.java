/*
 * Collects source files for a Gradle task, filters them through an include/exclude pattern set,
 * and hands the matching files to a command before it runs. Files build up in a configurable file
 * collection through source and setSource. The include, exclude and set methods all change one
 * shared pattern set, which getSource applies each time it is read. beforeRun calls filesInternal,
 * which walks getSource, and passes the list on only when the command implements FilesProperty and
 * at least one file matched.
 */
package com.aldato.gradle.plugins;

import com.aldato.data.db.command.AbstractCommand;
import com.aldato.data.db.command.properties.FilesProperty;
import com.aldato.util.CommonUtils;

import groovy.lang.Closure;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.gradle.api.Project;
import org.gradle.api.file.ConfigurableFileCollection;
import org.gradle.api.file.FileTree;
import org.gradle.api.file.FileTreeElement;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.specs.Spec;
import org.gradle.api.tasks.IgnoreEmptyDirectories;
import org.gradle.api.tasks.InputFiles;
import org.gradle.api.tasks.PathSensitive;
import org.gradle.api.tasks.PathSensitivity;
import org.gradle.api.tasks.SkipWhenEmpty;
import org.gradle.api.tasks.util.PatternFilterable;
import org.gradle.api.tasks.util.internal.PatternSetFactory;
import org.gradle.work.DisableCachingByDefault;

@DisableCachingByDefault
public abstract class AbstractSourceTask<T extends AbstractCommand>
			extends AbstractTask<T, Void> {

	@Inject
	public AbstractSourceTask(ObjectFactory objectFactory) {
		super(objectFactory);
	}

	@Inject
	protected abstract PatternSetFactory getPatternSetFactory();

	/**
	 * Instance initializers run in textual order after the super constructor returns, so this
	 * collection exists before the pattern set below is created.
	 */
	private ConfigurableFileCollection sourceFiles = getProject().getObjects()
				.fileCollection();

	private final PatternFilterable patternSet;

	{
		// The pattern set is final and shared, so every include and exclude call changes the same
		// object that getSource reads.
		patternSet = getPatternSetFactory().createPatternSet();
	}

	@org.gradle.api.tasks.Internal
	protected PatternFilterable getPatternSet() {
		return patternSet;
	}

	@Override
	protected Void createExtension(Project project) {
		// The extension type is Void, which has no instances, so null is the only possible return
		// value.
		return null;
	}

	/**
	 * SkipWhenEmpty lets Gradle skip the task when the filtered tree is empty. RELATIVE path
	 * sensitivity makes up-to-date checks compare paths relative to their roots.
	 */
	@InputFiles
	@org.gradle.api.tasks.Optional
	@SkipWhenEmpty
	@IgnoreEmptyDirectories
	@PathSensitive(PathSensitivity.RELATIVE)
	@org.gradle.internal.instrumentation.api.annotations.ToBeReplacedByLazyProperty
	public FileTree getSource() {
		// The patterns are applied on every call, so include or exclude calls made after setSource
		// still take effect.
		return sourceFiles.getAsFileTree().matching(patternSet);
	}

	/**
	 * Sets the source files containing command statements.
	 *
	 * @param source Source files
	 */
	public void setSource(FileTree source) {
		setSource((Object) source);
	}

	/**
	 * Sets the source files containing command statements.
	 *
	 * @param source Source files
	 */
	public void setSource(Object source) {
		// Replaces the whole collection, dropping earlier source() additions, while the patterns
		// are kept.
		this.sourceFiles = getProject().getObjects().fileCollection()
					.from(source);
	}

	/**
	 * Add source files
	 *
	 * @param sources paths or File instances
	 */
	public AbstractSourceTask<T> source(Object... sources) {
		// Appends to the current collection: source("a") followed by source("b") yields both.
		this.sourceFiles.from(sources);
		return this;
	}

	/**
	 * Include files containing command statements.
	 *
	 * @param includes Include files, support glob
	 */
	public AbstractSourceTask<T> include(String... includes) {
		patternSet.include(includes);
		return this;
	}

	public AbstractSourceTask<T> include(Iterable<String> includes) {
		patternSet.include(includes);
		return this;
	}

	public AbstractSourceTask<T> include(Spec<FileTreeElement> includeSpec) {
		patternSet.include(includeSpec);
		return this;
	}

	public AbstractSourceTask<T> include(Closure<?> includeSpec) {
		patternSet.include(includeSpec);
		return this;
	}

	/**
	 * Exclude files containing command statements.
	 *
	 * @param excludes Exclude files, support glob
	 */
	public AbstractSourceTask<T> exclude(String... excludes) {
		patternSet.exclude(excludes);
		return this;
	}

	public AbstractSourceTask<T> exclude(Iterable<String> excludes) {
		patternSet.exclude(excludes);
		return this;
	}

	public AbstractSourceTask<T> exclude(Spec<FileTreeElement> excludeSpec) {
		patternSet.exclude(excludeSpec);
		return this;
	}

	public AbstractSourceTask<T> exclude(Closure<?> excludeSpec) {
		patternSet.exclude(excludeSpec);
		return this;
	}

	@org.gradle.api.tasks.Internal
	@org.gradle.internal.instrumentation.api.annotations.ToBeReplacedByLazyProperty
	public Set<String> getIncludes() {
		return patternSet.getIncludes();
	}

	/**
	 * Replaces the existing include patterns rather than adding to them, unlike include.
	 */
	public AbstractSourceTask<T> setIncludes(Iterable<String> includes) {
		patternSet.setIncludes(includes);
		return this;
	}

	@org.gradle.api.tasks.Internal
	@org.gradle.internal.instrumentation.api.annotations.ToBeReplacedByLazyProperty
	public Set<String> getExcludes() {
		return patternSet.getExcludes();
	}

	public AbstractSourceTask<T> setExcludes(Iterable<String> excludes) {
		patternSet.setExcludes(excludes);
		return this;
	}

	@Override
	protected void beforeRun(T command) {
		// Commands that do not implement FilesProperty are left unchanged.
		if (command instanceof FilesProperty) {
			FilesProperty prop = (FilesProperty)command;
			List<File> files = filesInternal();
			// With no matches, setFiles is not called, so the command keeps any files it already
			// had.
			if (!files.isEmpty()) {
				prop.setFiles(files);
			}
		}
	}

	protected List<File> filesInternal() {
		FileTree filteredFiles = getSource();
		// The empty case returns an immutable shared list, so callers must not add to the result.
		if (!filteredFiles.isEmpty()) {
			List<File> files = CommonUtils.list();
			filteredFiles.forEach(file -> {
				files.add(file);
			});
			return files;
		}
		return Collections.emptyList();
	}

}

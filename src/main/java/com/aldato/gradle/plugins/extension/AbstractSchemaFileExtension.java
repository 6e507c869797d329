/*
 * Holds the JSON, YAML and TOML converters for schema-file extensions, on top of the database
 * settings from AbstractDbExtension. Each converter is a plain field behind a getter and setter,
 * so it stays null until its setter is called.
 */
package com.aldato.gradle.plugins.extension;

import com.aldato.gradle.plugins.properties.CsvEncodingTaskProperty;
import com.aldato.gradle.plugins.properties.JsonConverterTaskProperty;
import com.aldato.gradle.plugins.properties.TomlConverterTaskProperty;
import com.aldato.gradle.plugins.properties.YamlConverterTaskProperty;
import com.aldato.util.JsonConverter;
import com.aldato.util.TomlConverter;
import com.aldato.util.YamlConverter;

import javax.inject.Inject;

import org.gradle.api.Project;
import org.gradle.api.tasks.Internal;

public abstract class AbstractSchemaFileExtension extends AbstractDbExtension
		implements CsvEncodingTaskProperty, JsonConverterTaskProperty,
		TomlConverterTaskProperty, YamlConverterTaskProperty {

	/**
	 * Gradle's object factory calls this injected constructor for a concrete subclass and supplies
	 * the Project, which goes straight to the superclass.
	 */
	@Inject
	protected AbstractSchemaFileExtension(Project project) {
		super(project);
	}

	private JsonConverter jsonConverter;

	private YamlConverter yamlConverter;

	private TomlConverter tomlConverter;

	@Override
	@Internal
	public JsonConverter getJsonConverter() {
		return jsonConverter;
	}

	@Override
	public void setJsonConverter(JsonConverter jsonConverter) {
		this.jsonConverter = jsonConverter;
	}

	@Override
	@Internal
	public YamlConverter getYamlConverter() {
		return yamlConverter;
	}

	@Override
	public void setYamlConverter(YamlConverter yamlConverter) {
		this.yamlConverter = yamlConverter;
	}

	@Override
	@Internal
	public TomlConverter getTomlConverter() {
		return tomlConverter;
	}

	@Override
	public void setTomlConverter(TomlConverter tomlConverter) {
		this.tomlConverter = tomlConverter;
	}
}

/*
 * Declares a Boolean task input that Gradle tracks for up-to-date checks.
 */
package com.aldato.gradle.plugins.properties;

import org.gradle.api.provider.Property;
import org.gradle.api.tasks.Input;
import org.gradle.api.tasks.Optional;

public interface UseTableNameDirectoryTaskProperty {
    @Input
    @Optional
    Property<Boolean> getUseTableNameDirectory();
}

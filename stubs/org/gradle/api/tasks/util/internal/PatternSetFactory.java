// Stand-in for the Gradle service of this name that Gradle releases after 8.11.1 provide and
// 8.11.1 (the newest Gradle on Maven Central) lacks. Registered by PatternSetFactoryServices.
package org.gradle.api.tasks.util.internal;

import org.gradle.api.tasks.util.PatternSet;

public interface PatternSetFactory {

	PatternSet createPatternSet();
}

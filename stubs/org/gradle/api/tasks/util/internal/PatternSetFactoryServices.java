// Stand-in: registers PatternSetFactory as a Gradle global service, as later Gradle releases do.
package org.gradle.api.tasks.util.internal;

import org.gradle.api.tasks.util.PatternSet;
import org.gradle.internal.service.ServiceRegistration;
import org.gradle.internal.service.scopes.AbstractGradleModuleServices;

public class PatternSetFactoryServices extends AbstractGradleModuleServices {

	@Override
	public void registerGlobalServices(ServiceRegistration registration) {
		registration.add(PatternSetFactory.class, PatternSet::new);
	}
}

// Stand-in for the gradle command, which no registry here serves: builds a directory as a
// Gradle project with ProjectBuilder, applies its build.gradle and runs the named tasks.
package gradle;

import java.io.File;
import java.util.Map;

import org.gradle.api.Action;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.testfixtures.ProjectBuilder;

public class GradleCommand {

	/**
	 * @param args project directory, then task names
	 */
	public static void main(String[] args) {
		int status = 0;
		try {
			Project project = ProjectBuilder.builder().withProjectDir(new File(args[0]))
						.withGradleUserHomeDir(new File("target/gradle-user-home")).build();
			project.apply(Map.of("from", "build.gradle"));
			for (int i = 1; i < args.length; i++) {
				Task task = project.getTasks().getByName(args[i]);
				System.out.println("> Task :" + args[i]);
				if (task.getInputs().getHasSourceFiles()
							&& task.getInputs().getSourceFiles().isEmpty()) {
					System.out.println("Skipped: no source files");
					continue;
				}
				for (Action<? super Task> action : task.getActions()) {
					action.execute(task);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 1;
		}
		// Gradle's worker threads are no daemons; the JVM would stay up without this.
		System.exit(status);
	}
}

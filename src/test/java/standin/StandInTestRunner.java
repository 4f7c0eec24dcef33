/*
 * Configures each test's Robolectric class loader so that the standin package and org.apache.http.
 * are loaded from the parent loader instead of being acquired and instrumented inside every
 * sandbox.
 */
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the ad-server stand-in loaded once for all test classes (outside the sandboxes), and
 * org.apache.http taken whole from httpclient (android-all's few classes of it break HTTPS there).
 */
public class StandInTestRunner extends RobolectricTestRunner {
	public StandInTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Builds on the default configuration, so Robolectric's own exclusions stay and only these
		// two packages are added.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("standin").doNotAcquirePackage("org.apache.http.").build();
	}
}

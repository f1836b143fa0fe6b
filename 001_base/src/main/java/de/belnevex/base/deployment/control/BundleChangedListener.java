/*
 * Callback for being told that the bundles under a directory have changed.
 */
package de.belnevex.base.deployment.control;

import java.io.File;

public interface BundleChangedListener {

	void bundleChanged(File bundle);

}

/*
 * Future that also reports an Integer progress and lets its result be set.
 */
package de.belnevex.base.util.concurrent;

import java.util.concurrent.Future;

public interface FutureWithProgress<V> extends Future<V> {

	Integer getProgress();
	
	void setResult(V result);

}

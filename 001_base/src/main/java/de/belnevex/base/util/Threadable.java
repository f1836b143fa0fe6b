/*
 * Declares two parameterless callbacks, doInThread and doInThreadUntilStop, for implementers to
 * supply.
 */
package de.belnevex.base.util;

public interface Threadable
{
	public void doInThread();
	public void doInThreadUntilStop();
}

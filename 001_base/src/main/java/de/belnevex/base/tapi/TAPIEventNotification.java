/*
 * Listener interface for telephony call events; its nested LineCallOrigin enum records where a
 * call came from and is stored in every Call.
 */
package de.belnevex.base.tapi;

public interface TAPIEventNotification {

	static enum LineCallOrigin{
		LINECALLORIGIN_CONFERENCE,
		LINECALLORIGIN_EXTERNAL,
		LINECALLORIGIN_INBOUND,
		LINECALLORIGIN_INTERNAL,
		LINECALLORIGIN_OUTBOUND,
		LINECALLORIGIN_UNAVAIL,

		LINECALLORIGIN_UNKNOWN,

		}
	/**
	 * Meldet einen Anruf, der sich im Status Inprogress befindet.
	 * @param call
	 *          der betroffene Anruf
	 */
	public void inprogress(Call call);

	void incommingCall(Call incommingcall);
}

/*
 * Callback interface for changes to a Call; each method receives the affected call.
 */
package de.belnevex.base.tapi;

public interface CallChangeListener {
	public void connected(Call call, boolean bCMC);
	public void disconnected(Call call, boolean owner, boolean bCMC);
	public void held(Call call);
	public void conferenced(Call call);
	public void isConferenceOwner(Call call);
	public void updateCallInfos(Call call);
}

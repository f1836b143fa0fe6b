/*
 * Holds one telephone call: the numbers and names of both parties, direction flags, status,
 * origin, control ID, connection times and owner line addresses, plus listeners for changes.
 * toString writes a subset of these as one ';'-separated line, which the String constructor parses
 * back in the same order. Names, display address, disconnect cause, owner flag and listeners are
 * not part of that line.
 */
package de.belnevex.base.tapi;

import de.belnevex.base.util.StringUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

public class Call implements Serializable {
	private static final long serialVersionUID = -5022027402742061898L;

	public static enum STATUS {
		PROGRESS,
		INCOMMING,
		CONNECTED,
		DISCONNECTED,

		HELD,
		HELDTRANSFER,
		CONFERENCED,
		CONFERENCEOWNER,

		RINGBACK,
		PROCEEDING

	}

	public static enum DISCONNECT_ART {
		CEC_NONE,	/*	Default	*/
        CEC_DISCONNECT_NORMAL,
        CEC_DISCONNECT_BUSY,
        CEC_DISCONNECT_BADADDRESS,
        CEC_DISCONNECT_NOANSWER,
        CEC_DISCONNECT_CANCELLED,
        CEC_DISCONNECT_REJECTED,
        CEC_DISCONNECT_FAILED,
        CEC_DISCONNECT_BLOCKED,
	}

	/**
	 * The first separates the fields of the text form; the second separates owner addresses inside
	 * its last field.
	 */
	private static String SEPERATOR_STD = ";";
	private static String SEPERATOR_OWNER = "&";

	private String callerIdNumber;
	private String calledIdNumber;
	/**
	 * Set once by either constructor and package-visible, so classes in this package can read it
	 * directly.
	 */
	final long callControlID;

	private String callerIdName;
	private String calledIdName;

	private String displayableAddress;

	private STATUS status = null;
	/**
	 * Stays CEC_NONE until a disconnect cause is set.
	 */
	private DISCONNECT_ART disconnect_art = Call.DISCONNECT_ART.CEC_NONE;

	/**
	 * Starts as true with both constructors.
	 */
	private boolean isOwner = true;
	private boolean ausgehend;
	private boolean intern;
	private boolean verbunden;
	private String companyPhone;
	private List<String> lineOwnerAddressList;
	private long connectionTime;
	private long disconnectionTime;
	/**
	 * Marked transient, so Java serialization does not write the registered listeners.
	 */
	transient List<CallChangeListener> listeners = new LinkedList<CallChangeListener>();

	private final TAPIEventNotification.LineCallOrigin callOrigin;

	public Call(String callerIdName, String callerIdNumber, String calledIdName, String calledIdNumber, String displayableAddress, TAPIEventNotification.LineCallOrigin callOrigin, long ccid) {

		this.callerIdNumber = callerIdNumber;
		this.calledIdNumber = calledIdNumber;
		this.callControlID = ccid ;
		this.callOrigin = callOrigin;

		this.callerIdName = callerIdName;
		this.calledIdName = calledIdName;
		this.displayableAddress = displayableAddress;

		lineOwnerAddressList = new LinkedList<String>();
	}

	/**
	 * Reads the twelve fields in the order toString writes them. Too few fields throw
	 * ArrayIndexOutOfBoundsException, an unknown enum name throws IllegalArgumentException, and a
	 * bad number throws NumberFormatException. Names, display address and disconnect cause are not
	 * read here.
	 */
	public Call(String string) throws ParseException {
		// -1 behält leere Felder am Ende, z.B. eine leere Besitzerliste
		String[] split = string.split(SEPERATOR_STD, -1);
        int i = 0;
        calledIdNumber = split[i++];
		callerIdNumber = split[i++];
		ausgehend = Boolean.parseBoolean(split[i++]);
        intern = Boolean.parseBoolean(split[i++]);
        verbunden = Boolean.parseBoolean(split[i++]);
        companyPhone = split[i++];
        status = STATUS.valueOf(split[i++]);
		callOrigin = TAPIEventNotification.LineCallOrigin.valueOf(split[i++]);
		callControlID = Long.parseLong(split[i++]);
		connectionTime = Long.parseLong(split[i++]);
		disconnectionTime = Long.parseLong(split[i++]);

		// Owner addresses arrive as "11&12&"; split drops the trailing empty part, and the check
		// below skips blank entries. That example yields [11, 12], and an empty field yields an
		// empty list.
		String[] owner = split[i++].split(SEPERATOR_OWNER);
		lineOwnerAddressList = new LinkedList<String>();
		for(final String ownerAddress : owner) {
			if(!ownerAddress.equals("") && !ownerAddress.trim().isEmpty()) {
				lineOwnerAddressList.add(ownerAddress);
			}
		}
	}

	public String getCallerIdNumber() {
		return callerIdNumber;
	}
	public String getCalledIdNumber() {
		return calledIdNumber;
	}
	public long getCallControlID() {
		return callControlID;
	}

	public boolean addListener(final CallChangeListener listener) {
		return listeners.add(listener);
	}

	public boolean removeListener(final CallChangeListener listener) {
		return listeners.remove(listener);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<CallChangeListener> getListeners() {
		return listeners;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		listeners = new LinkedList<CallChangeListener>();
	}

	public TAPIEventNotification.LineCallOrigin getCallOrigin() {
		return callOrigin;
	}

	public Call.STATUS getStatus() {
		return status;
	}

	public void setStatus(Call.STATUS status) {
		this.status = status;
	}

	public Call.DISCONNECT_ART getDisconnect_art() {
		return disconnect_art;
	}

	public void setDisconnect_art(Call.DISCONNECT_ART disconnectCause) {
		this.disconnect_art = disconnectCause;
	}

	public String getCallerIdName() {
		return callerIdName;
	}

	public void setCallerIdName(String callerIdName) {
		this.callerIdName = callerIdName;
	}

	public String getCalledIdName() {
		return calledIdName;
	}

	public void setCalledName(String calledName) {
		this.calledIdName = calledName;
	}

	public String getDisplayableAddress() {
		return displayableAddress;
	}

	public void setDisplayableAddress(String displayableAddress) {
		this.displayableAddress = displayableAddress;
	}

	/**
	 * Falls back to the number only when the name is null or empty; a name of only spaces is still
	 * returned.
	 */
	public String getCalledNameOrNumber() {
		if(getCalledIdName()==null || getCalledIdName().equals("")) {
			return getCalledIdNumber();
		}else{
			return getCalledIdName();
		}
	}

	protected void setAllNamesAndNummbers(String callerIdName, String callerIdNumber,String calledIdName, String calledIdNumber,String displayableaddress) {
		// Fills only fields that are currently empty or blank and keeps any field that already has
		// a value. For example, callerIdNumber "" with argument "123" becomes "123", while an
		// existing "456" stays "456".
		if(this.callerIdNumber.equals("") || this.callerIdNumber.trim().isEmpty()) {
			this.callerIdNumber=callerIdNumber;
		}
		if(this.calledIdNumber.equals("") || this.calledIdNumber.trim().isEmpty()) {
			this.calledIdNumber=calledIdNumber;
		}
		if(this.callerIdName == null || this.callerIdName.equals("") || this.callerIdName.trim().isEmpty()){
			this.callerIdName=callerIdName;
		}

		if(this.calledIdName == null || this.calledIdName.equals("") || this.calledIdName.trim().isEmpty()){
			this.calledIdName =calledIdName ;
		}
		if(displayableAddress == null || displayableAddress.equals("") || displayableAddress.trim().isEmpty()) {
			displayableAddress=displayableaddress;
		}
	}

	public String getCallerNameOrNumber(){
		if(getCallerIdName()==null || getCallerIdName().equals("")) {
			return getCallerIdNumber();
		}else{
			return getCallerIdName();
		}
	}

	public boolean isOwner() {
		return isOwner;
	}
	public void setOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}

	public void setCallerIdNumber(String callerIdNumber) {
		this.callerIdNumber = callerIdNumber;
	}

	public void setCalledIdNumber(String calledIdNumber) {
		this.calledIdNumber = calledIdNumber;
	}

	public void setCalledIdName(String calledIdName) {
		this.calledIdName = calledIdName;
	}

	public void setAusgehend(Boolean bAusgehend) {
		this.ausgehend = bAusgehend;
	}

	public void setIntern(Boolean bIntern) {
		this.intern = bIntern;
	}

	public void setVerbunden(Boolean bVerbunden) {
		this.verbunden = bVerbunden;
	}

	public void setCompanyPhone(String companyPhone) {
		// The stored value is the result of StringUtils.vanity, not the argument as passed.
		this.companyPhone = StringUtils.vanity(companyPhone);
	}

	/**
	 * Stores the given list itself, and the getter returns that same list, so changes from either
	 * side are shared.
	 */
	public void setLineOwnerAddressList(List<String> lineOwnerAddressList) {
		this.lineOwnerAddressList = lineOwnerAddressList;
	}

	public void setConnectionTime(long connectionTime) {
		this.connectionTime = connectionTime;
	}

	public void setDisconnectionTime(long disconnectionTime) {
		this.disconnectionTime = disconnectionTime;
	}

	public boolean isAusgehend() {
		return ausgehend;
	}

	public boolean isIntern() {
		return intern;
	}

	public boolean isVerbunden() {
		return verbunden;
	}

	public String getCompanyPhone() {
		return companyPhone;
	}

	public List<String> getLineOwnerAddressList() {
		return lineOwnerAddressList;
	}

	public long getConnectionTime() {
		return connectionTime;
	}

	public long getDisconnectionTime() {
		return disconnectionTime;
	}

	@Override
	public String toString() {
		String ownerStr = "";
		// Blank addresses are skipped, and each kept address is followed by '&', matching what the
		// String constructor filters out.
		for(final String ownerAddress : lineOwnerAddressList) {
			if(!ownerAddress.equals("") && !ownerAddress.trim().isEmpty()) {
				ownerStr+=ownerAddress+SEPERATOR_OWNER;
			}

		}
		StringBuffer sb = new StringBuffer();
		// This field order must match the read order in Call(String); status and origin are
		// written by their enum names.
		sb.append(calledIdNumber).append(SEPERATOR_STD)
		.append(callerIdNumber).append(SEPERATOR_STD)
		.append(ausgehend).append(SEPERATOR_STD)
		.append(intern).append(SEPERATOR_STD)
		.append(verbunden).append(SEPERATOR_STD)
		.append(companyPhone).append(SEPERATOR_STD)
		.append(status).append(SEPERATOR_STD)
		.append(callOrigin).append(SEPERATOR_STD)
		.append(callControlID).append(SEPERATOR_STD)
		.append(connectionTime).append(SEPERATOR_STD)
		.append(disconnectionTime).append(SEPERATOR_STD)
		.append(ownerStr);
	return sb.toString();
	}

}

/*
 * One received mail as Outlook.getMail copies it from the selected mail item: sender name,
 * subject, body and receive time.
 */
package de.belnevex.base.pim;

import de.belnevex.base.util.DateUtil;

public class Mail {
	private String senderName;
	private String subject;
	private String body;
	private DateUtil receivedTime;

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public DateUtil getReceivedTime() {
		return receivedTime;
	}

	public void setReceivedTime(DateUtil receivedTime) {
		this.receivedTime = receivedTime;
	}
}

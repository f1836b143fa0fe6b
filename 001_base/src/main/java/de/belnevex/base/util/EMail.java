/*
 * Sends one plain-text or multipart e-mail over SMTP with JavaMail, configured through the bean
 * setters. Every send overload stores the recipients, subject, text and attachment paths in the
 * instance fields and then calls the no-argument send(). That method builds the properties,
 * session and MimeMessage and hands the message to an SMTP transport. Because the fields are
 * shared, each call overwrites what earlier calls or setters left. The outcome is reported only as
 * a boolean; failures are logged, not thrown.
 */
package de.belnevex.base.util;

import java.util.Collection;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EMail {

	private static final Logger log = LoggerFactory.getLogger(EMail.class);

	/**
	 * Credentials are used only when both username and password are non-null; the same test
	 * switches on mail.smtp.auth and chooses the authenticated connect.
	 */
	private String username = null;
	private String password = null;
	private String smtphost = "localhost";
	private long smtpport = 25;
	private String from = null;
	private String to = null;
	private String cc = null;
	private String bcc = null;
	private String betreff = null;
	private String text = null;
	private Collection<String> anhang;
	/**
	 * Set to true by sendTestEMail and never reset here, so later sends on the same instance keep
	 * JavaMail debug output on.
	 */
	private boolean debug;
	private boolean startTlsEnable = true;

	public boolean send(final String text) {
		// The shorter overloads keep the recipients, subject and attachments set through the setters.
		return send(to, cc, bcc, betreff, text, anhang);
	}

	public boolean send(final String betreff, final String text) {
		return send(to, cc, bcc, betreff, text, anhang);
	}

	public boolean send(final String to, final String betreff, final String text) {
		return send(to, null, null, betreff, text, null);
	}

	public boolean send(final String to, final String cc, final String betreff, final String text) {
		return send(to, cc, null, betreff, text, null);
	}

	public boolean send(final String to, final String cc, final String bcc, final String betreff, final String text) {
		return send(to, cc, bcc, betreff, text, null);
	}

	public boolean send(final String to, final String betreff, final String text, final Collection<String> anhang) {
		return send(to, null, null, betreff, text, anhang);
	}

	public boolean send(final String to, final String cc, final String betreff, final String text, final Collection<String> anhang) {
		return send(to, cc, null, betreff, text, anhang);
	}

	public boolean send(final String to, final String cc, final String bcc, final String betreff, final String text, final Collection<String> anhang) {
		this.to = to;
		this.cc = cc;
		this.bcc = bcc;
		this.text = text;
		this.betreff = betreff;
		this.anhang = anhang;
		return send();
	}

	/**
	 * Same as the six-argument send, but it also turns on mail.debug for this send and every later
	 * send on this instance.
	 */
	public boolean sendTestEMail(final String to, final String cc, final String bcc, final String betreff, final String text, final Collection<String> anhang) {
		this.to = to;
		this.cc = cc;
		this.bcc = bcc;
		this.text = text;
		this.betreff = betreff;
		this.anhang = anhang;
		this.debug = true;
		return send();
	}

	@SuppressWarnings("unused")
	public boolean send() {
		boolean ret = true;

		Properties props = new Properties();

		props.put("mail.debug", Boolean.toString(debug));
		if (username != null && password != null)
			props.put("mail.smtp.auth", "true");

		props.put("mail.smtp.host", smtphost);
		// Properties values are text, so the long port is concatenated into a string, e.g. 25
		// becomes "25".
		props.put("mail.smtp.port", "" + smtpport);
		props.put("mail.smtp.starttls.enable", "" + isStartTlsEnable());

		Transport transport;

		// A new session is created from these properties on every call.
		Session session = Session.getInstance(props);

		final MimeMessage message = new MimeMessage(session);
		try {
			message.setFrom(new InternetAddress(from));

			final String encoding = "8bit"; /* Wert kann: 7bit, 8bit, binary, quoted-printable, base64 */
			final String charset = "utf-8"; /* Wert kann: us-ascii, iso-8859-1, utf-8 */
			// The TO list is always set from to; cc and bcc are added only when non-null. parse
			// accepts a comma-separated address list.
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			if (cc != null)
				message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
			if (bcc != null)
				message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc));
			// A null subject is replaced by an empty string and the field keeps that value, so
			// getBetreff returns "" afterwards.
			if (betreff == null)
				betreff = "";
			message.setSubject(betreff, charset);
			message.setHeader("Content-Transfer-Encoding", encoding);
			// Without attachments the message is a single text part. A non-null collection, even
			// an empty one, makes it multipart with the text as the first part.
			if (anhang == null)
				message.setText(text, charset);
			else {
				Multipart mp = new MimeMultipart();
				MimeBodyPart mbp = new MimeBodyPart();
				mbp.setText(text, charset);
				mp.addBodyPart(mbp);
				for (String datei : anhang) {
					mbp = new MimeBodyPart();

					try {
						// Each path is wrapped in a FileDataSource and the attachment is named
						// after its file name. The file is opened once here, so a failure for one
						// path is logged, and only that file is left out.
						FileDataSource fds = new FileDataSource(datei);
						fds.getInputStream().close();
						mbp.setDataHandler(new DataHandler(fds));
						mbp.setFileName(fds.getName());
						mp.addBodyPart(mbp);
					}
					catch (Exception e) {
						log.error("Datei konnte wohl nicht angehängt werden...", e);
					}
				}
				message.setContent(mp);
			}
			// saveChanges updates the message headers before the message is sent.
			message.saveChanges();
		}

		catch (AddressException e) {
			// Any AddressException, MessagingException or NullPointerException while the message
			// is built is logged and sets ret to false, which skips the transport step below.
			log.error("Adress Exception", e);
			ret = false;
		}
		catch (MessagingException e) {
			log.error("Messaging Exception", e);
			ret = false;
		}
		catch (NullPointerException e) {
			log.error("Null Pointer Exception", e);
			ret = false;
		}

		if (ret) {
			transport = null;
			try {
				transport = session.getTransport("smtp");
				try {
					// The same username-and-password test as for mail.smtp.auth decides between an
					// authenticated and a plain connect.
					if (username != null && password != null)
						transport.connect(username, password);
					else
						transport.connect();
					try {

						// getAllRecipients gathers the TO, CC and BCC addresses set above.
						transport.sendMessage(message, message.getAllRecipients());
					}
					catch (MessagingException e) {
						log.error("Messaging Exception", e);
						ret = false;
					}
					// close is reached whether or not sendMessage failed, since that failure is
					// caught just above.
					transport.close();
				}
				catch (MessagingException e) {
					log.error("Messaging Exception", e);
					ret = false;
				}
			}
			catch (NoSuchProviderException e) {
				log.error("No Such Provider Exception", e);
				ret = false;
			}
		}
		// True only if the message was built, the connection was made and the message was sent
		// without any caught exception.
		return ret;
	}

	public String getBetreff() {
		return betreff;
	}

	public void setBetreff(String betreff) {
		this.betreff = betreff;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSmtphost() {
		return smtphost;
	}

	public void setSmtphost(String smtphost) {
		this.smtphost = smtphost;
	}

	public long getSmtpport() {
		return smtpport;
	}

	public void setSmtpport(long smtpport) {
		this.smtpport = smtpport;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Collection<String> getAnhang() {
		return anhang;
	}

	public void setAnhang(Collection<String> anhang) {
		this.anhang = anhang;
	}

	public boolean isStartTlsEnable() {
		return startTlsEnable;
	}

	public void setStartTlsEnable(boolean startTlsEnable) {
		this.startTlsEnable = startTlsEnable;
	}

	public static void main(String[] args) {

		// Sample run: sends a subject and body containing umlauts through an authenticated SMTP
		// server on localhost, relying on the utf-8 charset set in send().
		EMail mail = new EMail();
		mail.setSmtphost("localhost");
		mail.setSmtpport(25L);
		mail.setUsername("mail-user");
		mail.setPassword("<password>");
		mail.setFrom("sender@mail.example");
		mail.send("recipient@mail.example", null, null, "Betreff ÄÖÜß", "Nachricht ÄÖÜß", null);
	}

}

/*
 * Drives the Outlook application over COM through the Jacob bridge. openEmailClient fills a new
 * mail item and displays it for the user to finish. getMail copies sender, subject, body and
 * receive time of the single mail selected in the active explorer into a Mail. toMilliseconds
 * turns the COM date double into Java epoch milliseconds for DateUtil. Of the int constants, only
 * olMailItem is passed to a COM call here.
 */
package de.belnevex.base.pim;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.util.DateUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

public class Outlook
{
	static final int olFolderDeletedItems = 3;
	static final int olFolderOutbox = 4;
	static final int olFolderSentMail = 5;
	static final int olFolderInbox = 6;
	static final int olFolderCalendar = 9;
	static final int olFolderContacts = 10;
	static final int olFolderJournal = 11;
	static final int olFolderNotes = 12;
	static final int olFolderTasks = 13;
	static final int olFolderDrafts = 16;
	static final int olPublicFoldersAllPublicFolders = 18;
	static final int olFolderConflicts = 19;
	static final int olFolderSyncIssues = 20;
	static final int olFolderLocalFailures = 21;
	static final int olFolderServerFailures = 22;
	static final int olFolderJunk = 23;
	static final int olFolderRssFeeds = 25;
	static final int olFolderToDo = 28;
	static final int olFolderManagedEmail = 29;
	static final int olFolderSuggestedContacts = 30;

	static final int olMailItem = 0;
    static final int olAppointmentItem = 1;
    static final int olContactItem = 2;
    static final int olTaskItem = 3;
    static final int olJournalItem = 4;
    static final int olNoteItem = 5;
    static final int olPostItem = 6;
    static final int olDistributionListItem = 7;
    static final int olMobileItemSMS = 8;
    static final int olMobileItemMMS = 9;

    static final int olDoc = 4;
    static final int olHTML = 5;
    static final int olICal = 8;
    static final int olMHTML = 10;
    static final int olMSG = 3;
    static final int olMSGUnicode = 9;
    static final int olRTF = 1;
    static final int olTemplate = 2;
    static final int olTXT = 0;
    static final int olVCal = 7;
    static final int olVCard = 6;

	public boolean openEmailClient(Set<String> an, String betreff, Set<File> attachments, String inhalt) {
		if (attachments == null) {
			attachments = new HashSet<File>();
		}

		//
		//Outlook oeffnen
		//
		ActiveXComponent outlook = new ActiveXComponent("Outlook.Application");
		// CreateItem with olMailItem returns a new, unsaved mail item as a Dispatch.
		Dispatch mailItem = Dispatch.call(outlook, "CreateItem", new Object[]{olMailItem}).toDispatch();

		if(betreff != null) {
			Dispatch.put(mailItem, "Subject", betreff);
		}

		if(an != null && !an.isEmpty()) {
			// Recipients are joined as "a; b; " with a trailing separator, in the set's iteration
			// order.
			String empfaenger = "";
			for(String string : an) {
				empfaenger += string + "; ";
			}

			Dispatch.put(mailItem, "To", empfaenger);
		}

		if(inhalt != null) { Dispatch.put(mailItem, "Body", inhalt); }

		//
		//Anhaenge
		//
		Dispatch anhaenge = Dispatch.get(mailItem,"attachments").toDispatch();
		for(File file : attachments) {
			// Each file is added by absolute path through the item's attachments collection.
			Dispatch.call(anhaenge, "Add",new Object[]{file.getAbsolutePath()});
		}

		//
		//Fenster oeffnen
		//
		Dispatch.call(mailItem, "display");

		// Always returns true once the item has been displayed.
		return true;
	}

	public static Mail getMail() {
		ActiveXComponent outlook = new ActiveXComponent("Outlook.Application");
		Dispatch explorer = Dispatch.get(outlook, "ActiveExplorer").toDispatch();

		Dispatch selection = Dispatch.get(explorer, "Selection").toDispatch();
		// With zero or several selected items the method returns null instead of picking one.
		int count = Dispatch.get(selection, "Count").getInt();

		// Es wird nur gearbeitet, wenn genau eine Mail ausgewählt ist !
		if(count == 1) {
			Mail mail = new Mail();
			// The COM collection is 1-based, so Item(1) is the one selected mail.
			Dispatch mailItem = Dispatch.call(selection, "Item", new Object[]{new Variant(1)}).toDispatch();
			mail.setSenderName(Dispatch.get(mailItem, "SenderName").getString());
			mail.setSubject(Dispatch.get(mailItem, "Subject").getString());
			mail.setBody(Dispatch.get(mailItem, "Body").getString());
			// ReceivedTime arrives as a COM date double and is converted by toMilliseconds.
			double date = Dispatch.get(mailItem, "ReceivedTime").getDate();

			DateUtil receivedTime = new DateUtil(toMilliseconds(date));
			mail.setReceivedTime(receivedTime);

			return mail;
		}
		else {
			return null;
		}
	}

	public static long toMilliseconds(double vbTimestamp) {
	    long result = 0;

	    long vbZeroTime = new GregorianCalendar(1899, Calendar.DECEMBER, 30).getTimeInMillis();
	    long oneDay =             86400000L;

	    // The double passes through its string form, so BigDecimal holds e.g. 2.5 as written
	    // rather than the double's full binary expansion; longValue truncates toward zero to give
	    // whole days, and tp keeps the fraction.
	    BigDecimal bd = new BigDecimal(vbTimestamp+"");
	    long dayCount = bd.longValue();
	    BigDecimal tp = bd.subtract(new BigDecimal(dayCount+""));

	    // Whole days are added to vbZeroTime, and the time fields are then zeroed, snapping the
	    // result to midnight in the default time zone.
	    long date = vbZeroTime+dayCount*oneDay;
	    GregorianCalendar dateCal = new GregorianCalendar();
	    dateCal.setTimeInMillis(date);
	    dateCal.set(Calendar.HOUR, 0);
	    dateCal.set(Calendar.HOUR_OF_DAY, 0);
	    dateCal.set(Calendar.MINUTE, 0);
	    dateCal.set(Calendar.SECOND, 0);
	    dateCal.set(Calendar.MILLISECOND, 0);

	    date = dateCal.getTimeInMillis();

	    // The fraction scales one day: for 2.5, dayCount is 2 and tp is 0.5, so the result is
	    // midnight of day 2 plus 43,200,000 ms, which is noon.
	    long time = (long)(oneDay*tp.doubleValue());

	    result = date+time;
	    return result;
	}

}

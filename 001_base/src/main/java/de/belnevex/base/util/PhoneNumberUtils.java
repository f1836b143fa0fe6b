/*
 * Splits a phone number into country code, area code, number and extension using libphonenumber's
 * international formatting. parsePhoneNumber parses the input, formats it internationally and
 * picks the parts by counting space- or dash-separated tokens. Outside country code 1, the tail
 * goes to extractAndSetNummerAndDurchwahl, which looks for the extension in the caller's original
 * text. Parts that cannot be found are absent from the returned map.
 */
package de.belnevex.base.util;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhoneNumberUtils {

	private static final Logger log = LoggerFactory.getLogger(PhoneNumberUtils.class);
	
	public enum PhoneNumberPart {
		LAENDERVORWAHL,
		ORTSVORWAHL,
		NUMMER,
		DURCHWAHL
	}

	public static Map<PhoneNumberPart, String> parsePhoneNumber(final String formatedPhoneNumber, final String countryCode) {
		final Map<PhoneNumberPart, String> phoneNumber = new HashMap<PhoneNumberUtils.PhoneNumberPart, String>();

		PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
		try {
			Phonenumber.PhoneNumber pn = null;
			try {
				// If parsing with the given region throws, the number is parsed again as German.
				// If that also fails, the outer catch logs a warning and returns the map as it
				// stands, which is empty at that point.
				pn = phoneNumberUtil.parse(formatedPhoneNumber, countryCode);
			} catch (Exception e) {
				pn = phoneNumberUtil.parse(formatedPhoneNumber, "DE");
			}

			phoneNumber.put(PhoneNumberPart.LAENDERVORWAHL, String.valueOf(pn.getCountryCode()));

			final String internationalNumberFormat = phoneNumberUtil.format(pn, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
			// For country code 1 the second space token is split on dashes: "650-253-0000" gives
			// area 650 and number 2530000, and a fourth piece becomes the extension.
			if (pn.getCountryCode() == 1) {
				final String[] splittedZone1PhoneNumber = internationalNumberFormat.split(" ")[1].split("-");
				if (splittedZone1PhoneNumber.length == 2) {
					phoneNumber.put(PhoneNumberPart.ORTSVORWAHL, splittedZone1PhoneNumber[0]);
					phoneNumber.put(PhoneNumberPart.NUMMER, splittedZone1PhoneNumber[1]);
				} else if (splittedZone1PhoneNumber.length == 3) {
					phoneNumber.put(PhoneNumberPart.ORTSVORWAHL, splittedZone1PhoneNumber[0]);
					phoneNumber.put(PhoneNumberPart.NUMMER, splittedZone1PhoneNumber[1] + splittedZone1PhoneNumber[2]);
				} else if (splittedZone1PhoneNumber.length == 4) {
					phoneNumber.put(PhoneNumberPart.ORTSVORWAHL, splittedZone1PhoneNumber[0]);
					phoneNumber.put(PhoneNumberPart.NUMMER, splittedZone1PhoneNumber[1] + splittedZone1PhoneNumber[2]);
					phoneNumber.put(PhoneNumberPart.DURCHWAHL, splittedZone1PhoneNumber[3]);
				}
			} else {
				// Token 0 is the +country prefix. With three to five tokens, token 1 is the area
				// code and the remaining tokens, rejoined with spaces, are the number text. Two
				// tokens carry no area code, and any other count puts token 0 into NUMMER.
				final String[] splittedInternationalPhoneNumber = internationalNumberFormat.split(" ");
				if (splittedInternationalPhoneNumber.length == 2) {
					extractAndSetNummerAndDurchwahl(formatedPhoneNumber, phoneNumber,
							splittedInternationalPhoneNumber[1]);
				} else if (splittedInternationalPhoneNumber.length == 3) {
					phoneNumber.put(PhoneNumberPart.ORTSVORWAHL, splittedInternationalPhoneNumber[1]);
					extractAndSetNummerAndDurchwahl(formatedPhoneNumber, phoneNumber,
							splittedInternationalPhoneNumber[2]);
				} else if (splittedInternationalPhoneNumber.length == 4) {
					phoneNumber.put(PhoneNumberPart.ORTSVORWAHL, splittedInternationalPhoneNumber[1]);
					extractAndSetNummerAndDurchwahl(formatedPhoneNumber, phoneNumber,
							splittedInternationalPhoneNumber[2] + " " + splittedInternationalPhoneNumber[3]);
				} else if (splittedInternationalPhoneNumber.length == 5) {
					phoneNumber.put(PhoneNumberPart.ORTSVORWAHL, splittedInternationalPhoneNumber[1]);
					extractAndSetNummerAndDurchwahl(formatedPhoneNumber, phoneNumber,
							splittedInternationalPhoneNumber[2] + " " + splittedInternationalPhoneNumber[3] + " " + splittedInternationalPhoneNumber[4]);
				} else {
					phoneNumber.put(PhoneNumberPart.NUMMER, splittedInternationalPhoneNumber[0]);
				}
			}
		} catch (Exception e) {
			log.warn("Unknown phone number format!", e);
		}
		return phoneNumber;
	}

	private static void extractAndSetNummerAndDurchwahl(final String formatedPhoneNumber,
			final Map<PhoneNumberPart, String> phoneNumber, final String nummerWithDurchwahl) {
		// The extension is taken from the original input after its last dash, not from the
		// formatted number: input "030 1234-56" with number text "1234 56" gives DURCHWAHL 56 and
		// NUMMER 1234. The number is cut by length only. It stays whole when the dash is the first
		// character or the tail is not shorter than the number text.
		if (formatedPhoneNumber.contains("-")) {
			final int beginOfDurchwahl = formatedPhoneNumber.lastIndexOf('-');
			String durchwahl = formatedPhoneNumber.substring(beginOfDurchwahl + 1);
			durchwahl = durchwahl.trim();
			if (beginOfDurchwahl > 0 && beginOfDurchwahl < formatedPhoneNumber.length()
					&& durchwahl.length() < nummerWithDurchwahl.length()) {
				phoneNumber.put(PhoneNumberPart.DURCHWAHL, durchwahl);
				final int sizeOfDurchwahl = durchwahl.length();
				String numberWithoutDurchwahl = nummerWithDurchwahl.substring(0, nummerWithDurchwahl.length() - sizeOfDurchwahl);
				numberWithoutDurchwahl = numberWithoutDurchwahl.trim();
				phoneNumber.put(PhoneNumberPart.NUMMER, numberWithoutDurchwahl);
			} else {
				phoneNumber.put(PhoneNumberPart.NUMMER, nummerWithDurchwahl);
			}
		} else {
			phoneNumber.put(PhoneNumberPart.NUMMER, nummerWithDurchwahl);
		}
	}

}

/*
 * Strips an intern or extern dial prefix from a Call's caller or called number and writes the
 * result back through the call's setters. countryVorwahlPraefix keeps a number that begins with
 * the country area code prefix from losing a leading digit that equals a dial prefix. In that case
 * only a doubled prefix is removed.
 */
package de.belnevex.base.tapi;

import de.belnevex.base.util.StringUtils;

/** *********************************************************************************************************
 * Diese Klasse enthält Methoden um Telefonnummern von der Telefonanlage zu formatieren.*
 *********************************************************************************************************/
public class PhoneNumberFormat {

	private String countryVorwahlPraefix;

	public PhoneNumberFormat() {
		// Uses "0" as the country prefix.
		this("0");
	}

	/**
	 * Konstruktor
	 * @param countryVorwahlPraefix
	 *              Das Vorwahlpraefix für das Land (meistens "0").
	 */
	public PhoneNumberFormat(final String countryVorwahlPraefix) {
		this.countryVorwahlPraefix = countryVorwahlPraefix;
	}

	/***
	 * Setzt das CountryVorwahlPraefix, was gebraucht wird um ein führendes 0
	 * vom restlichen Intern/Extern Praefix zu unterscheiden auch wenn die Nummer
	 * intern beginnt.
	 *
	 * @param value
	 * 					z.B. "0"
	 */
	public void setCountryVorwahlPraefix(final String value) {
		this.countryVorwahlPraefix = value;
	}

	/**
	 * Entfernt das interne bzw. externe Präfix von der CallerIdNumber, abhängig davon,
	 * ob der Anruf intern ist.
	 *
	 * @param call
	 *                 zu berabeitendes Call
	 * @param internPraefix
	 *                  interne Präfix
	 * @param externPraefix
	 *               	externe Präfix
	 */
	public void callerIdNumberInternExternFormat(
			Call call,
			final String internPraefix,
			final String externPraefix) {
		// Calls with origin LINECALLORIGIN_INTERNAL take the simple path: the intern prefix, or
		// failing that the extern prefix, is removed when the number starts with it.
		boolean durchw = false;

		if (call.getCallOrigin() == TAPIEventNotification.LineCallOrigin.LINECALLORIGIN_INTERNAL) {
			durchw = true;
		}

		if (durchw) {
			// indexOf returns 0 for an empty prefix, which is why blank prefixes are reset to -1
			// below.
			int index1 = call.getCallerIdNumber().indexOf(internPraefix);
			int index2 = call.getCallerIdNumber().indexOf(externPraefix);
			// Leere Präfixe werden ignoriert
			if (internPraefix.trim().isEmpty()) {
				index1 = -1;
			}
			if (externPraefix.trim().isEmpty()) {
				index2 = -1;
			}

			if (index1 == 0) {
				call.setCallerIdNumber(call.getCallerIdNumber().replaceFirst(internPraefix, ""));
			} else if (index2 == 0) {
				call.setCallerIdNumber(call.getCallerIdNumber().replaceFirst(externPraefix, ""));
			}
		} else {
			int index1 = call.getCallerIdNumber().indexOf(internPraefix);
			int index2 = call.getCallerIdNumber().indexOf(internPraefix + internPraefix);
			int index3 = call.getCallerIdNumber().indexOf(externPraefix);
			int index4 = call.getCallerIdNumber().indexOf(externPraefix + externPraefix);

			// Leere Präfixe werden ignoriert
			if (internPraefix.trim().isEmpty()) {
				index1 = -1;
				index2 = -1;
			}
			if (externPraefix.trim().isEmpty()) {
				index3 = -1;
				index4 = -1;
			}
			// Example with intern prefix "0" and country prefix "0": "0301234" starts with the
			// country prefix and keeps its digit, while "00301234" matches the doubled prefix and
			// becomes "0301234". The intern prefix is tested first, so at most one prefix is
			// removed.
			if ((index1 == 0 && !call.getCallerIdNumber().startsWith(countryVorwahlPraefix))
					|| index2 == 0) {
				call.setCallerIdNumber(
						call.getCallerIdNumber().replaceFirst(internPraefix, ""));
			} else if ((index3 == 0 && !call.getCallerIdNumber().startsWith(countryVorwahlPraefix))
					|| index4 == 0) {
				call.setCallerIdNumber(
						call.getCallerIdNumber().replaceFirst(externPraefix, ""));
			}
		}
	}

	/**
	 * Entfernt das interne bzw. externe Präfix von der CalledIdNumber.
	 *
	 * @param call
	 *                 zu berabeitendes Call
	 * @param internPraefix
	 *                  interne Präfix
	 * @param externPraefix
	 *               	externe Präfix
	 */
	public void calledIdNumberInternExternFormat(
			Call call,
			final String internPraefix,
			final String externPraefix) {

				int index1 = call.getCalledIdNumber().indexOf(internPraefix);
				int index2 = call.getCalledIdNumber().indexOf(internPraefix + internPraefix);
				int index3 = call.getCalledIdNumber().indexOf(externPraefix);
				int index4 = call.getCalledIdNumber().indexOf(externPraefix + externPraefix);

				// Leere Präfixe werden ignoriert
				if (internPraefix.trim().isEmpty()) {
					index1 = -1;
					index2 = -1;
				}

				if (externPraefix.trim().isEmpty()) {
					index3 = -1;
					index4 = -1;
				}

				// Same rules as for the caller number of a non-internal call, but applied here
				// whatever the call's origin.
				if ((index1 == 0 && !call.getCalledIdNumber().startsWith(countryVorwahlPraefix))
						|| index2 == 0) {
					call.setCalledIdNumber(
							call.getCalledIdNumber().replaceFirst(internPraefix, ""));
				} else if ((index3 == 0 && !call.getCalledIdNumber().startsWith(countryVorwahlPraefix))
						|| index4 == 0) {
					call.setCalledIdNumber(
							call.getCalledIdNumber().replaceFirst(externPraefix, ""));
				}

		// A called number that is exactly "0" is cleared, and the result is then passed through
		// StringUtils.vanity.
		if (call.getCalledIdNumber().equals("0")) {
			call.setCalledIdNumber("");
		}
		call.setCalledIdNumber(StringUtils.vanity(call.getCalledIdNumber()));
	}

}

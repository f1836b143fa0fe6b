/*
 * Checks the phonetic codes of KoelnerPhonetik and the mapping codes of DMSoundex. Umlaut and
 * sharp-s spellings must count as equal, and the difference between two codes is the number of
 * positions at which they differ.
 */
package de.belnevex.base.util.phonetik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class KoelnerPhonetikTest {

	@Test
	void codesAndDifferences() {
		assertEquals("862", KoelnerPhonetik.getPhonetischenCode("Schmidt"));
		assertEquals("862", KoelnerPhonetik.getPhonetischenCode("Schmitt"));
		assertEquals("650", KoelnerPhonetik.getPhonetischenCode("M\u00fcller"));
		assertEquals("840", KoelnerPhonetik.getPhonetischenCode("Zucker"));
		assertEquals("048478", KoelnerPhonetik.getPhonetischenCode("Exkurs"));
		// 310 and 312 differ only in the last digit, so the difference is 1.
		assertEquals(1, KoelnerPhonetik.differenzPhonetischerCodes("310", "312"));
		DMSoundex dm = new DMSoundex();
		assertEquals("645740", dm.getMappingCode("Moskowitz"));
		// DMSoundex codes are six digits long, padded with zeros.
		assertEquals("866400", dm.getMappingCode("Lemnitz"));
		assertTrue(dm.isEquals("M\u00fcller", "Mueller"));
		assertTrue(dm.isEquals("Stra\u00dfe", "Strasse"));
		assertEquals(1, dm.differenz(dm.getMappingCode("Peters"), dm.getMappingCode("Peterson")));
	}
}

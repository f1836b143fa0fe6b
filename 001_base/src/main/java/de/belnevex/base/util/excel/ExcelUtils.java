/*
 * Converts Excel column names of one or two upper-case letters into 0-based column indices, one
 * letter at a time through letterCode.
 */
package de.belnevex.base.util.excel;

public class ExcelUtils {

    /**
     * Gibt den 0-basierten Index der übergebenen Spaltenbezeichnung zurück
     *
     * @param s
     *            Die Bezeichnung der Spalte in Excel (z. B. AA)
     * @return Der 0-basierte Index (z. B. 26 bei AA)
     */
    public static int stringCode(String s) {
        char[] carr = s.toCharArray();

        if(carr.length == 1) {
            return letterCode(carr[0]);
        } else if (carr.length == 2) {
            // The first letter counts blocks of 26 after the single-letter columns: "AA" gives
            // (0+1)*26+0 = 26, "BC" gives (1+1)*26+2 = 54.
            return ((letterCode(carr[0]) + 1) * 26) + letterCode(carr[1]);
        } else {
            throw new IllegalArgumentException("string: "+s);
        }
    }

    public static int letterCode(char letter) {
        if(Character.isLetter(letter) && Character.isUpperCase(letter)) {
            // 65 is the code of 'A', so 'A' maps to 0 and 'Z' to 25.
            return (int) letter - 65;
        } else {
            throw new IllegalArgumentException("letter: "+letter);
        }
    }
}

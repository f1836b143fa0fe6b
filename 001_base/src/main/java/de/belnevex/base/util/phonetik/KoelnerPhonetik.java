/*
 * Turns a word into a string of digit codes following the Kölner Phonetik rules, and measures how
 * far two such codes differ. getPhonetischenCode lowercases the word and walks it from left to
 * right. It maps each letter to a digit, looking one letter ahead or behind where the letter's
 * code depends on its neighbours. differenzPhonetischerCodes then compares two results position by
 * position. All methods are static and share no state.
 */
package de.belnevex.base.util.phonetik;

public class KoelnerPhonetik {

    /**
     * Gibt den nach der K&ouml;lner Phonetik codierten Wert zur&uuml;ck, oder <code>null</code>,
     * wenn wort null oder leer ist oder sich kein Code ergibt.
     *
     * @param wort das zu codierende Wort
     * @return der phonetische Code oder <code>null</code>
     */
    public static String getPhonetischenCode(final String wort) {
        // Null and empty input return null before any work, so callers must handle null rather
        // than an empty code.
        if (wort == null || wort.isEmpty()) {
            return null;
        }

        // The initial capacity equals the word length; 'x' can add two digits, so the buffer may
        // still grow.
        final StringBuffer code = new StringBuffer(wort.length());
        // Lowercasing lets the switch list only lowercase letters, including ä, ö, ü and ß;
        // String.toLowerCase() uses the default locale.
        String lcwort = wort.toLowerCase();

        for (int i = 0; i < lcwort.length(); i++) {
            switch (lcwort.charAt(i)) {
                case 'a':
                case 'e':
                case 'i':
                case 'j':
                case 'o':
                case 'u':
                case 'y':
                case 'ä':
                case 'ö':
                case 'ü':
                    // Vowels, j and y yield 0 only as the first letter and add nothing elsewhere.
                    // For example "Weber" traces w→3, e skipped, b→1, e skipped, final r after
                    // e→0, giving "310".
                    if (i == 0) {
                        code.append(0);
                    }
                    break;
                case 'b':
                    appendIfNotEqualLastChar(code, 1);
                    break;
                case 'p':
                    // ph is coded like f (3). The bounds check keeps charAt(i + 1) inside the word
                    // when p is the last letter.
                    if (i < lcwort.length() - 1 && lcwort.charAt(i + 1) == 'h') {
                        appendIfNotEqualLastChar(code, 3);
                    } else {
                        appendIfNotEqualLastChar(code, 1);
                    }

                    break;
                case 'd':
                case 't':
                    // d or t before c, s or z joins the sibilant group 8, otherwise it is 2.
                    if (i < lcwort.length() - 1
                            && (lcwort.charAt(i + 1) == 'c'
                            || lcwort.charAt(i + 1) == 's'
                            || lcwort.charAt(i + 1) == 'z')) {
                        appendIfNotEqualLastChar(code, 8);
                    } else {
                        appendIfNotEqualLastChar(code, 2);
                    }

                    break;
                case 'f':
                case 'v':
                case 'w':
                    appendIfNotEqualLastChar(code, 3);
                    break;
                case 'g':
                case 'k':
                case 'q':
                    appendIfNotEqualLastChar(code, 4);
                    break;
                case 'c':
                    // As the first letter, c followed by a, h, k, l, o, q, r, u or x gives 4; any
                    // other follower, or c standing alone, gives 8.
                    if (i == 0) {
                        if (i < lcwort.length() - 1
                                && (lcwort.charAt(i + 1) == 'a'
                                || lcwort.charAt(i + 1) == 'h'
                                || lcwort.charAt(i + 1) == 'k'
                                || lcwort.charAt(i + 1) == 'l'
                                || lcwort.charAt(i + 1) == 'o'
                                || lcwort.charAt(i + 1) == 'q'
                                || lcwort.charAt(i + 1) == 'r'
                                || lcwort.charAt(i + 1) == 'u'
                                || lcwort.charAt(i + 1) == 'x')) {
                            appendIfNotEqualLastChar(code, 4);
                        } else {
                            appendIfNotEqualLastChar(code, 8);
                        }
                    } else if (lcwort.charAt(i - 1) == 's' || lcwort.charAt(i - 1) == 'z') {
                        appendIfNotEqualLastChar(code, 8);
                    } else if (i < lcwort.length() - 1
                            && (lcwort.charAt(i + 1) == 'a'
                            || lcwort.charAt(i + 1) == 'h'
                            || lcwort.charAt(i + 1) == 'k'
                            || lcwort.charAt(i + 1) == 'o'
                            || lcwort.charAt(i + 1) == 'q'
                            || lcwort.charAt(i + 1) == 'u'
                            || lcwort.charAt(i + 1) == 'x')) {
                        appendIfNotEqualLastChar(code, 4);
                    } else {
                        appendIfNotEqualLastChar(code, 8);
                    }

                    break;
                case 'x': {
                    // x after c, k or q contributes only 8. Otherwise it appends 4 and then
                    // appends 8 unconditionally, so a single x can add two digits.
                    if (i > 0
                            && ((lcwort.charAt(i - 1) == 'c'
                            || lcwort.charAt(i - 1) == 'k'
                            || lcwort.charAt(i - 1) == 'q'))) {
                        appendIfNotEqualLastChar(code, 8);
                    } else {
                        appendIfNotEqualLastChar(code, 4);
                        code.append(8);
                    }

                    break;
                }
                case 'l':
                    appendIfNotEqualLastChar(code, 5);
                    break;
                case 'm':
                case 'n':
                    appendIfNotEqualLastChar(code, 6);
                    break;
                case 'r':
                    // An r that is the last letter and follows an e appends 0 instead of 7. A
                    // one-letter word "r" still gets 7, because it has no preceding e.
                    if (i == lcwort.length() - 1 && i >= 1 && lcwort.charAt(i - 1) == 'e' && i != 0) {
                        code.append(0);
                    } else {
                        appendIfNotEqualLastChar(code, 7);
                    }

                    break;
                case 's':
                case 'z':
                case 'ß':
                    appendIfNotEqualLastChar(code, 8);
                    break;
                // h and every character not listed (digits, spaces, punctuation, other accented
                // letters) contribute nothing.
                default:
                    break;
            }
        }

        final String codeString = code.toString();

        // Input made only of skipped characters, such as "h" or "1", leaves the buffer empty and
        // therefore returns null, like empty input.
        if (codeString.isEmpty()) {
            return null;
        }

        return codeString;
    }

    private static void appendIfNotEqualLastChar(final StringBuffer code, final int wert) {
        if (code.length() != 0 && code.charAt(code.length() - 1) == '0' + wert) {
            //do nothing
        } else {
            code.append(wert);
        }
    }

    /**
     * Liefert die Differenz der beiden codierten Werten
     *
     * @param code1
     * @param code2
     * @return Differenz von code1 und code2 (ggf. String.length() wenn kein zweites param)
     */
    public static int differenzPhonetischerCodes(final String code1, final String code2) {
        // Null stands for a missing code: two nulls count as equal, and one null costs the full
        // length of the other code.
        if (code1 == null && code2 == null) {
            return 0;
        } else if (code1 == null) {
            return code2.length();
        } else if (code2 == null) {
            return code1.length();
        }

        // The distance is the length difference plus the mismatches at shared positions: "310" vs
        // "3102" gives 1 + 0 = 1, and "310" vs "312" gives 0 + 1 = 1. Characters are compared by
        // index only, so a shifted code counts heavily: "172" vs "1172" gives 1 + 2 = 3.
        int diffCounter = Math.abs(code1.length() - code2.length());
        int minLength = Math.min(code1.length(), code2.length());

        for (int i = 0; i < minLength; i++) {
            if (code1.charAt(i) != code2.charAt(i)) {
                diffCounter++;
            }
        }

        return diffCounter;
    }
}

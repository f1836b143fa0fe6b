/*
 * HTML fragments for building editor text: a left-aligned paragraph with no top margin, a list
 * item, their nested combinations, and an empty paragraph to print when there is no text.
 */
package de.belnevex.base.util.editor;

public interface EditorInterface {

    /**
     * li tag als präfix um nummeriert einen eintrag einzufügen
     */
    public static final String PREFIX_LI_TAG = "<li>";

    /**
     * p tag als präfix des paragraphen in einem text
     */
    public static final String PREFIX_P_TAG = "<p style=\"margin-top:0\" align=\"left\">";

    /**
     * p tag als suffix des paragraphen in einem text
     */
    public static final String SUFFIX_P_TAG = "</p>";

    /**
     * li tag als suffix um nummeriert einen eintrag einzufügen
     */
    public static final String SUFFIX_LI_TAG = "</li>";

    /**
     * Kombinationen
     */

    public static final String PREFIX_LI_P_TAG = PREFIX_LI_TAG + PREFIX_P_TAG;
    /**
     * Closes in the reverse order of PREFIX_LI_P_TAG, paragraph first and list item last, so the
     * nesting stays well formed.
     */
    public static final String SUFFIX_LI_P_TAG = SUFFIX_P_TAG + SUFFIX_LI_TAG;

    /**
     * mit paragraph-tag zu drucken, wenn kein text vorhanden ist
     */
    public static final String COMPLETE_P_TAG = PREFIX_P_TAG + SUFFIX_P_TAG;

}

package de.belnevex.base.ui.editor.util;

import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.util.editor.EditorInterface;

import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Kleine Helferklasse...
 *
 */
public class EditorConstants implements EditorInterface {

	/**
	 * Liefert das Element als {@link Element}, das das &auml;u&szlig;erste Element der angegebenen
	 * Kategorie oberhalb des Zeichens an der Caret-Position darstellt (bis zum &lt;html&gt; Tag).<br>
	 * Wird zBsp. sich innerhalb eines &lt;p&gt; Tags, das in einem &lt;span&gt; Tag
	 * untergebracht ist, das hinwiederum in einem &lt;p&gt; Tag untergebracht ist,
	 * und in diesem wird nach dem &lt;p&gt; Tag gesucht, so wird das zweite (&auml;u&szlig;ere) &lt;p&gt;
	 * Tag als Element mit dem Namen &quot;p&quot; zur&uuml;ckgeliefert. Existiert das
	 * Tag nicht, so liefert die Methode den Wert <b>null</b> zur&uuml;ck.
	 *
	 * @param textPane
	 * 			Die {@link AscTextPaneHtml}, in der gesucht werden soll.
	 * @param suchTag
	 * 			Das {@link HTML.Tag}, das gesucht werden soll.
	 * @return {@link Element}, das den Suchtag enth&auml;lt; <b>null</b>, falls der Suchtag nicht existiert.
	 * @throws NullPointerException
	 * 			Wenn einer der Parameter den Wert <b>null</b> enth&auml;lt.
	 */
	public static Element getElement(AscTextPaneHtml textPane, HTML.Tag suchTag) throws NullPointerException {
		if (textPane == null || suchTag == null)
			throw new NullPointerException("Einer der angegebenen Parameter ist null.");

        HTMLDocument document = (HTMLDocument) textPane.getDocument();
        String htmlTag = HTML.Tag.HTML.toString();
        String tag = suchTag.toString();

        Element suchElement = null;
        for (Element nextElement = document.getCharacterElement(textPane.getCaretPosition());
        		!htmlTag.equals(nextElement.getName());
        		nextElement = nextElement.getParentElement()) {
        	if (tag.equals(nextElement.getName()))
        		suchElement = nextElement;
        }
        return suchElement;
	}
}

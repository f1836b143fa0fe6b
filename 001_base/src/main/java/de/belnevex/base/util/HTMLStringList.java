/*
 * A LinkedList of strings that renders its entries as an HTML bullet list. getHTMLStringliste
 * strips tags from the opening text, the closing text and every entry, then wraps them in html, ul
 * and li elements in list order. An empty list yields an empty ul element.
 */
package de.belnevex.base.util;

import java.util.LinkedList;

public class HTMLStringList
extends LinkedList<String>
{

    public String getHTMLStringliste(String anfangstext, String endtext) {
        //StringBuilder erstellt einen veränderbaren String
        StringBuilder string = new StringBuilder();
        //HTML-Tags werden entfernt
    	
        String anfangOhneHTML = StringUtils.entferneTagHtml(anfangstext);
        String endeOhneHTML = StringUtils.entferneTagHtml(endtext);
        string.append("<html>");
        string.append(anfangOhneHTML);
        string.append("<ul>");
        //Iteriere durch alle fehler, erstelle Liste
        for(String fehlerString : this){
            string.append("<li>"+StringUtils.entferneTagHtml(fehlerString) + "</li>");
        }
        string.append("</ul>");
        string.append(endeOhneHTML);
        string.append("</html>");

        return string.toString();
    }

}

/*
 * Round-trips one document through a file. An anonymous AbstractXmlFileBuilder fills a projekt
 * element with an attribute and three children, and the XML string is written to a temp file. An
 * XmlReader then collects every attribute and each element's text into one map keyed by name.
 */
package de.belnevex.base.util.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.Attributes;

class AbstractXmlFileBuilderTest {

	@Test
	void writesAndReadsBack(@TempDir Path dir) throws Exception {
		AbstractXmlFileBuilder builder = new AbstractXmlFileBuilder() {
			@Override
			public void fillDocument() {
				insertTag("projekt", true);
				addAttribute("id", "7");
				// The test expects the U+001F control character in this text not to come back when
				// the file is read.
				insertTag("name", "Kick-off\u001f");
				insertTag("stunden", changeToDecimalHour(12.35));
				insertTag("beginn", changeToMilliseconds(new java.util.Date(1000L)));
			}
		};
		builder.createRootElement(AbstractXmlFileBuilder.ROOT_XML_TAG);
		XmlUtils.schreibeXML(builder.createXmlFileAsString(), dir.toString(), "a.xml");

		Map<String, String> gelesen = new LinkedHashMap<>();
		new XmlReader(dir + File.separator + "a.xml", AbstractXmlFileBuilder.ROOT_XML_TAG) {
			// Text of the element being read; it is reset at each start tag, so an element without
			// content maps to an empty string.
			String inhalt;

			protected void foundStartElement(String name, Attributes attributes) {
				gelesen.putAll(getAttributes(attributes));
				inhalt = "";
			}

			protected void foundContent(String content) {
				inhalt = content;
			}

			protected void foundEndElement(String name) {
				gelesen.put(name, inhalt);
			}
		}.start();
		assertEquals("7", gelesen.get("id"));
		assertEquals("Kick-off", gelesen.get("name"));
		assertEquals("12.35", gelesen.get("stunden"));
		assertEquals(1000L, XmlStringParserHelper.getInstance().createDateFromString(gelesen.get("beginn")).getTime());
		// A lone hyphen parses to 0.
		assertEquals(0, XmlStringParserHelper.getInstance().createIntegerFromString("-"));
	}
}

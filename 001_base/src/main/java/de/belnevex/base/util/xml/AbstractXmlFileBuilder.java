package de.belnevex.base.util.xml;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.TimeConstants;
import de.belnevex.base.util.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Zum Erzeugen einer XML-Datei muss man nur eine Klasse vom Typ
 * {@link AbstractXmlFileBuilder} erzeugen und beim
 * überschreiben der abstrakten Methode {@link #fillDocument()} die Sachen
 * einfügen, die in der XML-Datei drin stehen sollen. Dazu verwendet man am
 * besten folgende Methoden, die zum hinzufügen von Informationen in die Datei
 * dienen:<br/>
 * <ul>
 * <li>{@link #insertTag(String)}</li>
 * <li>{@link #insertTag(String, boolean)}</li>
 * <li>{@link #insertTag(String, String)}</li>
 * <li>{@link #insertTag(String, String, boolean)} 
 * Mit Wahl ob Zeiger neu
 * gesetzt werden soll</li>
 * <li>{@link #addAttribute(String, String)}</li>
 * <li>{@link #addAttribute(String, String, boolean)} Mit Wahl ob Zeiger neu
 * gesetzt werden soll</li>
 * </ul>
 */
public abstract class AbstractXmlFileBuilder {
	private final static Logger log = LoggerFactory.getLogger(AbstractXmlFileBuilder.class);

	public static void main(String[] args) {
		try {
			AbstractXmlFileBuilder abstractXmlFileBuilder = new AbstractXmlFileBuilder() {
				@Override
				public void fillDocument() throws Exception {

					insertTag("test", true);
					addAttribute("attr", "value");
					insertTag("tagName", "textContent");
					insertTag("hui", "neuer textContent", false);
					insertTag("bla", true);
					insertTag("blubb", true);

					setTagZeigerAufRoot();
					insertTag("buh", "test");

					insertTag("roundToTwoPosAfterDecimalPoint", roundToTwoPosAfterDecimalPoint(12.3456789));
					insertTag("changeToDecimalHour", changeToDecimalHour(12.3456789));
					insertTag("changeToMilliseconds", changeToMilliseconds(12.3456789));
					insertTag("changeToMilliseconds", changeToMilliseconds(new java.util.Date()));
					insertTag("changeToMilliseconds", changeToMilliseconds(new Duration(12L, 24)));
					insertTag("changeToString", changeToString("Kick-off \n \t DEUTS Projektportfolio \u00e4\u00fc\u00df\u00f6 2010\u001f"));
					insertTag("changeToString", changeToString(true));
					insertTag("changeToString", changeToString(12));
					insertTag("changeToString", changeToString(13L));
					insertTag("changeToString", changeToString(14.345));
					insertTag("changeToString", changeToString(12.2345, new Object()));

				}
			};

			abstractXmlFileBuilder.createRootElement(ROOT_XML_TAG);

			String xmlFileAsString = abstractXmlFileBuilder.createXmlFileAsString();
			log.debug(xmlFileAsString);

			abstractXmlFileBuilder.writeXmlToFile(xmlFileAsString, System.getProperty("java.io.tmpdir"), "xmlFileAsString.xml");

		} catch (ParserConfigurationException e) {
			log.error("Parser Configuration Exception", e);
		} catch (TransformerFactoryConfigurationError e) {
			log.error("Transformer Factory Configuration Error", e);
		} catch (TransformerException e) {
			log.error("Transformer Exception", e);
		} catch (IOException e) {
			log.error("IO Exception", e);
		} catch (Exception e) {
			log.error("Exception", e);
		}
	}

	protected boolean DEBUG = false;

	public final static String ROOT_XML_TAG = "root";

	private final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	// nur 1 Dokument vom Typ DOM erzeugen, damit man nur an einer XML Datei
	// arbeitet.
	private final Document document;
	private Element rootElement;
	private Element tagZeiger;

	public AbstractXmlFileBuilder() throws ParserConfigurationException {
		this.document = documentBuilderFactory.newDocumentBuilder().newDocument();
	}

	/**
	 * Diese Methode schreibt den uebergebenen XML-String in die XML-Datei.
	 * 
	 * @param xmlFileAsString
	 * @param path
	 * @param filename
	 * @throws IOException
	 * @throws NullPointerException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws TransformerException
	 */
	public void writeXmlToFile(String xmlFileAsString, String path, String filename) throws NullPointerException,
			IOException, ParserConfigurationException, SAXException, TransformerFactoryConfigurationError,
			TransformerException {
		XmlUtils.schreibeXML(xmlFileAsString, path, filename);
	}

	/**
	 * Mit Hilfe dieser Methode kann man das Wurzelelement der XML-Datei
	 * erzeugen. Diese Methode muss vor der Verwendung von
	 * {@link #insertTag(String)} und {@link #createXmlFileAsString()} verwendet
	 * werden.
	 * 
	 * @param rootTagName
	 */
	public void createRootElement(String rootTagName) {
		this.rootElement = document.createElement(rootTagName);
		document.appendChild(rootElement);
		tagZeiger = document.getDocumentElement();
	}

	/**
	 * Die Methode fuellt das Dokument und gibt die XML-Datei als String
	 * zurück.
	 * 
	 * @return die XML-Datei als String
	 */
	public String createXmlFileAsString() throws TransformerFactoryConfigurationError, TransformerException,
			IOException, Exception {
		fillDocument();

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");

		// output nimmt die XML-Datei auf, die bei der Transformation
		// geschrieben wird
		DOMSource documentSource = new DOMSource(document);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		StreamResult result = new StreamResult(output);
		transformer.transform(documentSource, result);

		output.close();

		String xmlFileAsString = new String(output.toByteArray(), "UTF-8");
		return xmlFileAsString;
	}

	/**
	 * Methode um die XML-Datei zu fuellen. Die Methode wird von der Methode
	 * {@link #createXmlFileAsString()} aufgerufen. Diese erzeugt die XML-Datei.
	 * 
	 * @throws Exception
	 */
	public abstract void fillDocument() throws Exception;

	/**
	 * Fuegt einen neuen Tag in das Dokument unter dem Wurzel-Tag ein.
	 * Existierende Tags bleiben erhalten.
	 * 
	 * @param tagName
	 * @param xmlZeigerAufNeuenTagSetzen
	 */
	public void insertTagInRoot(String tagName, boolean xmlZeigerAufNeuenTagSetzen) {
		Element tagToAdd = document.createElement(tagName);

		rootElement.appendChild(tagToAdd);

		if (xmlZeigerAufNeuenTagSetzen) {
			tagZeiger = tagToAdd;
		}
	}

	/**
	 * Fuegt einen neuen Tag in das Dokument ein. Der {@link #tagZeiger} wird
	 * dabei nicht auf den neuen Tag gesetzt.<br/>
	 * <br/>
	 * Dabei ist zu beachten, dass der TextContent nicht gesetzt werden kann,
	 * wenn {@link #tagZeiger} auf diesen Tag will. Wenn man diesen abrufen will
	 * muss man den Tag gespeichert haben, und den TextContent erst setzen,
	 * nachdem der Tzeiger woanders hinzeigt. ;)
	 * 
	 * @param tagName
	 */
	public Element insertTag(String tagName) {
		return insertTag(tagName, false);
	}

	/**
	 * Fuegt einen neuen Tag in das Dokument ein.<br/>
	 * <br/>
	 * Dabei ist zu beachten, dass der TextContent nicht gesetzt werden kann,
	 * wenn {@link #tagZeiger} auf diesen Tag will. Wenn man diesen abrufen will
	 * muss man den Tag gespeichert haben, und den TextContent erst setzen,
	 * nachdem der Tzeiger woanders hinzeigt. ;)
	 * 
	 * @param tagName
	 * @param xmlZeigerAufNeuenTagSetzen
	 */
	public Element insertTag(String tagName, boolean xmlZeigerAufNeuenTagSetzen) {
		return insertTag(tagName, null, xmlZeigerAufNeuenTagSetzen);
	}

	/**
	 * Fuegt einen neuen Tag in das Dokument ein. Der {@link #tagZeiger} wird
	 * dabei nicht auf den neuen Tag gesetzt.<br/>
	 * <br/>
	 * Der TextContent wird immer auf das uebergebene Objekt <i>textContent</i>
	 * gesetzt.<br/>
	 * <br/>
	 * Dabei ist zu beachten, dass der TextContent nicht gesetzt werden kann,
	 * wenn {@link #tagZeiger} auf diesen Tag will. Wenn man diesen abrufen will
	 * muss man den Tag gespeichert haben, und den TextContent erst setzen,
	 * nachdem der Tzeiger woanders hinzeigt. ;)
	 * 
	 * @param tagName
	 * @param textContent
	 */
	public Element insertTag(String tagName, String textContent) {
		return insertTag(tagName, textContent, false);
	}

	/**
	 * Fuegt einen neuen Tag in das Dokument ein.<br/>
	 * <br/>
	 * Der TextContent wird immer auf das uebergebene Objekt <i>textContent</i>
	 * gesetzt.<br/>
	 * <br/>
	 * Dabei ist zu beachten, dass der TextContent nicht gesetzt werden kann,
	 * wenn {@link #tagZeiger} auf diesen Tag will. Wenn man diesen abrufen will
	 * muss man den Tag gespeichert haben, und den TextContent erst setzen,
	 * nachdem der Tzeiger woanders hinzeigt. ;)
	 * 
	 * @param tagName
	 * @param textContent
	 * @param xmlZeigerAufNeuenTagSetzen
	 */
	public Element insertTag(String tagName, String textContent, boolean xmlZeigerAufNeuenTagSetzen) {
		Element tagToAdd = document.createElement(tagName);

		tagZeiger.appendChild(tagToAdd);

		if (xmlZeigerAufNeuenTagSetzen) {
			tagZeiger = tagToAdd;
		}

		if (textContent != null) {
			if (!textContent.equals("")) {
				// Steuerzeichen ausser Leerraum entfernen
				textContent = textContent.replaceAll("[\\p{Cntrl}&&[^\\p{Space}]]", "");
				tagToAdd.setTextContent(textContent);
			}
		}

		return tagToAdd;
	}

	/**
	 * Setzt den {@link #tagZeiger}, welcher immer bestimmt wo die
	 * Informationen eingetragen werden wieder auf das Wurzel-Element der
	 * XML-Datei.
	 */
	public void setTagZeigerAufRoot() {
		tagZeiger = rootElement;
	}

	/**
	 * Setzt den {@link #tagZeiger}, welcher immer bestimmt wo die
	 * Informationen eingetragen werden, wieder auf den Vater-Tag des normalen
	 * {@link #tagZeiger}.
	 */
	public void setTagZeigerAufParent() {
		if (!(tagZeiger == rootElement)) {
			tagZeiger = ((Element) tagZeiger.getParentNode());
		}
	}

	/**
	 * Fuegt ein Attribute an den {@link #tagZeiger} ein.<br/>
	 * <br/>
	 * Die nicht bedruckbaren speziellen Buchstaben werden noch entfernt.
	 * 
	 * @param attribute
	 * @param value
	 */
	public void addAttribute(String attribute, String value) {
		addAttribute(attribute, value, false);
	}

	/**
	 * Fügt ein Attribute an den {@link #tagZeiger} ein.<br/>
	 * <br/>
	 * Die nicht bedruckbaren speziellen Buchstaben werden noch entfernt.
	 * 
	 * @param attribute
	 * @param value
	 * @param setTagZeigerAnschliessendAufParent
	 */
	public void addAttribute(String attribute, String value, boolean setTagZeigerAnschliessendAufParent) {
		if (value != null) {
			if (!value.isEmpty()) {
				value = value.replaceAll("[\\p{Cntrl}&&[^\\p{Space}]]", "");
			}
		}
		tagZeiger.setAttribute(attribute, value);

		if (setTagZeigerAnschliessendAufParent) {
			setTagZeigerAufParent();
		}
	}

	public Element getRootElement() {
		return rootElement;
	}

	/**
	 * 
	 * @param rootElement
	 *            Muss auch ans Dokument gehaengt werden mit Hilfe von
	 *            insertTagInRoot(..);
	 */
	public void setRootElement(Element rootElement) {
		this.rootElement = rootElement;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Diese Methode rundet den uebergebenen Wert auf zwei Nachkomma-Stellen.
	 * 
	 * @param wert
	 *            auf den zwei Nachkomma-Stellen gerundet werden sollen.
	 * @return Wert gerundet auf zwei Nachkomma-Stellen.
	 */
	public String roundToTwoPosAfterDecimalPoint(Double wert) {
		if (wert == null) {
			return "";
		} else {
			return String.valueOf((Math.round(wert.doubleValue() * 100)) / 100d);
		}
	}

	/**
	 * Diese Methode rundet den uebergebenen Wert in Stunden auf dezimal
	 * Stellen und rundet diese Stellen auf zwei Nachkomma-Stellen.
	 * 
	 * @param wert
	 *            auf den zwei Nachkomma-Stellen gerundet werden sollen.
	 * @return Wert gerundet auf zwei Nachkomma-Stellen.
	 */
	public String changeToDecimalHour(Double wert) {
		if (wert == null) {
			return "";
		} else {
			return String.valueOf((Math.round(new Duration(wert.doubleValue(), TimeConstants.STUNDE).getStundenDezimal() * 100)) / 100d);
		}
	}

	/**
	 * Diese Methode nimmt eine Stunden-Zeit und rundet diese auf
	 * Nachkommastellen.
	 * 
	 * @param wert
	 *            in Stunden
	 * @return auf dezimal Stellen
	 */
	public String changeToDecimalHour(Duration wert) {
		if (wert == null) {
			return "";
		} else {
			return String.valueOf((Math.round(wert.getStundenDezimal() * 100)) / 100d);
		}
	}

	/**
	 * Diese Methode wandelt den uebergebenen Wert in Millisekunden.
	 * 
	 * @param wert
	 * @return wert in Millisekunden
	 */
	public String changeToMilliseconds(Double wert) {
		if (wert == null) {
			return "";
		} else {
			// Mit DEBUG erhaelt man den Wert in Stunden dezimal, sonst in
			// Millisekunden
			if (DEBUG) {
				return String.valueOf(new Duration(wert.doubleValue(), 1l).getStundenDezimal());
			} else {
				return String.valueOf(new Duration(wert.doubleValue(), 1l).getMilliSekundenAbsolut());
			}
		}
	}

	/**
	 * Diese Methode wandelt den uebergebenen Wert in Millisekunden.
	 * 
	 * @param wert
	 * @return wert in Millisekunden
	 */
	public String changeToMilliseconds(Duration wert) {
		if (wert == null) {
			return "";
		} else {
			if (DEBUG) {
				return String.valueOf(wert.getStundenDezimal());
			} else {
				return String.valueOf(wert.getMilliSekundenAbsolut());
			}
		}
	}

	/**
	 * Diese Methode wandelt den uebergebenen Wert in Millisekunden.
	 * 
	 * @param wert
	 * @return wert in Millisekunden
	 */
	public String changeToMilliseconds(java.util.Date wert) {
		if (wert == null) {
			return "";
		} else {
			if (DEBUG) {
				return String.valueOf(FormatUtils.DATE_TIME_FORMAT_DMYHM.format(wert));
			} else {
				return String.valueOf(wert.getTime());
			}
		}
	}

	/**
	 * Diese Methode wandelt den uebergebenen Wert in Millisekunden.
	 * 
	 * @param wert
	 * @return wert in Millisekunden
	 */
	public String changeToMilliseconds(TimeUtil wert) {
		if (wert == null) {
			return "";
		} else {
			if (DEBUG) {
				return String.valueOf(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(wert));
			} else {
				return String.valueOf(wert.getTime());
			}
		}
	}

	/**
	 * Diese Methode wandelt den uebergebenen Wert in einen String.
	 * 
	 * @param wert
	 * @return wert als String
	 */
	public String changeToString(String wert) {
		if (wert == null) {
			return "";
		} else {
			return wert;
		}
	}

	/**
	 * Diese Methode wandelt den uebergebenen Wert in einen String.
	 * 
	 * @param wert
	 * @return wert als String
	 */
	public String changeToString(Boolean wert) {
		if (wert == null) {
			return "";
		} else {
			return String.valueOf(wert);
		}
	}

	/**
	 * Diese Methode wandelt den uebergebenen Wert in einen String.
	 * 
	 * @param wert
	 * @return wert als String
	 */
	public String changeToString(Integer wert) {
		if (wert == null) {
			return "";
		} else {
			return String.valueOf(wert);
		}
	}

	/**
	 * Diese Methode wandelt den uebergebenen Wert in einen String.
	 * 
	 * @param wert
	 * @return wert als String
	 */
	public String changeToString(Long wert) {
		if (wert == null) {
			return "";
		} else {
			return String.valueOf(wert);
		}
	}

	/**
	 * Diese Methode wandelt den uebergebenen Wert in einen String.
	 * 
	 * @param wert
	 * @return wert als String
	 */
	public String changeToString(Double wert) {
		return changeToString(wert, null);
	}

	/**
	 * Diese Methode wandelt den uebergebenen Wert in einen String.
	 * 
	 * @param wert
	 * @param defaultWert
	 * @return wert als String
	 */
	public String changeToString(Double wert, Object defaultWert) {
		if (wert == null) {
			if (defaultWert == null) {
				return "";
			} else {
				return defaultWert.toString();
			}
		} else {
			return String.valueOf(wert);
		}
	}

	/**
	 * Diese Methode wandelt den uebergebenen Wert in einen String.
	 * 
	 * @param object
	 * @return wert als String
	 */
	public String changeToString(Object object) {
		if (object != null) {
			return object.toString();
		} else {
			return "";
		}
	}
}

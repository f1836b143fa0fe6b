package de.belnevex.base.util.xml;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Diese Klasse hilft um XML-Dateien zu parsen.
 */
public abstract class XmlReader extends DefaultHandler {
	private final static Logger log = LoggerFactory.getLogger(XmlReader.class);

	private final String xmlFilename;
	private String aktuellerContainer;
	private String aktuellerTag;

	private final Map<String, String> parentTagMap;

	private String tempCharacterString;

	/**
	 * Konstruktor für eine XmlReader-Klasse.
	 * 
	 * @param xmlFilename
	 *            die XML-Datei die eingelesen werden soll.
	 * @param rootTagName
	 *            der Tag unter dem alles in der XML-Datei liegt. Das ist der
	 *            Root-Tag.
	 */
	public XmlReader(String xmlFilename, String rootTagName) {
		if (rootTagName == null) {
			throw new NullPointerException("Der Name des Root-Tags ist NULL.");
		}

		this.xmlFilename = xmlFilename;
		this.parentTagMap = new HashMap<String, String>();

		setAktuellerTag(rootTagName, rootTagName, true);

		// Ist ein String auf dem die Inhalte der {@link #characters} Methode
		// zusammen gesetzt werden.
		this.tempCharacterString = "";
	}

	/**
	 * Startet das Einlesen der XML-Datei
	 * 
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public void start() throws ParserConfigurationException, SAXException, IOException {
		File xmlDatei = new File(xmlFilename);

		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		// externe Entitaeten und DTDs nicht nachladen
		saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxParserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser saxParser = saxParserFactory.newSAXParser();
		saxParser.parse(xmlDatei, this);
	}

	/**
	 * Wird automatisch von {@link #start()} aufgerufen. Wenn ein neues Element
	 * gefunden wird, so wird die Methode {@link #foundStartElement(String, Attributes)} aufgerufen, welche von den
	 * Klassen, die diese Klasse überschreiben müssen verwendet werden.<br/>
	 * Dabei wird das Element vorher gefiltert, ob es einen lokalen Namen hat,
	 * oder der Namen im qualifiziertem enthalten sein soll.
	 * 
	 */
	@Override
	public final void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes)
			throws SAXException {

		String elementName = "".equals(localName) ? qualifiedName : localName;

		tempCharacterString = "";
		foundStartElement(elementName, attributes);

		super.startElement(namespaceURI, localName, qualifiedName, attributes);
	}

	/**
	 * Methode, um ein neues gefundenes Element zu behandeln.<br/>
	 * Diese Methode wird von {@link #startElement(String, String, String, Attributes)} aufgerufen.
	 * 
	 * @param elementName
	 *            {@link #startElement(String, String, String, Attributes) 
	 *            .localName/.qualifiedName}
	 * @param attributes
	 *            {@link #startElement(String, String, String, Attributes) 
	 *            .attributes}
	 * @throws SAXException
	 */
	protected abstract void foundStartElement(String elementName, Attributes attributes) throws SAXException;
	
	/**
	 * Der Inhalt eines Elements kann in mehreren Aufrufen der
	 * characters(...)-Methode ankommen.<br/>
	 * Deswegen werden in dieser Methode (vor der abstrakten Methode
	 * foundContent(...)) die Inhalte noch zusammengesetzt.<br/>
	 * <br/>
	 * In der abstrakten Methode befindet sich danach der bisher
	 * zusammengesetzte Inhalt.
	 * 
	 * @param buffer
	 * @param offset
	 * @param length
	 * @throws SAXException
	 */
	@Override
	public void characters(char[] buffer, int offset, int length) throws SAXException {
		boolean contentFound = true;

		String content = new String(buffer, offset, length);

		if (tempCharacterString.isEmpty() && (content.equals("\n") || content.equals("\t") || content.equals("\r"))) {
			contentFound = false;
			tempCharacterString = "";
		} else {
			if(tempCharacterString.equals("")) {
				tempCharacterString = content;	
			} else {
				log.info("Zusammengesetzter Content! Eine der aufgekommenen Exceptions k\u00F6nnte obsolet sein. Content vorher: {}; Content nachher: {}", tempCharacterString, tempCharacterString + content);

				tempCharacterString = tempCharacterString + content;	
			}
		}
		
		if(contentFound) {
			foundContent(tempCharacterString);
		}

		super.characters(buffer, offset, length);
	}

	/**
	 * Methode, um den gefundenen Inhalt eines Elements zu behandeln.
	 * 
	 * @param content
	 * @throws SAXException
	 */
	protected abstract void foundContent(String content) throws SAXException;

	/**
	 * Wird automatisch von {@link #start()} aufgerufen. Wenn ein Element endet,
	 * so wird die Methode {@link #foundEndElement(String)} aufgerufen,
	 * welche von den Klassen, die diese Klasse überschreiben müssen, verwendet
	 * werden.<br/>
	 * Dabei wird das Element vorher gefiltert, ob es einen lokalen Namen hat,
	 * oder der Namen im qualifiziertem enthalten sein soll.<br/>
	 * <br/>
	 * Des Weiteren wird dem akuellem Container sein Parent-Element gesetzt.
	 * 
	 */
	@Override
	public final void endElement(String namespaceURI, String localName, String qualifiedName) throws SAXException {
		String elementName = "".equals(localName) ? qualifiedName : localName;

		String parentTag = parentTagMap.get(elementName);
		if (parentTag != null) {
			setAktuellerContainer(parentTag);
			setAktuellerTag(parentTag);
		}
		
		foundEndElement(elementName);

		tempCharacterString = "";

		super.endElement(namespaceURI, localName, qualifiedName);

	}

	/**
	 * Methode, um ein endendes Element zu behandeln.<br/>
	 * Diese Methode wird von {@link #endElement(String, String, String)}
	 * aufgerufen.
	 * 
	 * @param elementName
	 *            {@link #endElement(String, String, String) 
	 *            .localName/.qualifiedName}
	 * @throws SAXException
	 */
	protected abstract void foundEndElement(String elementName) throws SAXException;
	
	/**
	 * Liest alle Attribute aus und gibt sie in einer Map zurück. Als Schlüssel wird
	 * der localName verwendet. Falls dieser nicht gesetzt ist, der qualifiedName.
	 * 
	 * @param attributes
	 * @return alle gefundenen Attribute in einer Map. (localName, value)
	 */
	public Map<String, String> getAttributes(Attributes attributes) {
		Map<String, String> attributeMap = new HashMap<String, String>();
		
		if (attributes != null) {
			for (int i = 0; i < attributes.getLength(); i++) {
				String attributeName = attributes.getLocalName(i);

				if ("".equals(attributeName)) {
					attributeName = attributes.getQName(i);
				}
				attributeMap.put(attributeName, attributes.getValue(i));
			}
		}
		
		return attributeMap;
	}

	public String getAktuellerContainer() {
		return aktuellerContainer;
	}

	/**
	 * Setzt den akuellen Container, der immer der letzte Container ist, unter
	 * dem alle kommenden Informationen sitzen.
	 * 
	 * @param aktuellerContainer
	 */
	public void setAktuellerContainer(String aktuellerContainer) {
		this.aktuellerContainer = aktuellerContainer;
	}

	public String getAktuellerTag() {
		return aktuellerTag;
	}

	/**
	 * Setzt den akuellen Tag, der immer der zuletzt gefundene Tag ist..
	 * 
	 * @param aktuellerTag
	 */
	private void setAktuellerTag(String aktuellerTag) {
		this.aktuellerTag = aktuellerTag;
	}

	/**
	 * Setzt den akuellen Tag, der immer der zuletzt gefundene Tag ist.<br/>
	 * Ausserdem wird diese parentTag der Map angehaengt. Dadurch erhaelt der
	 * gilt im untergeordneten Tag immer den übergeordneten Tag.
	 * 
	 * @param aktuellerTag
	 * @param parentTag
	 */
	public void setAktuellerTag(String aktuellerTag, String parentTag) {
		setAktuellerTag(aktuellerTag, parentTag, false);
	}

	/**
	 * Setzt den akuellen Tag, der immer der zuletzt gefundene Tag ist.<br/>
	 * Ausserdem wird diese parentTag der Map angehaengt. Dadurch erhaelt der
	 * gilt im untergeordneten Tag immer den übergeordneten Tag.
	 * 
	 * @param aktuellerTag
	 * @param parentTag
	 * @param isAktuellerTagAuchAktuellerContainer
	 */
	public void setAktuellerTag(String aktuellerTag, String parentTag, boolean isAktuellerTagAuchAktuellerContainer) {
		setAktuellerTag(aktuellerTag);
		parentTagMap.put(getAktuellerTag(), parentTag);

		if (isAktuellerTagAuchAktuellerContainer) {
			setAktuellerContainer(getAktuellerTag());
		}
	}

	/**
	 * Setzt den aktuellen Container auf den letzten Tag.
	 */
	public void setAktuellerTagToAktuellerContainer() {
		setAktuellerContainer(getAktuellerTag());
	}

	/**
	 * Liefert den Parent-Tag des uebergebenen Tags.
	 * 
	 * @param aktuellerTag
	 * @return der Parent-Tag oder null
	 */
	public String getParent(String aktuellerTag) {
		return parentTagMap.get(aktuellerTag);
	}
}

package de.belnevex.base.util.xml;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlUtils {
	private static final Logger log = LoggerFactory.getLogger(XmlUtils.class);

	/**
	 * DateFormat mit leading zero mit 2 Stellen
	 */
	public final static DateFormat admXmlTransferFormaterDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMANY);

	/**
	 * DateFormat mit leading zero mit 2 Stellen
	 */
	public final static DateFormat admXmlTransferFormaterDateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMANY);

	public final static CharSequence XML_ZEILEN_UMBRUCH = "&#10;";

	public final static NumberFormat NUMBER_FORMAT = NumberFormat.getInstance(Locale.GERMANY);

	/**
	 * Erstellt und öffnet einen Dialog, in dem der Benutzer eine XML-Datei auswählen kann. Falls der Benutzer eine Vorauswahl getroffen hat, kann diese per
	 * {@code lastOpenedPath} mitgegeben werden.
	 *
	 * @param dialogParent
	 * @param lastOpenedPath
	 * @return Die ausgewählte Datei oder {@code null}.
	 */
	public static File loadXmlFile(Component dialogParent, String lastOpenedPath) {
		File ret = null;
		JFileChooser jfc = new JFileChooser(lastOpenedPath);
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jfc.setFileFilter(new FileNameExtensionFilter("XML-Files", "xml"));

		int answer = jfc.showOpenDialog(dialogParent);
		if(answer == JFileChooser.APPROVE_OPTION)
			ret = jfc.getSelectedFile();

		return ret;
	}

	/**
	 * Erstellt und öffnet einen Dialog, in dem der Benutzer die zu speichernde XML-Datei auswählen kann. Dabei wird der für den Benutzer letzte gespeicherte Pfad per
	 * {@code lastOpenedPath} übergeben.
	 *
	 * @param xmlFileAsString
	 * @param dialogParent
	 * @param lastOpenedPath
	 * @return Der Pfad, unter dem die Datei gespeichert wurde, oder {@code null}.
	 * @throws NullPointerException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 */
	public static String schreibeXML(String xmlFileAsString, Component dialogParent, String lastOpenedPath) throws NullPointerException, IOException, ParserConfigurationException, SAXException, TransformerFactoryConfigurationError, TransformerException {
		JFileChooser jfc = new JFileChooser(lastOpenedPath);
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jfc.setFileFilter(new FileNameExtensionFilter("XML-Files", "xml"));

		int answer = jfc.showSaveDialog(dialogParent);
		if(answer == JFileChooser.APPROVE_OPTION) {
			File selectedFile = jfc.getSelectedFile();
			String path = selectedFile.getParentFile().getAbsolutePath();
			String name = selectedFile.getName();
			if(!name.endsWith(".xml")) {
				name = name + ".xml";
			}
			schreibeXML(xmlFileAsString, path, name);
			return path;
		}

		return null;
	}

	/**
	 * Schreibt die XML-Datei an den angegebenen Pfad. Dabei wird der in {@code xmlFileAsString} enthaltene String-Inhalt verwendet.
	 *
	 * @param xmlFileAsString
	 * @param path
	 * @param filename
	 * @throws NullPointerException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 */
	public static void schreibeXML(String xmlFileAsString, String path, String filename) throws NullPointerException, IOException, ParserConfigurationException, SAXException, TransformerFactoryConfigurationError, TransformerException {
		if(path == null || filename == null)
			throw new NullPointerException("Der Pfad oder der Dateiname ist null.");
		if(xmlFileAsString == null)
			throw new NullPointerException("Der XML-Inhalt ist null.");

		File folder = new File(path);
		if(!folder.exists())
			folder.mkdir();
		path = path + File.separator + filename;

		File datei = new File(path);
		if(datei.exists() && !datei.canWrite())
			throw new IOException("Die Datei '" + path + "' existiert bereits und kann nicht berschrieben werden.");

		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(datei), "UTF-8"))) {
			writer.write(xmlFileAsString);
		}
	}

	/**
	 * Liefert den Wert des Attributs oder gleichnamigen Kindtags. Wird nichts gefunden, liefert {@code wie == 2} null, sonst einen leeren String.
	 */
	public static String getAttr(final Node a_node, final String aName, final int wie) {
		NamedNodeMap at = a_node.getAttributes();

		if(at == null) { // Dann keine Attribute !
			// Sind die Daten ueber ein Kindtag bekannt ?
			NodeList cl = a_node.getChildNodes();
			if(a_node.hasChildNodes()) {
				for(int i = 0; i < cl.getLength(); i++) {
					Node cNode = cl.item(i);
					if(cNode.getNodeName().equals(aName)) {
						return cNode.getTextContent();
					}
				}
			}

			switch (wie) {
			case 0:
				return "";
			case 1:
				return "";
			case 2:
				return null;
			}
			return "";
		}

		final Node bNode = at.getNamedItem(aName);
		if(bNode == null) {
			// Sind die Daten ueber ein Kindtag bekannt ?
			if(a_node.hasChildNodes()) {
				NodeList cl = a_node.getChildNodes();
				for(int i = 0; i < cl.getLength(); i++) {
					Node cNode = cl.item(i);
					if(cNode.getNodeName().equals(aName)) {
						return cNode.getTextContent();
					}
				}
			}
			switch (wie) {
			case 2:
				return null;

			default:
				return "";
			}
		} else
			return bNode.getNodeValue();
	}

	/**
	 * Stellt im Standardfall null zurueck
	 */
	public static String getAttr(final Node a_node, final String aName) {
		return getAttr(a_node, aName, 2);
	}

	public static Integer getAttrInteger(final Node cNode, final String aName) {
		String s = getAttr(cNode, aName);
		if(s == null || s.trim().isEmpty() || s.equalsIgnoreCase("null")) {
			return null;
		}
		return Integer.parseInt(s);
	}

	public static boolean getAttrBool(final Node cNode, final String aName) {
		String s = getAttr(cNode, aName);
		return XmlBoolean(s);
	}

	public static Float getAttrFloat(final Node cNode, final String aName) {
		String s = getAttr(cNode, aName);
		if(s == null || s.trim().isEmpty() || s.equalsIgnoreCase("null")) {
			return null;
		}
		try {
			return NUMBER_FORMAT.parse(s).floatValue();
		} catch (ParseException ex) {
			log.error("Caught Exception", ex);
		}
		return null;
	}

	public static Long getAttrLong(final Node cNode, final String aName) {
		String s = getAttr(cNode, aName);
		if(s == null || s.trim().isEmpty() || s.equalsIgnoreCase("null")) {
			return null;
		}
		return Long.parseLong(s);
	}

	public static TimeUtil getAttrTime(final Node n, final String name) {
		final Integer tmpTime = getAttrInteger(n, name);
		if(tmpTime != null) {
			return new TimeUtil(tmpTime);
		}
		return null;
	}

	public static DateUtil getAttrDate(final Node n, final String name) {
		final String tmpDate = getAttr(n, name);
		if(tmpDate != null) {
			try {
				return new DateUtil(admXmlTransferFormaterDate.parse(tmpDate));
			} catch (ParseException ex) {
				log.error("Caught Exception", ex);
			}
		}
		return null;
	}

	public static Duration getAttrDuration(final Node n, final String aName) {
		final Integer tmpStunden = getAttrInteger(n, aName);
		if(tmpStunden != null) {
			return new Duration(tmpStunden.intValue());
		}
		return null;
	}

	public static Duration XmlDuration(String xmlString) {

		if(xmlString == null || xmlString.trim().isEmpty())
			return null;

		return new Duration(Integer.parseInt(xmlString));
	}

	public static boolean XmlBoolean(String xmlString) {
		if(xmlString == null || xmlString.trim().isEmpty())
			return false;

		if(xmlString.equals("1") || xmlString.equalsIgnoreCase(Boolean.toString(true))) {
			return true;
		}
		return false;
	}

	public static String getDatum4Xml(DateUtil datum) {

		if(datum != null) {
			return intToStri(datum.getDayOfMonth()) + "." + intToStri(datum.getMonth() + 1) + "." + Integer.toString(datum.getYear());
		} else {
			return null;
		}

	}

	public static String intToStri(int wertInt) {
		String stri = String.valueOf(wertInt);
		if(wertInt < 10) {
			stri = "0" + stri;
		}
		return stri;
	}

	public static void delAttr(final Node aNode, String aName) {
		NamedNodeMap at = aNode.getAttributes();
		if(at == null) // Dann keine Attribute
			return;

		if(at.getNamedItem(aName) != null) {
			at.removeNamedItem(aName);
		}
	}
}

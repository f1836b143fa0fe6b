package de.belnevex.base.util.xml;

import de.belnevex.base.util.TimeUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Verwaltet alle Methoden, um aus einem String verschiedene andere Sachen zu
 * erzeugen.
 */
public class XmlStringParserHelper {
	@SuppressWarnings("unused")
	private static final String CAUGHT_EXCEPTION = "Caught Exception";
	private final static Logger log = LoggerFactory.getLogger(XmlStringParserHelper.class);

	/** Singleton-Pattern **/
	private static XmlStringParserHelper instance;

	private String valueEmpty;

	/**
	 * Privater Constructor aufgrund von Singleton-Pattern
	 */
	private XmlStringParserHelper() {
		valueEmpty = "-";
	}

	public static XmlStringParserHelper getInstance() {
		if (instance == null) {
			instance = new XmlStringParserHelper();
		}
		return instance;
	}

	public String getValueEmpty() {
		return valueEmpty;
	}

	public void setValueEmpty(String valueEmpty) {
		this.valueEmpty = valueEmpty;
	}

	/**
	 * Erstellt aus dem Attribut longOderValueEmptyString einen Date, wobei das
	 * Attribut der übergebene String ist, der nur ein Wert auf Ebene Tag hat.
	 * 
	 * @param longOderValueEmptyString
	 * @return
	 */
	public Date createDateFromString(String longOderValueEmptyString) {
		Date datum = new Date();
		try {
			if (longOderValueEmptyString.equals(getValueEmpty())) {
				return null;
			}

			datum.setTime(Long.parseLong(longOderValueEmptyString));
			return datum;
		} catch (NumberFormatException ex) {
			log.error("Caught Exception", ex);
		}
		return null;
	}

	/**
	 * Erstellt aus dem Attribut integerOderValueEmptyString einen Integer, wobei das
	 * Attribut der übergebene String ist, der nur ein Wert auf Ebene Tag hat.
	 * 
	 * @param integerOderValueEmptyString
	 * @return
	 */
	public Integer createIntegerFromString(String integerOderValueEmptyString) {
		try {
			if (!integerOderValueEmptyString.equals(getValueEmpty())) {
				return Integer.parseInt(integerOderValueEmptyString);
			}
		} catch (NumberFormatException ex) {
			log.error("Caught Exception", ex);
		}

		return 0;
	}

	/**
	 * Erstellt aus dem Attribut doubleOderValueEmptyString einen Double, wobei das
	 * Attribut der übergebene String ist, der nur ein Wert auf Ebene Tag hat.
	 * 
	 * @param doubleOderValueEmptyString
	 * @return
	 */
	public Double createDoubleFromString(String doubleOderValueEmptyString) {
		try {
			if (!doubleOderValueEmptyString.equals(getValueEmpty())) {
				if (!doubleOderValueEmptyString.equals("")) {
					return Double.parseDouble(doubleOderValueEmptyString);
				}
			}
		} catch (NumberFormatException ex) {
			log.error("Caught Exception", ex);
		}
		return 0.0;
	}

	/**
	 * Erstellt aus dem Attribut booleanOderValueEmptyString einen Boolean, wobei das
	 * Attribut der übergebene String ist, der nur ein Wert auf Ebene Tag hat.
	 * 
	 * @param booleanOderValueEmptyString
	 * @return
	 */
	public Boolean createBooleanFromString(String booleanOderValueEmptyString) {
		try {
			if (!booleanOderValueEmptyString.equals(getValueEmpty())) {
				return Boolean.parseBoolean(booleanOderValueEmptyString);
			}
		} catch (NumberFormatException ex) {
			log.error("Caught Exception", ex);
		}
		return Boolean.FALSE;
	}

	/**
	 * Erstellt aus dem Attribut longOderValueEmptyString einen Long, wobei das
	 * Attribut der übergebene String ist, der nur ein Wert auf Ebene Tag hat.
	 * 
	 * @param longOderValueEmptyString
	 * @return
	 */
	public Long createLongFromString(String longOderValueEmptyString) {
		try {
			if (!longOderValueEmptyString.equals(getValueEmpty())) {
				return Long.parseLong(longOderValueEmptyString);
			}
		} catch (NumberFormatException ex) {
			log.error("Caught Exception", ex);
		}

		return 0l;
	}

	/**
	 * Erstellt aus dem Attribut stringOderValueEmptyString einen String, wobei das
	 * Attribut der übergebene String ist, der nur ein Wert auf Ebene Tag hat.
	 * 
	 * @param stringOderValueEmptyString
	 * @return
	 */
	public String createStringFromString(String stringOderValueEmptyString) {
		if (stringOderValueEmptyString == null || stringOderValueEmptyString.equals(getValueEmpty())) {
			return "";
		} else {
			return stringOderValueEmptyString;
		}
	}

	/**
	 * Erstellt aus dem Attribut timeUtilOderValueEmptyString einen TimeUtil, wobei das
	 * Attribut der übergebene String ist, der nur ein Wert auf Ebene Tag hat.
	 * 
	 * @param timeUtilOderValueEmptyString
	 * @return
	 */
	public TimeUtil createTimeUtilFromString(String timeUtilOderValueEmptyString) {
		if (timeUtilOderValueEmptyString == null) {
			return null;
		} else {
			return new TimeUtil(XmlStringParserHelper.getInstance().createLongFromString(
					timeUtilOderValueEmptyString));
		}
	}
}

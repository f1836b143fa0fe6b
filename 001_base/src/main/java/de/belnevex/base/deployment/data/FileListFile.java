/*
 * One entry of a file list: a relative path, a size and a modification time. All three are stored
 * as XML attributes. The time is kept as text in a second-precision format, so an entry read back
 * from XML equals one built from a fresh scan when path, size and the formatted second agree.
 * equalsFile checks an entry against a real file on the local file system.
 */
package de.belnevex.base.deployment.data;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlType(name="File")
public class FileListFile implements Serializable {
	private static final long serialVersionUID = -4859756970625292029L;
	private final static Logger log = LoggerFactory.getLogger(FileListFile.class);

	/**
	 * Immer Backslash, unabhängig von {@link File#separatorChar}
	 */
	public final static char separatorChar = '\\';
	/**
	 * Immer Backslash, unabhängig von {@link File#separator}
	 */
	public final static String separator = "\\";

	@XmlAttribute(name = "Timestamp")
	private final String timestamp;

	@XmlAttribute(name = "Size")
	private final long size;

	/**
	 * Der Pfad immer mit {@value #separator} Zeichen
	 */
	@XmlAttribute(name = "Path")
	private final String path;

	@XmlAttribute
	private final boolean memberFromRuntime = false;

	public FileListFile() {
		// This no-argument constructor gives JAXB an instance whose attributes are then filled
		// from the XML.
		this(new Date(), 0, "");
	}

	public FileListFile(Date timestamp, long size, String path) {
		this.timestamp = getFormat().format(timestamp);
		this.size = size;
		this.path = path;
	}

	private SimpleDateFormat getFormat() {
		// A new SimpleDateFormat is built per call because instances are not thread-safe. It uses
		// the default time zone for both formatting and parsing.
		return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	}

	public Date getTimestamp() {
		try {
			// A stored text that cannot be parsed is logged, and null is returned.
			return getFormat().parse(timestamp);
		} catch (ParseException e) {
			log.error("Parse Exception", e);
		}

		return null;
	}

	public long getSize() {
		return size;
	}

	public String getPath() {
		return path;
	}

	public boolean isMemberFromRuntime() {
		return this.memberFromRuntime;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (isMemberFromRuntime() ? 1231 : 1237);
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		// The 64-bit size is folded into an int by XORing its upper and lower halves.
		result = prime * result + (int) (size ^ (size >>> 32));
		result = prime * result + ((timestamp == null) ? 0 : timestamp.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FileListFile other = (FileListFile) obj;
		if (isMemberFromRuntime() != other.isMemberFromRuntime())
			return false;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		if (size != other.size)
			return false;
		if (timestamp == null) {
			if (other.timestamp != null)
				return false;
		} else if (!timestamp.equals(other.timestamp))
			return false;
		return true;
	}

	public Path getSystemDependentPath() {
		// Stored backslashes are turned into the local separator, so "sub\a.txt" becomes the path
		// "sub/a.txt" on Unix.
		return Paths.get(getPath().replace('\\', File.separatorChar));
	}

	public boolean equalsFile(File file) {
		if (!file.exists()) {
			return false;
		}

		// Path.endsWith compares whole name elements, so a file named "xa.txt" does not match the
		// entry "a.txt".
		if (!file.toPath().endsWith(getSystemDependentPath())) {
			return false;
		}

		Date modificationDaten = new Date(file.lastModified());
		if (!getFormat().format(modificationDaten).equals(timestamp)) {
			return false;
		}

		// The length must match exactly, after the path and time checks have passed.
		if (file.length() != getSize()) {
			return false;
		}

		return true;
	}
}

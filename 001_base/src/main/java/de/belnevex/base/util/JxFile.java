/*
 * Extends java.io.File with static helpers for names and extensions, unique file names, reading a
 * file into an image or byte array, copying, and writing byte arrays to permanent or temporary
 * files. Most I/O helpers log failures through SLF4J and return null or a possibly partial file
 * instead of throwing; only fileToByte throws IOException. Name and extension helpers work on the
 * path string, split at the last dot, and some throw when no dot is present.
 */
package de.belnevex.base.util;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Ist eine Erweiterung der Klasse java.io.File um spezifische
 * Methoden.
 */
public class JxFile extends File {

	private static final Logger log = LoggerFactory.getLogger(JxFile.class);

	/**
	 * Konstruktor mit String path
	 *
	 * @param pathname
	 */
	public JxFile(String pathname) {
		super(pathname);
	}

	/**
	 * Konstruktor mit URI
	 *
	 * @param uri
	 */
	public JxFile(URI uri) {
		super(uri);
	}

	/**
	 * Konstruktor mit String parent und String child
	 *
	 * @param parent
	 * @param child
	 */
	public JxFile(String parent, String child) {
		super(parent, child);
	}

	/**
	 * Konstruktor mit File parent und String child
	 *
	 * @param parent
	 * @param child
	 */
	public JxFile(File parent, String child) {
		super(parent, child);
	}

	/**
	 * Konstruktor mit File f
	 *
	 * @param f
	 */
	public JxFile(File f) {
		// Only the path string of f is passed on.
		super(f.getPath());
	}

	/**
	 * <p>
	 * Erzeugt aus einer File ein BufferedImage
	 *
	 * @param file
	 *            Ein Bild Objekt
	 * @return BufferedImage
	 */
	public static BufferedImage fileToBufferedImage(File file) {
		BufferedImage img = null;
		BufferedInputStream is = null;

		// A missing file is logged and leaves is null, so the method returns null; ImageIO.read
		// also returns null when no installed reader recognises the format.
		try {
			is = new BufferedInputStream(new FileInputStream(file));
		} catch (FileNotFoundException e1) {
			log.error("File Not Found Exception", e1);
		}
		if (is != null) {
			try {
				img = ImageIO.read(is);
			} catch (IOException e) {
				log.error("IO Exception", e);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					log.error("IO Exception", e);
				}
			}
		}
		return img;
	}

	/**
	 * Gibt den Dateinamen (inkl. Erweiterung) zurück, z.B. "file.txt"
	 *
	 * @return Den Dateinamen (inkl. Erweiterung)
	 *
	 * @deprecated Benutze JxFile.getFilename(file)
	 */
	@Deprecated
	public String getFilename() {
		// A backslash or a slash counts as a separator; with none, lastIndexOf gives -1 and the
		// whole path is returned, unlike the static getFilename, which uses File.getName.
		int lastSlash = Math.max(this.getPath().lastIndexOf("\\"), this.getPath().lastIndexOf("/"));
		return this.getPath().substring(lastSlash + 1);
	}

	/**
	 * Gibt den Dateinamen (inkl. Erweiterung) zurück, z.B. "file.txt"
	 *
	 * @return Den Dateinamen (inkl. Erweiterung)
	 */
	public static String getFilename(File file) {
		if (file == null)
			return null;
		return file.getName();
	}

	/**
	 * Gibt den übergebenen String ohne die Dateiextension zurück.
	 *
	 * @example "C:Users/temp/Text.txt" ---> "C:Users/temp/Text" (ohne Extension)
	 *
	 * @param file
	 *            Pfad oder Name einer Datei oder eines Ordners
	 * @return String ohne Extension
	 */
	public static String getFilenameOrFoldernameWithoutExtension(String file) {
		if (file == null)
			return null;
		// Cuts at the last dot anywhere in the string, so Text.tar.gz gives Text.tar, and a string
		// without a dot comes back unchanged.
		if (file.contains("."))
			return file.substring(0, file.lastIndexOf("."));
		else
			return file;
	}

	/**
	 * Gibt die Dateiextension (ohne Punkt) der Datei zurück.
	 *
	 * @example "C:Users/temp/Text.txt" ---> "txt"
	 *
	 * @param file
	 *            Die Datei
	 * @return Dateiextension
	 */
	public static String getFileExtension(File file) {
		if (file == null)
			return null;
		String name = file.getName();

		return getFileExtension(name);
	}

	/**
	 * Gibt die Dateiextension (ohne Punkt) des Namens zurück.
	 *
	 * @example "Text.txt" ---> "txt"
	 *
	 * @param name
	 *            Der Dateiname
	 * @return Dateiextension
	 */
	public static String getFileExtension(String name) {
		// A name without a dot has no extension and gives an empty string; otherwise the slice
		// starts at the dot, which is then dropped, so Text.txt gives txt and a trailing dot gives
		// an empty string.
		if (!name.contains("."))
			return "";
		name = name.substring(name.lastIndexOf("."));
		if (name.startsWith("."))
			name = name.substring(1, name.length());
		return name;
	}

	/**
	 * Erzeugt bei existierender Datei einen eindeutigen Dateinamen, indem ein _2
	 * (hochzählend) an den Namen angehängt wird
	 *
	 * @example path: C:/Users/Temp/Text.txt -> C:/Users/Temp/Text_2.txt
	 *
	 * @param path
	 *            vollständiger Pfad der Datei
	 * @return neuer Dateiname mit $(Name)_2 o.ä.
	 */
	public static String getFilenameUnique(String path) {
		File datei = new File(path);

		// A name without a dot keeps the whole path as its stem and gets no dot appended.
		String punkt = datei.getName().contains(".") ? "." : "";
		String dateiname = punkt.isEmpty() ? path : getFilenameOrFoldernameWithoutExtension(path);
		String fileExtension = getFileExtension(datei);
		String neuerDateiname = dateiname + punkt + fileExtension;

		// For C:/Users/Temp/Text.txt, dateiname is the whole path without .txt, so neuerDateiname
		// equals the path and this replace leaves an empty prefix; the loop then tries
		// C:/Users/Temp/Text_2.txt, then _3 and so on.
		String pathWithoutFilename = path.replace(neuerDateiname, "");

		int i = 2;
		// The counter starts at 2 and grows only while a file of that name exists; a free path is
		// returned rebuilt but unchanged.
		while (datei.exists()) {
			neuerDateiname = dateiname + "_" + i++ + punkt + fileExtension;
			datei = new File(pathWithoutFilename + neuerDateiname);
		}
		path = pathWithoutFilename + neuerDateiname;
		return path;
	}

	/**
	 * Gibt die Dateiextension ohne den Punkt zurück ("test.abc" -> "abc")
	 *
	 * @return Dateiextension (ohne den Punkt)
	 */
	public String getFileEnd() {
		// Without a dot, dotIndex + 1 is 0 and the whole path is returned.
		int dotIndex = this.getPath().lastIndexOf(".");
		return this.getPath().substring(dotIndex + 1);
	}

	/**
	 * Gibt die Dateiextension einer Datei inkl. Punkt
	 * zurück ("C:/test.abc" -> ".abc")
	 */
	public static String getFileEnd(File file) {
		// Unlike the instance method, this keeps the dot, and a path without one gives an empty
		// string.
		int dotIndex = file.getPath().lastIndexOf(".");
		return dotIndex < 0 ? "" : file.getPath().substring(dotIndex);
	}

	/**
	 * byte[] aus einer File erzeugen. <i>(Dateien über 2 GB passen nicht
	 * in das byte array)</i>
	 *
	 * @param file
	 *            Die Datei
	 * @return byte[]
	 * @throws IOException
	 */
	public static byte[] fileToByte(File file) throws IOException {
		BufferedInputStream is = new BufferedInputStream(new FileInputStream(
				file));
		try {

		// Get the size of the file
		long length = file.length();

		// Create the byte array to hold the data
		byte[] bytes = new byte[(int) length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// read may deliver fewer bytes than asked, so the loop repeats until the array is full or
		// read returns -1 at end of stream; a short result then throws IOException.
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			throw new IOException("Could not completely read file "
					+ file.getName());
		}

		return bytes;
		} finally {
			// Close the input stream
			is.close();
		}
	}


	/**
	 * Kopiert Datei fileFrom nach Datei fileTo
	 * @param fileFrom
	 * @param fileTo
	 */
	public static void copyFile(File fileFrom, File fileTo){
		try {
			// The target is created first; createNewFile leaves an existing file in place, and the
			// FileOutputStream below truncates it before copying.
			fileTo.createNewFile();
		} catch (IOException e) {
			log.error("IO Exception", e);
		}

		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		// Logs two booleans: whether the source and the target exist.
		log.info("File fileFrom: {}, File fileTo: {}",fileFrom.exists(),fileTo.exists());
		try {
			in = new BufferedInputStream(new FileInputStream(fileFrom));
			out = new BufferedOutputStream(new FileOutputStream(fileTo));

			int len = 0;

			byte[] buf = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 or 0, flushing after every chunk;
			// I/O errors are only logged, so the caller cannot tell a partial copy from a complete
			// one.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				out.flush();
			}
		} catch (IOException e) {
			log.error("IO Exception", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					log.error("IO Exception", e);
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					log.error("IO Exception", e);
				}
			}
		}
	}

	private static String tmpPrefix(String prefix) {
		while (prefix.length() < 3)
			prefix += "_";
		return prefix;
	}

	/**
	 * Schreibt die Bytes in eine temporäre Datei, die beim Beenden gelöscht wird.
	 *
	 * @param datei
	 * @param filename
	 * @return die temporäre Datei
	 */
	public static File tmpByte2File(byte[] datei, String filename) {
		File tmpFile = null;
		int lastIndexOf = filename.lastIndexOf(".");
		BufferedOutputStream bufferedOutputStream = null;
		try {
			// Splits at the last dot so the temp file keeps the extension, e.g. report.pdf gives
			// prefix report and suffix .pdf; a name with no dot or only a leading dot gets .txt.
			// File.createTempFile rejects a prefix under three characters, so a shorter one is
			// padded with underscores.
			if (lastIndexOf > 0)
				tmpFile = File.createTempFile(tmpPrefix(filename.substring(0,
						lastIndexOf)), filename.substring(lastIndexOf));
			else
				tmpFile = File.createTempFile(tmpPrefix(filename), ".txt");

			// Registered before writing, so the file is removed at normal JVM exit even if writing
			// fails.
			tmpFile.deleteOnExit();

			bufferedOutputStream = new BufferedOutputStream(
					new FileOutputStream(tmpFile.getPath()));

			bufferedOutputStream.write(datei);
			bufferedOutputStream.flush();
		} catch (IOException e) {
			log.error("IO Exception", e);
		} catch (NullPointerException e) {
			log.error("Null Pointer Exception", e);
		} finally {
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					log.error("IO Exception", e);
				}
			}
		}

		// Null if creation failed; after a failed write the file is still returned, possibly
		// empty.
		return tmpFile;
	}

	/**
	 * Schreibt ein byte array in eine Datei.
	 *
	 * @param datei
	 *            Inhalt
	 * @param file
	 *            Zieldatei
	 * @return File.
	 */
	public static File byte2File(byte[] datei, File file) {

		BufferedOutputStream bufferedOutputStream = null;
		try {

			bufferedOutputStream = new BufferedOutputStream(
					new FileOutputStream(file.getPath()));

			// Overwrites any existing content; failures are only logged and the same file is
			// returned in every case.
			bufferedOutputStream.write(datei);
			bufferedOutputStream.flush();

		} catch (IOException e) {
			log.error("IO Exception", e);
		} catch (NullPointerException e) {
			log.error("Null Pointer Exception", e);
		} finally {
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					log.error("IO Exception", e);
				}
			}
		}
		return file;

	}
}

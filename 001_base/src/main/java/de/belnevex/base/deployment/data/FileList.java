/*
 * A JAXB-mapped list of file entries that describes a directory tree. It is built either by
 * scanning a directory or by unmarshalling a stored XML file, and is written back out with getXML.
 * The factories are the only way to obtain an instance. Two lists are equal when they hold the
 * same set of entries, whatever their order.
 */
package de.belnevex.base.deployment.data;

import de.belnevex.base.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ROOT")
public class FileList implements Serializable {
	/**
	 * Name of the XML file that holds a directory's list.
	 */
	public static final String FILE_LIST_NAME = "MeisFileList.xml";

	@XmlElement(name = "File")
	private final List<FileListFile> files = new ArrayList<>();

	private static final long serialVersionUID = -3061889980262588237L;

	private FileList() {

	}

	public static FileList createFromPath(String path) {
		return createFromPath(new File(path));
	}

	public static FileList createFromPath(File file) {
		FileList fileList = new FileList();

		// Scanning starts with an empty relative path, so every stored path is relative to this
		// root.
		fileList.addFiles(file, "");

		return fileList;
	}

	public static FileList createFromFile(String fileListPath) throws JAXBException {
		return createFromFile(new File(fileListPath));
	}

	public static FileList createFromFile(File fileListFile) throws JAXBException {
		// A new JAXBContext is created on every call, for both reading and writing.
		JAXBContext jc = JAXBContext.newInstance(FileList.class, FileListFile.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();

		return (FileList) unmarshaller.unmarshal(fileListFile);
	}

	public static FileList createEmptyFileList() {
		return new FileList();
	}

	public String getXML() throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(FileList.class, FileListFile.class);
		Marshaller marshaller = jc.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		// JAXB_FRAGMENT suppresses the XML declaration in the output.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		marshaller.marshal(this, baos);
		// The string is decoded with the platform default charset.
		return new String(baos.toByteArray());
	}

	private void addFiles(File path, String relativePath) {
		File dir = new File(path, relativePath);
		for (File file : dir.listFiles()) {
			// Directories whose name contains a dot are not descended into; they are recorded as
			// entries with their own length and time.
			if(  file.isDirectory() && !file.getName().contains(".")) {
				// recurse into subdirectories
				addFiles(path, relativePath + File.separator + file.getName());
			} else {
				// With the empty root relative path, each name starts with a separator, for
				// example "/sub/a.txt". The whole string is passed through StringUtils.trim with
				// both slash characters before conversion.
				String fileName = StringUtils.trim(relativePath + File.separator + file.getName(), "\\/");

				// Backslash verwenden
				fileName = fileName.replace(File.separatorChar, '\\');
				add(new FileListFile(new Date(file.lastModified()), file.length(), fileName));
			}
		}
	}

	public void add(FileListFile file) {
		getFiles().add(file);
	}

	public FileListFile getFile(String path) {
		for( FileListFile file : getFiles() ) {
			// This is a linear search that returns the first match. A null path throws
			// NullPointerException.
			if( path.equals(file.getPath())) {
				return file;
			}
		}

		return null;
	}

	/**
	 *
	 * @param pathName
	 * @return {@code true} if file was removed
	 */
	public boolean remove(String pathName) {
		boolean deleted = false;

		Iterator<FileListFile> iterator = getFiles().iterator();
		while (iterator.hasNext()) {
			// Every entry with that path is removed, not only the first one.
			if (iterator.next().getPath().equals(pathName)) {
			    iterator.remove();
			    deleted = true;
			}
		}

		return deleted;
	}

	public List<FileListFile> getFiles() {
		return files;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getFiles() == null) ? 0 : new HashSet<>(getFiles()).hashCode());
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
		FileList other = (FileList) obj;
		// The lists are compared as sets, so order and duplicates are ignored. For example, [a, b]
		// equals [b, a], and [a, a, b] equals [a, b].
		return new HashSet<>(getFiles()).equals(new HashSet<>(other.getFiles()));
	}
}

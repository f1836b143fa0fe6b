/*
 * Detects the installed Excel once, when the class loads, through the Jacob COM bridge, and
 * matches the reported version string against a fixed list of known versions. The static
 * initializer first loads the native Jacob library, then starts Excel over COM, reads its Version
 * property into a static field, quits Excel and releases the COM thread. Exceptions from either
 * step are only logged and leave the field null. The instance methods derive the support flag and
 * a readable info text from that field.
 */
package de.belnevex.base.util.excel.excelExporter;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.LibraryLoader;
import com.jacob.com.Variant;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelUtils {
	private final static Logger log= LoggerFactory.getLogger(ExcelUtils.class);

	private static String INSTALLIERTE_VERSION_FROM_REGISTRY= null;

	static {
		// The DLL has to be loaded before an ActiveXComponent can be created, which is why it
		// comes first here.
		try {
			loadJacobDLL();
		}
		catch (Exception e) {
			log.error("Jacob can't be loaded!");
		}

		try {
			ActiveXComponent excel= new ActiveXComponent("Excel.Application");
			Variant excelVersion= excel.getProperty("Version");
			if (excelVersion != null) {
				INSTALLIERTE_VERSION_FROM_REGISTRY= excelVersion.toString();
			}
			log.info("Excel Quit");
			// Quit closes the Excel instance that was started only to read its version, and
			// Release frees the COM resources of this thread.
			excel.invoke("Quit", new Variant[0]);
			log.info("ComThread.Release");
			ComThread.Release();
			log.info("ComThread.Release ready");
		}
		catch (Exception e) {
			log.error("Excel can't be found!");
		}
	}

	public ExcelUtils() {
	}

	public String getInstallierteVersionFromRegistry() {
		return INSTALLIERTE_VERSION_FROM_REGISTRY;
	}

	/**
	 * ob die installierte Version von Excel von admileo unterstuetzt wird.
	 *
	 * @return true, wenn Excel unterstuetzt wird, sonst false
	 */
	public boolean isInstallierteVersionUnterstuetzt() {
		ExcelVersion installierteVersion= getInstallierteVersion();
		if (installierteVersion != null) {
			return installierteVersion.isUnterstuetzteVersion();
		}
		// An unknown or missing version counts as unsupported.
		return false;
	}

	public String getInstallierteVersionInfo() {
		String info= null;
		ExcelVersion installierteVersion= getInstallierteVersion();
		if (installierteVersion != null) {
			info= installierteVersion.toString();
		}

		String text= null;
		// Three cases: a known version such as "16.0" gives "Excel 2016 (16.0)"; a reported
		// version missing from the enum, such as "13.0", is shown raw with a note; no reported
		// version at all gives the no-Excel text.
		if (info != null) {
			text= "Installed Excel Version: " + info;
		}
		else if (INSTALLIERTE_VERSION_FROM_REGISTRY != null) {
			text= "Installed Excel Version: " + INSTALLIERTE_VERSION_FROM_REGISTRY + ". admileo doesn't know the version of Excel!";
		}
		else {
			text= "Installed Excel Version: No Excel found. Possibly no Excel installed?";
		}

		return text;
	}

	public void printVersionInfoToSystemOut() {
		log.info(getInstallierteVersionInfo());
	}

	public ExcelVersion getInstallierteVersion() {
		ExcelVersion[] values= ExcelVersion.values();

		for (ExcelVersion excelVersionen : values) {
			// Versions are compared as exact strings. When the static field is null, equals
			// returns false for every entry, so the result is null.
			if (excelVersionen.getVersion().equals(INSTALLIERTE_VERSION_FROM_REGISTRY)) {
				return excelVersionen;
			}
		}

		return null;
	}

	public static enum ExcelVersion {
		/**
		 * Only Excel 2010 and later are flagged as supported.
		 */
		EXCEL_95("Excel 95", "7.0", false), EXCEL_97("Excel 97", "8.0", false), EXCEL_2000("Excel 2000", "9.0", false), EXCEL_2002("Excel 2002", "10.0", false), EXCEL_2003("Excel 2003", "11.0", false), EXCEL_2007("Excel 2007",
		        "12.0", false), EXCEL_2010("Excel 2010", "14.0", true), EXCEL_2013("Excel 2013", "15.0", true), EXCEL_2016("Excel 2016", "16.0", true);

		private final String name;
		private final String version;
		private final boolean unterstuetzteVersion;

		private ExcelVersion(String name, String version, boolean unterstuetzteVersion) {
			this.name= name;
			this.version= version;
			this.unterstuetzteVersion= unterstuetzteVersion;
		}

		public String getName() {

			return name;
		}

		public String getVersion() {

			return version;
		}

		public boolean isUnterstuetzteVersion() {

			return unterstuetzteVersion;
		}

		@Override
		public String toString() {

			return getName() + " (" + getVersion() + ")";
		}
	}

	public static final void loadJacobDLL() {
		// Automatisches Garbage-Collecting in Jacob einschalten
		System.setProperty("com.jacob.autogc", "true");

		// load sets jacob.dll.path, so a second call sees the property and returns here without
		// loading the library again.
		String property= System.getProperty("jacob.dll.path");
		if (property != null) {
			log.info("Jacob-DLL ist bereits registriert: {}={}", "jacob.dll.path", property);
			return;
		}
		String bitJVM= System.getProperty("sun.arch.data.model");
		String nameOf32BitDll= "jacob-1.17-M2-x86.dll";
		String nameOf64BitDll= "jacob-1.17-M2-x64.dll";
		String dllLib= null;
		File file;

		// The data model is normally "32" or "64". Any other value leaves dllLib null, the path
		// becomes "system/dll/null", nothing is found and the error below is logged.
		if (bitJVM.contains("32"))
			dllLib= nameOf32BitDll;
		else if (bitJVM.contains("64"))
			dllLib= nameOf64BitDll;

		boolean fileExists= false;
		// The working directory is searched first, then the launcher directory, and the first
		// existing file is loaded.
		file= new File("system/dll/" + dllLib);

		if (file.exists()) { // DLL relativ zum Arbeitsverzeichnis
			fileExists= true;
			load(file);
		}

		if (!fileExists) { // sonst im launcher-Verzeichnis suchen
			file= new File("../launcher/system/dll/" + dllLib);
			if (file.exists()) {
				fileExists= true;
				load(file);
			}
		}

		if (!fileExists) {
			log.error("Die Jacob-DLL '{}' konnte nicht gefunden werden. U.U. k\u00f6nnen keine XML-Exporte ausgef\u00fchrt werden.", dllLib);
		}
	}

	private static void load(File file) {
		// The property is set before loadJacobLibrary, which looks up the DLL through
		// jacob.dll.path.
		System.setProperty("jacob.dll.path", file.getAbsolutePath());
		String property= System.getProperty("jacob.dll.path");
		LibraryLoader.loadJacobLibrary();
		log.info("Jacob-DLL wurde registriert: {}={}", "jacob.dll.path", property);
	}

	public static void main(String[] args) {
		// Creating the instance runs the static initializer on first use, so the version lookup
		// happens before the info is printed.
		ExcelUtils excelUtils= new ExcelUtils();
		excelUtils.printVersionInfoToSystemOut();
	}
}

/*
 * Reads a jar, finds a version class in its root "version" folder, loads it and copies its name,
 * major version, build number and date through static methods. The InputStream constructor does
 * the work; the File and String constructors open the file and delegate to it. getVersions scans a
 * directory for jar files and collects one instance per readable jar, logging and skipping each
 * failure.
 */
package de.belnevex.base.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VersionCollector
{
	private static final Logger log = LoggerFactory.getLogger(VersionCollector.class);
	/**
	 * Null parameter types select the public no-argument method, and the null target means it must
	 * be static.
	 */
	private Object callStaticMethod(Class clazz,String method) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		Method theMethod = clazz.getMethod(method, (Class[])null);
		return theMethod.invoke(null, (Object[])null);
	}


	public VersionCollector(File file) throws Exception{
		this(new FileInputStream(file));
	}

	public VersionCollector(InputStream inputStream) throws IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		JarInputStream file = new JarInputStream(new BufferedInputStream(inputStream));
		try
		{
			boolean success = false;
			MyClassLoader mcl = new MyClassLoader();
			JarEntry entry=null;
			while ( (entry = file.getNextJarEntry()) !=null)
			{
				// Matches the whole lower-cased entry name, so "version/AppVersion.class" passes
				// but a class in a subfolder does not; if several entries match, the last one's
				// values stay.
				if (entry.getName().toLowerCase().matches("version/\\p{Alpha}*version.class"))
				{
					String name = entry.getName().substring(0,entry.getName().length()-6);
					name=name.replace('/','.');
					// the jar tool stores no size in the entry header, and one read may return only part
					byte [] bytes = file.readAllBytes();
					// MyClassLoader defines the class from the raw bytes.
					Class versionClass = mcl.loadClass(bytes);
					minorVersion				= (Integer) callStaticMethod(versionClass,"getMinorVersion");
					date						= (String)  callStaticMethod(versionClass,"getDate");
					majorVersion				= (String)  callStaticMethod(versionClass,"getMajorVersion");
					this.name					= (String)  callStaticMethod(versionClass,"getName");
					success= true;
				}
			}
			// Thrown when no entry matched; the finally block still closes the jar stream.
			if (!success)
			{
				throw new IllegalArgumentException("No version class found");
			}
		}
		finally
		{
			file.close();
		}
	}
	public VersionCollector(String jarFile) throws IOException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		this( new FileInputStream(jarFile));
	}
	
	public static Vector<VersionCollector> getVersions()
	{
		return getVersions(".");
	}
	
	public static Vector<VersionCollector> getVersions(String path) {
		File myDir = new File(path);
		String[] list = myDir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Accepts ASCII names ending in "jar" after at least one other character, such as
				// "a.jar".
				return name.matches("\\p{ASCII}*.jar");
			}
		});

		Vector<VersionCollector> ret = new Vector<VersionCollector>();

		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				try {
					VersionCollector coll = new VersionCollector(new File(myDir, list[i]).getAbsolutePath());
					log.info("{}", coll);
					ret.add(coll);
				} catch (Exception e) {
					log.error("Exception", e);
				}
			}
		}

		return ret;
	}

	@Override
	public String toString()
	{
		// Name, major version, "Build", build number, then the date in parentheses.
		return getName() + " " + getMajorVersion() + " Build "+getMinorVersion()+" ("+getDate()+")";
	}

	private int minorVersion = 0;
	private String date = "";
	private String majorVersion ="";
	private String name = "";

	public int getMinorVersion()
	{
		return minorVersion;
	}
	public String getDate()
	{
		return date;
	}
	public String getMajorVersion()
	{
		return majorVersion;
	}
	public String getName()
	{
		return name;
	}

	/**
	 * The optional first argument names the directory; otherwise a fixed default path is scanned,
	 * and getVersions logs each result.
	 */
	public static void main(String[] args) {
		try
		{
			VersionCollector.getVersions(args.length > 0 ? args[0] : "d:/empsclient/");
		} catch (Exception e)
		{
			log.error("Exception", e);
		}
	}
}

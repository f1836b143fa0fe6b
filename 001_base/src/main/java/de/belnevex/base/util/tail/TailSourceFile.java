/*
 * Tails a file by running a FileWatcher thread that calls appendLine for each line.
 */
package de.belnevex.base.util.tail;

import java.io.File;

public class TailSourceFile extends TailSource
{
	private final File file;

	private final Integer initLines;

	private FileWatcher thread;

	public TailSourceFile(File file)
	{
		this(file, null);
	}

	/**
	 * @param initLines
	 *            Anzahl der initial auszulesenden Zeilen. Ohne Angabe werden
	 *            alle Zeilen ausgelesen.
	 */
	public TailSourceFile(File file, Integer initLines)
	{
		this.file = file;
		// With initLines 0 the watcher's buffer has a single slot, which is never emitted, so only
		// lines written after opening appear.
		this.initLines = initLines;
	}

	public TailSourceFile(String fileName)
	{
		this(new File(fileName));
	}

	public TailSourceFile(String fileName, Integer initLines)
	{
		this(new File(fileName), initLines);
	}

	public String getFilePath()
	{
		return file.getAbsolutePath();
	}

	@Override
	public void open()
	{
		// Stopping any earlier watcher first means repeated open() calls do not leave an old
		// watcher feeding this source; it stops at its next flag check.
		close();
		thread = new FileWatcher(file, this, initLines);
		thread.start();
	}

	@Override
	public void close()
	{
		if(thread != null)
		{
			thread.close();
			thread = null;
		}
	}

}

/*
 * Background thread that follows a text file like tail, reading lines as they are written and
 * passing each to the owning TailSourceFile, polling every 250 ms at end of file. With an initial
 * line count it first reads through the file, keeping only the last lines seen before the first
 * end of file, then switches to following. close() only clears a flag, so the thread ends at its
 * next check; an interrupt is just logged and the loop goes on.
 */
package de.belnevex.base.util.tail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FileWatcher
	extends Thread
{
	private static final Logger log = LoggerFactory.getLogger(FileWatcher.class);
	private volatile boolean running = true;

	private final File theFile;

	private final Integer initLines;

	private final TailSourceFile file;

	public FileWatcher(File theFile, TailSourceFile file, Integer initLines)
	{
		this.theFile = theFile;
		this.file = file;
		this.initLines = initLines;
		setName("TailSource File: " + file.getFilePath());
		// As a daemon thread it does not keep the JVM alive.
		setDaemon(true);
	}

	public void close()
	{
		running = false;
	}

	@Override
	public void run()
	{
		Reader reader = null;
		try
		{
			String[] buffer = null;
			if(initLines != null)
			{
				// The buffer has one slot more than requested, and slot 0 is never emitted.
				// Example: initLines 2 and file lines a,b,c,d leave [b,c,d], so c and d are
				// appended.
				buffer = new String[initLines + 1];
			}
			reader = new LineNumberReader(new BufferedReader(new FileReader(theFile)));
			while(running)
			{
				String line = readLine(reader);
				if(buffer != null)
				{
					if(line != null)
					{
						// Liste shiften
						for(int i = 1; i < buffer.length; i++)
						{
							buffer[i - 1] = buffer[i];
						}
						buffer[buffer.length - 1] = line;
					}
					else
					{
						// At the first end of file the saved last lines are emitted with a 1 ms
						// pause between them. The buffer is then dropped so that later lines take
						// the follow branch below.
						if(line == null)
						{
							// Puffer nutzen bis keine vorhanden ist
							for(int i = 1; i < buffer.length; i++)
							{
								String string = buffer[i];
								if(string != null)
								{
									file.appendLine(string);
									try
									{
										Thread.sleep(1);
									}
									catch(InterruptedException e)
									{
										log.error("Caught Exception", e);
									}
								}
							}
							// Puffer nullen
							buffer = null;
						}
					}
				}
				else
				{
					if(line == null)
					{
						try
						{
							Thread.sleep(250);
						}
						catch(InterruptedException e)
						{
							log.error("Caught Exception", e);
						}
						continue;
					}
					file.appendLine(line);
				}
			}
		}
		catch(Exception e)
		{
			log.error("Caught Exception", e);
		}
		finally
		{
			if(reader != null)
			{
				try
				{
					reader.close();
				}
				catch(IOException e)
				{
					log.error("Caught Exception", e);
				}
			}
		}
	}

	/**
	 * Liefert null bei EOF
	 */
	private String readLine(Reader reader) throws IOException
	{
		StringBuffer ret = new StringBuffer(100);
		for(;;)
		{
			int read = reader.read();
			// A partial line at end of file is held and re-polled every 250 ms until its newline
			// arrives, so half-written lines are not emitted. Null is returned only when nothing
			// has been collected.
			if(read < 0)
			{
				if(ret.length() > 0)
				{
					if(!running)
					{
						return ret.toString();
					}
					try
					{
						Thread.sleep(250);
					}
					catch(InterruptedException e)
					{
						log.error("Caught Exception", e);
					}
				}
				else
				{
					return null;
				}
			}
			else
			{
				// Carriage returns are dropped, so CRLF files yield the same lines as LF files.
				if(read == '\r')
				{
					// Wagenrücklauf wird ignoriert
				}
				else if(read == '\n' || !running)
				{
					return ret.toString();
				}
				else
				{
					ret.append((char)read);
				}
			}
		}
	}
}

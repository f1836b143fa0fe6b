/*
 * Base for line producers: setDocument attaches the receiver and starts reading via open(). Lines
 * sent before a receiver is attached are dropped.
 */
package de.belnevex.base.util.tail;

public abstract class TailSource
{
	private TailDocument document;
	
	protected TailSource()
	{
	}
	
	public final void setDocument(TailDocument doc)
	{
		document = doc;
		open();
	}
	
	protected final void appendLine(String line)
	{
		if(document != null)
		{
			document.appendLine(line);
		}
	}
	
	protected abstract void open();
	protected abstract void close();
	
}

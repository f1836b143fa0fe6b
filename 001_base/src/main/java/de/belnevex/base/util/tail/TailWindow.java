/*
 * Frame showing a live tail: a text area over a PlainDocument receives each line from the
 * TailSource, and every document change asks a NotificationDispatcher to scroll to the bottom.
 * Closing the window, by the frame or by the button, calls the source's close(). Components are
 * built lazily by getters that create them on first call and cache them.
 */
package de.belnevex.base.util.tail;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.concurrent.NotificationDispatcher;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TailWindow extends JFrame
{
	private static final Logger log = LoggerFactory.getLogger(TailWindow.class);
	private final Translator translator;
	private final TailSource source;
	private JScrollPane textScroll;
	private JTextArea textField;
	private PlainDocument textDocument;
	private JPanel buttonPanel;
	private JButton closeButton;
	private NotificationDispatcher scrollNotificationDispatcher;

	public TailWindow(Component parent, Translator translator, TailSource source)
	{
		super(translator.translate("Tail"));
		this.translator = translator;
		this.source = source;
		init();
		pack();
		// setSize after pack replaces the packed size with a fixed 400 by 300.
		setSize(new Dimension(400, 300));
		setLocationRelativeTo(parent);
		
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				if(getSource() != null)
					getSource().close();
			}
		});
	}

	
	/** 
	 * @return the source
	 */
	private TailSource getSource()
	{
		return source;
	}
	
	private void init()
	{
		this.setLayout(new BorderLayout());
		add(getTextScroll(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		
		if(source != null)
		{
			// setDocument also calls open(), so reading starts here, during construction, before
			// the window is shown.
			source.setDocument(new TailDocument()
			{
				@Override
				public void appendLine(String line)
				{
					// This runs on whatever thread the source uses, for a file source the watcher
					// thread. Each line goes to the end with its newline restored.
					int offset = getTextDocument().getLength();
					try
					{
						getTextDocument().insertString(offset, line + "\n", null);
					}
					catch(BadLocationException e)
					{
						log.error("Caught Exception", e);
					}
				}
			});
		}
	}

	private Component getButtonPanel()
	{
		if(buttonPanel == null)
		{
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(getCloseButton());
		}
		return buttonPanel;
	}

	private Component getCloseButton()
	{
		if(closeButton == null)
		{
			closeButton = new JButton(new AbstractAction(tr("Schlie\u00dfen"))
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// dispose() alone does not send WINDOW_CLOSING, so the event is delivered by
					// hand to every listener, including the one that closes the source.
					WindowEvent event = new WindowEvent(TailWindow.this, WindowEvent.WINDOW_CLOSING);
					for(WindowListener w : getWindowListeners())
					{
						w.windowClosing(event);
					}
					dispose();
				}
			});
		}
		return closeButton;
	}

	private String tr(String string)
	{
		return translator.translate(string);
	}
	
	private JScrollPane getTextScroll()
	{
		if(textScroll == null)
		{
			textScroll = new JScrollPane(getTextField());
		}
		return textScroll;
	}

	private JTextComponent getTextField()
	{
		if(textField == null)
		{
			textField = new JTextArea(getTextDocument());
		}
		return textField;
	}

	private Document getTextDocument()
	{
		if(textDocument == null)
		{
			textDocument = new PlainDocument();
			// Inserts, removals and attribute changes alike trigger a scroll to the end.
			textDocument.addDocumentListener(new DocumentListener()
			{
				@Override
				public void changedUpdate(DocumentEvent e)
				{
					scrollToBottom();
				}

				@Override
				public void insertUpdate(DocumentEvent e)
				{
					scrollToBottom();
				}

				@Override
				public void removeUpdate(DocumentEvent e)
				{
					scrollToBottom();
				}
			});

		}
		return textDocument;
	}

	protected void scrollToBottom()
	{
		getScrollNotificationDispatcher().submit(new Runnable()
		{
			@Override
			public void run()
			{
				Rectangle rect = getTextField().getBounds();
				// This builds a 1x1 rectangle two pixels above the text area's bottom edge;
				// scrolling it into view shows the last line. Example: height 1200 gives y 1198.
				rect.y = rect.height - 2;
				rect.height = 1;
				rect.x = 0;
				rect.width = 1;
				getTextField().scrollRectToVisible(rect);
			}

			@Override
			public boolean equals(Object obj)
			{
				// All instances of this runnable compare equal and hash alike, so repeated scroll
				// requests look identical to the dispatcher.
				return obj != null && getClass() == obj.getClass();
			}

			@Override
			public int hashCode()
			{
				return 42;
			}
		});
	}

	private NotificationDispatcher getScrollNotificationDispatcher()
	{
		if(scrollNotificationDispatcher == null)
		{
			scrollNotificationDispatcher = new NotificationDispatcher(true, 200, 10000);
		}
		return scrollNotificationDispatcher;
	}
}

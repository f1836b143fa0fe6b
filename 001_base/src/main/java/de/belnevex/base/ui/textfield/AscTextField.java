/*
 * An abstract Swing text field that maps its text to a typed value through the subclass's getValue
 * and setValue. It keeps a snapshot of text and value that Escape restores. Focus gain refreshes
 * that snapshot when the input verifier accepts the text. Enter runs stopEditing, which moves
 * focus away and back, and may then click the root pane's default button later on the event queue.
 * fireCommit notifies commit listeners only when the value differs from the snapshot. A
 * SignalingDocument's action event flashes a colored frame through signal(), and the mandatory and
 * editable states together decide the colors.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.InputVerifierHelper;
import de.belnevex.base.ui.base.AscUIElement;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.textfield.document.CheckedDocument;
import de.belnevex.base.ui.textfield.document.SignalingDocument;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.text.Document;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AscTextField<T> 
		extends JMABTextField
		implements IPflichtFeld, AscUIElement {

	private static final long serialVersionUID = 6048632789334844781L;
	private static final Logger log = LoggerFactory.getLogger(AscTextField.class);
	
	/**
	 * Each constant pairs the frame color that paintComponent draws while a signal is active with
	 * whether signal() also beeps.
	 */
	private static enum SignalType{
		ERROR(Color.red, true),
		SUCCESS(Color.green, false);
	
		private final Color color; 
		public Color getColor() {
			return color;
		}

		private final boolean beep;

		private SignalType(Color color, boolean beep) {
			this.color = color;
			this.beep = beep;
		}

		public boolean isBeep() {
			return beep;
		}
	}
	
	private SignalType signalType = SignalType.ERROR;
	/**
	 * Counts signals still showing. Each signal() adds one and its timer subtracts one after
	 * RED_BORDER_DELAY_TIME ms, so overlapping signals keep the frame until the last one expires.
	 */
	private int signalTime;

	/**
	 * The snapshot that cancelEditing restores and isDirty compares against. It is refreshed on
	 * verified focus gain, in setDocument, in setText when the parsed value changes, and in
	 * fireCommit.
	 */
	private String textForCancel;
	private T valueForCancel;
	private final List<CommitListener<T>> commitListeners = 
		new ArrayList<CommitListener<T>>();
	private final List<CancelListener<T>> cancelListeners =
		new ArrayList<CancelListener<T>>();
	private boolean mandatory;
	private boolean required = false;
	private CaptionBorder captionBorder;
	private boolean hasHadFocus = false;
	private boolean selectAllOnFocusGain = false;
	

	private static final Border DEFAULT_BORDER;
	private static final Color DEFAULT_FOREGROUND;
	private static final Color DEFAULT_BACKGROUND;

	protected static final int RED_BORDER_DELAY_TIME = 250;
	
	static {
		// Read once at class load from a plain JTextField, so later look-and-feel changes do not
		// reach these defaults; updateColors and setCaption use them.
		JTextField textField = new JTextField();
		DEFAULT_BORDER = textField.getBorder();
		DEFAULT_FOREGROUND = textField.getForeground();
		DEFAULT_BACKGROUND = textField.getBackground();
	}
	
	AscTextField(RRMHandler rrmHandler) {
		super(rrmHandler);
		init();
	}

	AscTextField(RRMHandler rrmHandler, Document doc, String text, int columns) {
		super(rrmHandler, doc, text, columns);
		init();
	}
	
	AscTextField(RRMHandler rrmHandler, int columns) {
		super(rrmHandler, columns);
		init();
	}
	
	AscTextField(RRMHandler rrmHandler, String text, int columns) {
		super(rrmHandler, text, columns);
		init();
	}
	
	AscTextField(RRMHandler rrmHandler, String text) {
		super(rrmHandler, text);
		init();
	}

	/**
	 * Field initializers run after the super constructor returns but before this body, so the
	 * listener fields are already non-null here.
	 */
	private void init() {
		addFocusListener(focusListener);
		addKeyListener(keyListener);
		addActionListener(actionListener);
		// A document given to the constructor was set before signalingListener existed.
		if (getDocument() instanceof SignalingDocument) {
			((SignalingDocument) getDocument()).addActionListener(signalingListener);
		}
		
		setMargin(EDITOR_INSETS);
		
		new InputVerifierHelper(this);
	}

	/**
	 * Sets commiting, passes focus to the next component and asks for it straight back. The
	 * one-shot listener clears the flag and removes itself when focus returns, so the flag stays
	 * true until the field regains focus.
	 */
	private void stopEditing() {
		commiting = true;
		FocusListener fl = new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {};
			@Override
			public void focusGained(FocusEvent e) {
				commiting = false;
				removeFocusListener(this);
			};
		};
		
		addFocusListener(fl);
		transferFocus();
		requestFocusInWindow();
	}

	private boolean commiting;
	public boolean isCommiting() {
		return commiting;
	}

	/**
	 * Fired by JTextField on Enter. The default button is clicked through invokeLater, so events
	 * already queued, such as the focus changes from stopEditing, are handled first. The click is
	 * skipped when there is no root pane or the verifier rejects the text.
	 */
	private final ActionListener actionListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			stopEditing();
			
			if (isToggleDefaultButtonOnEnter()) {
				JRootPane rootPane = getRootPane();
				if (rootPane != null) {
					final JButton defaultButton = rootPane.getDefaultButton();
					if (getInputVerifier() == null || getInputVerifier().verify(AscTextField.this))
					{
						SwingUtilities.invokeLater(new Runnable(){
							@Override
							public void run() {
								if (defaultButton != null) {
									defaultButton.doClick();
								}
							}
						});
					}
				}
			}
		}
	};

	/**
	 * The snapshot is taken only for text the verifier accepts. Focus arriving from the root pane
	 * itself keeps the earlier snapshot.
	 */
	private final FocusListener focusListener = new FocusAdapter() {
		@Override
		public void focusGained(FocusEvent e) {
			hasHadFocus = true;
			
			if (isSelectAllOnFocusGain()) {
				selectAll();
			}
			
			if (getInputVerifier() == null || getInputVerifier().verify(AscTextField.this)) {
				if (AscTextField.this.getRootPane() != e.getOppositeComponent()) {
					textForCancel = getText();
					valueForCancel = AscTextField.this.getValue();
				}
			}
		}
	};

	private final KeyListener keyListener = new KeyAdapter() {
		
		@Override
		public void keyPressed(KeyEvent e) {
			// getKeyChar is compared with VK_ESCAPE, whose value (27) equals the escape character.
			// Nothing happens until a snapshot exists.
			switch (e.getKeyChar()) {
			case KeyEvent.VK_ESCAPE: {
				if (textForCancel!=null) {
					cancelEditing();
				}
			} break;
			default: break;
			}
		}
	};

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// The frame is drawn inside the border insets, so it sits within a caption border rather
		// than over it.
		if ( signalTime > 0 && getBorder() != null ) {
			g.setColor( signalType.getColor() );
			Insets insets = getBorder().getBorderInsets(this);
			g.drawRect( insets.left, insets.top, getWidth()-insets.left-insets.right, getHeight()-insets.top-insets.bottom);
		}
	}

	private final ActionListener signalingListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			signalError();
		}
	};
	
	@Override
	public void setDocument(Document doc) {
		// The signaling listener is moved from the old document to the new one, so only the
		// current document can trigger a flash.
		if (getDocument() instanceof SignalingDocument) {
			((SignalingDocument) getDocument()).removeActionListener(signalingListener);
		}
		
		super.setDocument(doc);
		
		// During the super constructor the listener does not exist yet; init registers it then.
		if (getDocument() instanceof SignalingDocument && signalingListener != null) {
			((SignalingDocument) getDocument()).addActionListener(signalingListener);
		}
		
		// A new document means new text, so the snapshot is reset to its content.
		textForCancel = getText();
		valueForCancel = getValue();
	}

	/**
	 * Mandatory and read-only gives control colors and fires "enabled" with an inverted old value,
	 * so listeners always see a change. Mandatory and editable gives MANDATORY_COLOR. Not
	 * mandatory resets the foreground and resets the background only while editable.
	 */
	private void updateColors() {
		if (isMandatory()) {
			if (isEditable() == false) {
				setForeground(SystemColor.controlText);
				setBackground(new ColorUIResource(DEFAULT_BACKGROUND));
				firePropertyChange("enabled", !isEnabled(), isEnabled());
			}
			else {
				setForeground(DEFAULT_FOREGROUND);
				setBackground(MANDATORY_COLOR);
			}
		}
		else {
			setForeground(DEFAULT_FOREGROUND);
			if (isEditable())
				setBackground(DEFAULT_BACKGROUND);
		}
	}
	
	@Override
	public void setEditable(boolean b) {
		super.setEditable(b);
		updateColors();
	}
	
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
		updateColors();
	}
	
	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		setMandatory(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return isMandatory();
	}

	/**
	 * The flag is stored as well as applied, because setCaption creates a new CaptionBorder that
	 * reads it.
	 */
	@Deprecated
	public void setRequired(boolean required) {
		this.required = required;
		
		if(captionBorder != null) {
			captionBorder.setRequiredField(required);
		}
	}
	
	public boolean isMandatory() {
		return mandatory;
	}
	
	public void addCommitListener(CommitListener<T> l) {
		commitListeners.add(l);
	}

	public void addCancelListener(CancelListener<T> l) {
		cancelListeners.add(l);
	}

	public void removeCommitListener (CommitListener<T> l) {
		commitListeners.remove(l);
	}
	
	/**
	 * When the value changed, the old text is kept for rollback, the snapshot text is advanced,
	 * and listeners run in insertion order. The queued setValue(getValue()) reformats the text,
	 * and it is through setText that valueForCancel catches up. If a listener throws, the message
	 * is shown, or the class name when the message is empty, and the old text is put back. When
	 * the value is unchanged, the text is only reformatted at once.
	 */
	public void fireCommit() {
		if(!ObjectUtils.equals(valueForCancel, getValue()))
		{
			final String textForCancelReminder = textForCancel;
			textForCancel = getText();
			
			try {
				for (CommitListener<T> l : commitListeners) {
					l.valueCommited(this);
				}
				
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						setValue(getValue());
					}
				});
			}
			catch (Exception e) {
				log.error("Caught Exception", e);
				String message = e.getMessage();
				if (message == null || message.isEmpty()) {
					message = new TranslatableString("Es ist ein Fehler aufgetreten (%s), bitte \u00fcberpr\u00fcfen Sie die Logdatei auf Fehler.", e.getClass().getName()).toString();
				}
				JOptionPane.showMessageDialog(this, message, UIManager.getString("OptionPane.messageDialogTitle"), JOptionPane.ERROR_MESSAGE);
				setText(textForCancelReminder);
			}
		
		}		
		else
		{
			setValue(getValue());
		}
		
	}

	/**
	 * Each call builds a fresh caption border on top of DEFAULT_BORDER and also uses the caption
	 * as the component name.
	 */
	public void setCaption(String ueberschrift) {
		captionBorder = new CaptionBorder(ueberschrift, DEFAULT_FOREGROUND);
		captionBorder.setRequiredField(required);
		setBorder(new CompoundBorder(captionBorder, DEFAULT_BORDER));

		setName(ueberschrift);
	}

	public String getCaption() {
		if (captionBorder != null) {
			return captionBorder.getUeberschrift();
		}
		return null;
	}
	
	/**
	 * Margins are added, then the height is raised to at least 23 plus the caption insets. For
	 * example, 100x18 from super with margins of 2 on every side gives 104x22, and with no caption
	 * the height becomes max(22, 23) = 23.
	 */
	@Override
	public Dimension getPreferredSize() {
		if (defaultPreferredSize) {
			return super.getPreferredSize();
		}

		Dimension ret = super.getPreferredSize();

		if (getMargin() != null) {
			ret.width += getMargin().left + getMargin().right;
			ret.height += getMargin().top + getMargin().bottom;
		}

		if (captionBorder != null) {
			Insets borderInsets = captionBorder.getBorderInsets(this);
			ret.height = Math.max(ret.height, 23 + borderInsets.bottom + borderInsets.top);
		}
		else {
			ret.height = Math.max(ret.height, 23);
		}

		if (captionBorder != null) {
			ret.width = Math.max(ret.width, captionBorder.getPreferredWidth(this));
		}
		return ret;
	}

	@Override
	public void setText(String t) {
		
		// Signals are inhibited so that programmatic text does not flash an error.
		if (getDocument() instanceof CheckedDocument) {
			((CheckedDocument) getDocument()).setInhibitSignal(true);
		}
		
		// Skipping equal text avoids needless document events.
		if (!ObjectUtils.equals(t, getText())) {
			super.setText(t);
		}
		
		T newValue = getValue();		
		// The snapshot changes only when the parsed value does. For example, setText("") while
		// valueForCancel is already null leaves textForCancel untouched.
		if (!ObjectUtils.equals(valueForCancel, newValue)) {
			valueForCancel = newValue;
			textForCancel = t;
		}
		
		if (getDocument() instanceof CheckedDocument) {
			((CheckedDocument) getDocument()).setInhibitSignal(false);
		}
	}

	/**
	 * Shows a new value but puts the prior snapshot back, so Escape still reverts to the text from
	 * before editing began.
	 */
	public void setValueWhileEditing(T value) {
		T valueForCancel = getValueForCancel();
		String tmpTextForCancel = textForCancel;

		setValue(value);

		setValueForCancel(valueForCancel);
		textForCancel = tmpTextForCancel;
	}

	protected T getValueForCancel() {
		return valueForCancel;
	}

	protected void setValueForCancel(T valueForCancel) {
		this.valueForCancel = valueForCancel;
	}

	/**
	 * Parses the current text into the typed value. callers here treat null as "no value".
	 */
	public abstract T getValue();
	
	@Override
	public boolean hasValue() {
		return getValue() != null;
	}
	
	/**
	 * Implementations display the value through setText, which also maintains the snapshot.
	 */
	public abstract void setValue(T value);
	
	@Deprecated 
	@Override 
	public String getText() {
		return super.getText();
	}
	
	@Deprecated 
	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
	}

	private boolean defaultPreferredSize;
	public void setUseDefaultPreferredSize(boolean defaultPreferredSize) {
		this.defaultPreferredSize = defaultPreferredSize;
	}

	public void signalError() {
		signal(SignalType.ERROR);
	}

	/**
	 * The Swing timer is one-shot, so each call schedules exactly one decrement and repaint.
	 */
	private void signal(SignalType type) {
		signalType = type;
		signalTime ++;
		repaint();

		Timer timer = new Timer(RED_BORDER_DELAY_TIME, new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				signalTime --;
				repaint();
			}
		});
		timer.setRepeats(false);
		timer.start();

		if (type.isBeep()) {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	private boolean toggleDefaultButtonOnEnter = true;

	/**
	 * Acts only while focused. If the text already equals the snapshot, the selection is collapsed
	 * to position 0. Otherwise, once the field has had focus, the text is restored, focus makes
	 * its round trip, and cancel listeners are notified.
	 */
	public void cancelEditing() {
		if (hasFocus()) {
			if (ObjectUtils.equals(getText(), textForCancel)) {
				setSelectionStart(0);
				setSelectionEnd(0);
			} else if (hasHadFocus) {
				setText(textForCancel);

				stopEditing();
				
				cancelListeners.forEach(l -> l.editingCancelled(this));
			}
		}
	}

	/**
	 * With no snapshot, any non-blank text counts as dirty. Otherwise the comparison is exact, so
	 * a whitespace-only edit is dirty too.
	 */
	@Override
	public boolean isDirty() {
		if (textForCancel == null) {
			return !getText().trim().isEmpty();
		}

		return !textForCancel.equals(getText());
	}
	
	public boolean isSelectAllOnFocusGain() {
		// Read-only fields always select all on focus.
		return selectAllOnFocusGain || !isEditable();
	}
	
	public void setSelectAllOnFocusGain(boolean selectAllOnFocusGain) {
		this.selectAllOnFocusGain = selectAllOnFocusGain;
	}

	public void setToggleDefaultButtonOnEnter(boolean toggleDefaultButtonOnEnter) {
		this.toggleDefaultButtonOnEnter = toggleDefaultButtonOnEnter;
	}
	
	public boolean isToggleDefaultButtonOnEnter() {
		return toggleDefaultButtonOnEnter;
	}
	
}

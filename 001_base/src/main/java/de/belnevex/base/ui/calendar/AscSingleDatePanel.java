/*
 * A date input panel pairs a date text field with a calendar button that opens a month picker
 * popup below the panel. A date reaches the field by typing and committing, by the Up and Down
 * arrow keys, or by a pick in the popup. A commit or a pick then notifies every registered
 * SingleDateListener with the field's current value. The panel's enabled, editable, mandatory and
 * tooltip state is forwarded to the text field and the button. The min, max and null settings go
 * into the field's DatumVerifier, and min, max and the working-day model go into each newly opened
 * popup.
 */
package de.belnevex.base.ui.calendar;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.DatePicker;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.PopupBox;
import de.belnevex.base.ui.base.AscUIElement;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.ui.textfield.format.AscDateFormat;
import de.belnevex.base.ui.textfield.verifier.DatumVerifier;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentListener;

public class AscSingleDatePanel extends JMABPanel implements IPflichtFeld, AscUIElement {
	private final RRMHandler rrmHandler;
	private TextFieldButtonDecorator textFieldDecorator;
	private final Translator translator;
	private String caption;
	private AscTextField<DateUtil> textField;
	private AbstractAction calendarAction;
	private JMABButton calendarButton;
	/**
	 * Notified in registration order by fireDateChanged; duplicates are kept, so a listener added
	 * twice is called twice.
	 */
	private final List<SingleDateListener> listeners = new ArrayList<>();
	private Date defaultPopupDate;

	private WorkingDayModel workingDayModel;
	private final Colors colors;
	private DateUtil maxValue;
	private DateUtil minValue;
	private boolean nullAllowed = true;
	/**
	 * True from opening the popup until it is disposed; isDirty reports the panel as dirty for
	 * that whole time.
	 */
	protected boolean popupVisible;
	private DatePopupBox popupBox;

	public AscSingleDatePanel(RRMHandler rrmHandler, Translator translator, MeisGraphic meisGraphic, Colors colors, String caption) {
		super(rrmHandler);

		this.rrmHandler = rrmHandler;
		this.translator = translator;

		this.colors = colors;
		this.caption = caption;

		setLayout(new BorderLayout());
		// Creating the decorator here also creates calendarButton, which the focus listener and
		// setFocusable below rely on being non-null.
		add(getTextFieldDecorator(), BorderLayout.CENTER);

		getCalendarAction().putValue(Action.SMALL_ICON, meisGraphic.getIconsForNavigation().getCalendar2());

		// nötig damit der Textfield Inputverifier seine differenzierte "Process"-Methode
		// verwenden darf, also nur beim Lose verlassen des Textfields überprüft,
		// nicht aber wenn er in Folge des Klicks auf den CalendarButton den Fokus verliert.
		getTextFieldDate().addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				calendarButton.setVerifyInputWhenFocusTarget(true);
			}

			public void focusGained(FocusEvent e) {
				calendarButton.setVerifyInputWhenFocusTarget(false);
			}

		});
		// The button never takes focus itself, so clicking it leaves the caret and any half-typed
		// text in the field.
		calendarButton.setFocusable(false);

		setNullAllowed(true);
	}

	public AscSingleDatePanel(RRMHandler rrmHandler, Translator translator, MeisGraphic meisGraphic, Colors colors) {
		this(rrmHandler, translator, meisGraphic, colors, null);
	}

	private TextFieldButtonDecorator getTextFieldDecorator() {
		if (textFieldDecorator == null) {
			// Built once on first call; later calls return the same decorator, so the button is
			// added only once.
			textFieldDecorator = new TextFieldButtonDecorator(getTextFieldDate(), false);
			calendarButton = textFieldDecorator.addButton(rrmHandler, getCalendarAction());
			textFieldDecorator.setBackground(getBackground());

			getTextFieldDate().addPropertyChangeListener("background", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					// getBackground here resolves to the panel, so the decorator copies the
					// panel's background, not the field's new one.
					getTextFieldDecorator().setBackground(getBackground());
				}
			});
		}

		return textFieldDecorator;
	}

	public void setNullAllowed(boolean nullAllowed) {
		// Only updates the existing verifier and expects it to be a DatumVerifier. The stored flag
		// is also reused when updateMinMaxValue later builds a fresh verifier.
		this.nullAllowed = nullAllowed;
		InputVerifier verifier = getTextFieldDate().getInputVerifier();
		((DatumVerifier) verifier).setNullAllowed(nullAllowed);
	}

	private Action getCalendarAction() {
		if (calendarAction == null) {
			calendarAction = new AbstractAction("") {
				public void actionPerformed(ActionEvent e) {
					// Typed but uncommitted text is discarded before the popup reads the field's
					// value.
					getTextFieldDate().cancelEditing();

					// The popup opens only when the root pane sits directly in a Window; otherwise
					// the click does nothing.
					if (getRootPane().getParent() instanceof Window) {
						Window parent = (Window) getRootPane().getParent();

						// A new popup is built on each click, so it always picks up the current
						// min, max and working-day model.
						popupBox = new DatePopupBox(parent);
						Point locationOnScreen = getLocationOnScreen();
						Rectangle bounds = new Rectangle(locationOnScreen,
								new Dimension(popupBox.getPreferredSize()));
						bounds.y += getHeight();
						// Right-aligns the popup with the panel: for a panel at screen x 100 that
						// is 200 wide and a popup 250 wide, x becomes 100 + 200 - 250 = 50.
						bounds.x += getWidth() - bounds.width;
						popupBox.setBounds(bounds);
						popupVisible = true;
						popupBox.setVisible(true);
					}
				}
			};
		}

		return calendarAction;
	}
	@Override
	public void setToolTipText(String idResource, String namespace) {
		super.setToolTipText(idResource, namespace);
		// Uses the fields directly, so this works only after the constructor has created the text
		// field and the button.
		textField.setToolTipText(idResource, namespace);
		calendarButton.setToolTipText(idResource, namespace);
	}

	@Override
	@Deprecated
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		textField.setToolTipText(text);
		getCalendarAction().putValue(Action.SHORT_DESCRIPTION, text);
	}

	public void setTooltipForButton(String string) {
		getCalendarAction().putValue(Action.SHORT_DESCRIPTION, string);
	}

	@SuppressWarnings("serial")
	public AscTextField<DateUtil> getTextFieldDate() {
	    if (textField == null) {
	    	// Built once on first call; the caption must already be set, which is why the
	    	// constructor stores it before the first call.
	    	textField = new TextFieldBuilderDatum(rrmHandler, translator).caption(caption).visibleColumns(10).get();

	    	textField.addCommitListener(new CommitListener<DateUtil>() {
				@Override
				public void valueCommited(AscTextField<DateUtil> textField) {
					// Fires only on commit, not on every keystroke; use addDocumentListener for
					// per-keystroke changes.
					fireDateChanged();
				}
			});

			/*
	    	 * Hoch-/Runterzählen mit den Pfeiltasten ermöglichen
	    	 */
	    	final String UP_ACTION = "up_action";
	    	final String DOWN_ACTION = "down_action";

	    	textField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), UP_ACTION);
	    	textField.getActionMap().put(UP_ACTION, createUpDownAction(true));

	    	textField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), DOWN_ACTION);
	    	textField.getActionMap().put(DOWN_ACTION, createUpDownAction(false));

		}

		return textField;
	}

	/**
	 * Adds or subtracts one unit of the date field under the caret and then reselects that field,
	 * so repeated key presses keep changing the same part.
	 */
	private AbstractAction createUpDownAction(final boolean up) {
		return new AbstractAction() {
			private final DateFormat df = new AscDateFormat();

			@Override
			public void actionPerformed(ActionEvent e) {
				// Does nothing when the field has no parsable value.
				if (getDate() == null) {
					return;
				}
				AttributedCharacterIterator iter = df.formatToCharacterIterator(getDate());
				int field = -1;
				boolean secondTry = false;

				// Suche an der Cursorposition beginnen
				iter.setIndex(getTextFieldDate().getSelectionStart());
				// A caret at the very end of the text lies past the last character, where the
				// iterator returns DONE. Stepping back one puts it on the last character instead.
				if (iter.current() == CharacterIterator.DONE) {
					secondTry = true;
					iter.previous();
				}

				// Each character's DateFormat.Field attribute gives the Calendar constant. On a
				// separator the search first tries the character before the caret once, then walks
				// forward until it reaches any field.
				while (iter.current() != CharacterIterator.DONE && field < 0) {
					for (Map.Entry<AttributedCharacterIterator.Attribute, Object> entry : iter.getAttributes().entrySet()) {
						if (entry.getKey() instanceof DateFormat.Field) {
							DateFormat.Field dateField = (DateFormat.Field) entry.getKey();
							field = dateField.getCalendarField();
						}
					}

					// wenn der Cursor direkt hinter einem Feld steht, erstmal die Suche
					// dort fortsetzen.
					if (field < 0 && !secondTry) {
						secondTry = true;
						iter.previous();
						continue;
					}

					iter.next();
				}

				if (field >= 0) {
					Calendar cal = Calendar.getInstance();
					cal.setTime(getDate());
					// Calendar.add carries into larger fields, so adding one day to the 31st moves
					// to the 1st of the next month.
					cal.add(field, up ? 1 : -1);
					getTextFieldDate().setValueWhileEditing(new DateUtil(cal.getTime()));

					iter = df.formatToCharacterIterator(getDate());
					int startIndex = -1;
					int endIndex = -1;

					// Formats the new date again and finds the first run of characters that belong
					// to the changed field, because its position or length may differ.
					while (iter.current() != CharacterIterator.DONE) {
						boolean isField = false;
						for (Map.Entry<AttributedCharacterIterator.Attribute, Object> entry : iter.getAttributes().entrySet()) {
							if (entry.getKey() instanceof DateFormat.Field) {
								DateFormat.Field dateField = (DateFormat.Field) entry.getKey();
								isField = dateField.getCalendarField() == field;
							}
						}
						if (startIndex < 0 && isField) {
							startIndex = iter.getIndex();
						} else if (startIndex >= 0 && !isField) {
							endIndex = iter.getIndex();
							break;
						}

						iter.next();
					}

					getTextFieldDate().setSelectionStart(startIndex);
					// When the field runs to the end of the text, no end index is found. The
					// iterator's index at DONE is then the text length, and that is used instead.
					getTextFieldDate().setSelectionEnd(endIndex >= 0 ? endIndex : iter.getIndex());
				}
			}
		};
	}

	public String getCaption() {
		return getTextFieldDate().getCaption();
	}

	public void setDate(DateUtil object) {
		// Does not fire SingleDateListeners; only commits and popup picks do.
		getTextFieldDate().setValue(object);

	}

	public DateUtil getDate() {
		return getTextFieldDate().getValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		getTextFieldDate().setEnabled(enabled);
		updateCalendarButton();
	}

	@Override
	public boolean isEnabled() {
		return getTextFieldDate().isEnabled();
	}

	public void setEditable(boolean editable) {
		getTextFieldDate().setEditable(editable);
		updateCalendarButton();
	}

	/**
	 * Setzt den Enabled und Visible-status dem CalendarButton entsprechend
	 */
	private void updateCalendarButton() {
		if (calendarButton != null) {

			// A missing read-write state counts as writable. The button is enabled only when the
			// field is enabled and writing is allowed, and it is visible only while the field is
			// editable.
			boolean writable = super.getReadWriteState() == null || super.getReadWriteState().isWriteable();

			calendarButton.setEnabled(isEnabled() && writable);

			calendarButton.setVisible(isEditable());
		}
	}

	public boolean isEditable() {
		return getTextFieldDate().isEditable();
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getTextFieldDate().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	@Override
	public void setReadWriteState(ReadWriteState readWriteState) {
		super.setReadWriteState(readWriteState);
		updateCalendarButton();
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getTextFieldDate().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getTextFieldDate().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getTextFieldDate().hasValue();
	}

	class DatePopupBox extends PopupBox {

		private DatePicker datePicker;

		public DatePopupBox(Window parent) {
			super(parent);
			setLayout(new BorderLayout());
			add(getDatePicker(), BorderLayout.CENTER);
			
			
			final String ACTION_KEY = "MY_ESCAPE";
			getDatePicker().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_KEY);
			getDatePicker().getActionMap().put(ACTION_KEY, new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
					
		}

		private DatePicker getDatePicker() {
			if (datePicker == null) {
				datePicker = new DatePicker(colors);
				// Reads the outer panel's current settings when the picker is first built, so
				// settings changed later apply only to the next popup.
				datePicker.setWorkingDayModel(workingDayModel);
				datePicker.setMinDate(minValue);
				datePicker.setMaxDate(maxValue);
			}

			return datePicker;
		}

		@Override
		public void dispose() {
			// Clears the flag before closing, so isDirty stops reporting the open popup; Escape, a
			// pick and any other dispose all pass through here.
			popupVisible = false;
			super.dispose();
		}

		@Override
		protected void windowGainedFocus() {
			// Seeds the picker with the field's value, else the default popup date, else today.
			DateUtil value = getTextFieldDate().getValue();
			if (value != null) {
				getDatePicker().setDate(value);
			} else {
				if (getDefaultPopupDate() != null) {
					getDatePicker().setDate(getDefaultPopupDate());
				} else {
					getDatePicker().setDate(new Date());
				}
			}
			getDatePicker().addDatePickerListener(new DatePicker.DatePickerListener() {
				public void datePicked(Date date, boolean isAdjusting) {
					// Ignores intermediate adjusting events; only a final pick closes the popup,
					// writes the date and notifies listeners.
					if (!isAdjusting) {
						setVisible(false);
						dispose();
						getTextFieldDate().setValue(new DateUtil(date));
						fireDateChanged();
					}
				}
			});
		}

	}

	public void setDefaultPopupDate(Date defaultPopupDate) {
		this.defaultPopupDate = defaultPopupDate;
	}

	public Date getDefaultPopupDate() {
		return defaultPopupDate;
	}

	public void setTooltipForTextField(String string) {
		getTextFieldDate().setToolTipText(string);
	}

	public void setCaption(String caption) {
		getTextFieldDate().setCaption(caption);
		this.caption = caption;
	}

	protected void fireDateChanged() {
		for (SingleDateListener l : listeners) {
			l.dateSelected(getDate());
		}

	}

	public void addSingleDateListener(SingleDateListener l) {
		listeners.add(l);
	}

	public void addDocumentListener(DocumentListener l) {
		getTextFieldDate().getDocument().addDocumentListener(l);
	}

	public void removeDocumentListener(DocumentListener l) {
		getTextFieldDate().getDocument().removeDocumentListener(l);
	}

	public void removeSingleDateListener(SingleDateListener l) {
		listeners.remove(l);
	}

	public void setWorkingDayModel(WorkingDayModel workingDayModel) {
		// Only popups opened after this call use the model.
		this.workingDayModel = workingDayModel;

	}

	public void setMaxValue(DateUtil datum) {
		this.maxValue = datum;
		updateMinMaxValue();

	}

	private void updateMinMaxValue() {
		// Replaces the whole verifier with one built from the current null flag and both bounds;
		// either bound may be null.
		getTextFieldDate().setInputVerifier(new DatumVerifier(translator, nullAllowed, minValue, maxValue));
	}

	public void setMinValue(DateUtil datum) {
		this.minValue = datum;
		updateMinMaxValue();

	}

	public DateUtil getMaxValue() {
		return maxValue;
	}

	public DateUtil getMinValue() {
		return minValue;
	}

	@Override
	public boolean isDirty() {
		// The panel counts as dirty while the field is dirty or the popup is still open.
		return getTextFieldDate().isDirty() || popupVisible;
	}

}

/*
 * Singleton helper that wires JComboBoxes to an owner implementing
 * ComboboxActionListenerCreatorInterface, keyed by an arbitrary type value. The listener from
 * createComboboxActionListener pushes each new selection to the owner and sets a tooltip from the
 * item's name and description. refillCombobox goes the other way: it reloads the items and
 * restores the owner's stored selection while all listeners are detached. Name and description
 * pass through the static, shared translator or stay as they are, as the item's TranslateType
 * decides.
 */
package de.belnevex.base.util.comboboxUtils;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMultiLineToolTip;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Erzeugt einen ActionListener für Comboboxen, welcher den Objekten einer Comboboxauswahl, welche {@link ComboboxSelectableObject} implementiren, <br>
 * einen Namen sowie eine Beschreibung vergibt. Beachte! Der ActionListener gibt nur <b>ein</b> Objekt an die {@link ComboboxActionListenerCreatorInterface} weiter.
 */
public class ComboboxActionListenerCreator {
	private final static Logger log = LoggerFactory.getLogger(ComboboxActionListenerCreator.class);
	/**
	 * Created lazily on the first getInstance and kept for the life of the class.
	 */
	private static ComboboxActionListenerCreator instance = null;
	private static Translator translator;
	/**
	 * Reads the translator when the singleton is built, so a translator set later does not reach
	 * this pane; setTranslator has to come before the first getInstance for it to apply here.
	 */
	private final AscTextPaneHtml ascTextPaneHtml = new AscTextPaneHtml(null, getTranslator());

	private ComboboxActionListenerCreator() {}
	
	public static final ComboboxActionListenerCreator getInstance() {
		if(instance == null) {
			instance = new ComboboxActionListenerCreator();
		}
		return instance;
	}
	
	public static void setTranslator(Translator translator) {
		ComboboxActionListenerCreator.translator = translator;
	}
	
	public static Translator getTranslator() {
		return translator;
	}
	
	/**
	 * Übersetzt den übergebenen String.
	 * @param text Text, welcher übersetzt werden soll.
	 * @return Übersetzter text. Wenn das Attribut {@link #translator} null ist, so wird der text nur gemeldet und nicht übersetzt.
	 */
	private String translate(String text) {
		// Without a translator the text comes back unchanged and a warning is logged on every
		// call.
		if (getTranslator() != null) {
			text = getTranslator().translate(text);
		} else {
			log.warn("Es soll ein Text übersetzt werden, obwohl der translator null ist. Bitte mit ComboboxActionListenerCreator.setTranslator(Translator) den Translator setzen.");
		}
		return text;
	}

	/**
	 * Erzeugt einen ActionListener welcher basierend auf der aktuellen Auswahl nachfolgende Operation durchführt.
	 * Name und Beschreibung der Combobox werden je nach {@link ComboboxSelectableObject#getTranslationType()}
	 * übersetzt oder unverändert als Name und Beschreibung gesetzt.<br>
	 * Des Weiteren wird das zuletzt selektierte Objekt über das Interface {@link ComboboxActionListenerCreatorInterface} 
	 * über die Methode {@link ComboboxActionListenerCreatorInterface#setObjectOfSelection(Object, Object)} an den Aufrufer zurückgegeben.
	 * @param getterSetterInterface Implementation des {@link ComboboxActionListenerCreatorInterface}. Bitte hier das Objekt übergeben, in welchem die 
	 * Methode {@link ComboboxActionListenerCreatorInterface#setObjectOfSelection(Object, Object)} ausgeführt werden soll.
	 * @param type Typ des Objekts, welcher über die Methode {@link ComboboxActionListenerCreatorInterface#getObjectForSelection(Object)} 
	 * und {@link ComboboxActionListenerCreatorInterface#setObjectOfSelection(Object, Object)} weiter gegeben wird.
	 * @return ActionListener welcher für JComboboxen genutzt werden kann.
	 */
	public final ActionListener createComboboxActionListener(final ComboboxActionListenerCreatorInterface getterSetterInterface, final Object type) {
		// The type value is captured and passed back unchanged with each selection, so one owner
		// can serve several comboboxes under different keys.
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(e.getSource() instanceof JComboBox) {					
					JComboBox comboBox = (JComboBox)e.getSource();
					if(comboBox.getSelectedItem() != null) {
						Object o = comboBox.getSelectedItem(); 
						// The old tooltip is cleared first, so an item that is not a
						// ComboboxSelectableObject, or a missing owner, leaves the box with no
						// tooltip.
						comboBox.setToolTipText(null);
						if(getterSetterInterface != null) {
							getterSetterInterface.setObjectOfSelection(type, o);
							if(o instanceof ComboboxSelectableObject) {
								ComboboxSelectableObject comboboxSelectableObject = (ComboboxSelectableObject)o;
								// A JMABComboBox takes name and description as title and text; any
								// other box gets only the description.
								if(comboBox instanceof JMABComboBox) {
									((JMABComboBox)comboBox).setToolTipText(getName(comboboxSelectableObject), getBeschreibung(comboboxSelectableObject));
								} else {
									comboBox.setToolTipText(getBeschreibung(comboboxSelectableObject));
								}
							}
						}
					} else {
						if(getterSetterInterface != null) {
							// A null selection, such as a leading null element, is reported to the
							// owner as null.
							getterSetterInterface.setObjectOfSelection(type, null);
						}
						comboBox.setToolTipText(null);
					}						
				}					
			}
		};
	}
	
	/**
	 * Führt einen neuen Fill der übergebenen JComboboxen durch. <br>
	 * Des Weiteren wird versucht das bereits als Auswahl getroffene Objekt über {@link ComboboxActionListenerCreatorInterface#getObjectForSelection(Object)}
	 *  zu reaktivieren. Bitte nutzen Sie die Methode #createComboboxActionListener() um den ActionListener zu erstellen.
	 * @param getterSetterInterface Implementiert das Interface {@link ComboboxActionListenerCreatorInterface} welches verwendet wird um die Werte zu lesen und Objekte auszulesen.
	 * @param type Referenctyp des zu setzenden Objekts. Optional.
	 * @param list Die Werte aus diesem Parameter sollen in die Combobox gefüllt werden
	 * @param comboBox Die Combobox die zu erneuern, also neu zu fuellen ist.
	 * @param toTemporaryRomoveActionListener Zeitweilig zu entfernender ActionListener und nach Fill der Combobox wieder auf diese gesetzt wird.
	 * @param ersteElementNull NULL-Element als erstes hinzufuegen (das NULL-Element wird als <code>null</code> dargestellt)
	 */
	public final void refillCombobox(final ComboboxActionListenerCreatorInterface getterSetterInterface, final Object type, 
			List<?> list, JMABComboBox comboBox, ActionListener toTemporaryRomoveActionListener, boolean ersteElementNull, boolean tooltipRendererVerwenden) {
		// Wraps the single listener in a one-element list and delegates.
		refillCombobox(getterSetterInterface, type, list, comboBox, Arrays.asList(new ActionListener[] { toTemporaryRomoveActionListener }), ersteElementNull, tooltipRendererVerwenden);
	}

	/**
	 * Führt einen neuen Fill der übergebenen JComboboxen durch. <br>
	 * Des Weiteren wird versucht das bereits als Auswahl getroffene Objekt über {@link ComboboxActionListenerCreatorInterface#getObjectForSelection(Object)}
	 *  zu reaktivieren. Bitte nutzen Sie die Methode #createComboboxActionListener() um den ActionListener zu erstellen.
	 * @param getterSetterInterface Implementiert das Interface {@link ComboboxActionListenerCreatorInterface} welches verwendet wird um die Werte zu lesen und Objekte auszulesen.
	 * @param type Referenctyp des zu setzenden Objekts. Optional.
	 * @param list Die Werte aus diesem Parameter sollen in die Combobox gefüllt werden
	 * @param comboBox Die Combobox die zu erneuern, also neu zu fuellen ist.
	 * @param toTemporaryRomoveActionListenerList Zeitweilig zu entfernende ActionListener, die nach Fill der Combobox wieder auf diese gesetzt werden.
	 * @param ersteElementNull NULL-Element als erstes hinzufuegen (das NULL-Element wird als <code>null</code> dargestellt)
	 */
	public final void refillCombobox(final ComboboxActionListenerCreatorInterface getterSetterInterface, final Object type, 
			List<?> list, JMABComboBox comboBox, List<ActionListener> toTemporaryRomoveActionListenerList, boolean ersteElementNull, boolean tooltipRendererVerwenden) {

		// Combobox muss ersatzweise neu aufgebaut werden!
		List<ActionListener> asList = Arrays.asList(comboBox.getActionListeners());
		// The listener array is a snapshot, so removing inside the loop does not disturb it. Every
		// listener goes, not only the given ones, so the item changes below cannot fire them and
		// overwrite the owner's stored selection with a passing pick such as the first added item.
		// Listeners not in the given list are added back as well once the fill is done.
		for (ActionListener actionListener : asList) {
			comboBox.removeActionListener(actionListener);
		}
		comboBox.removeAllItems();		

		// The null element sits at index 0, ahead of the list items.
		if (ersteElementNull) {
			comboBox.addItem(null);
		}
		
		for (Object object : list) {
			comboBox.addItem(object);
		}

		Object selectedItem = null;
		if(getterSetterInterface != null) {
			selectedItem = getterSetterInterface.getObjectForSelection(type);
		}
		
		// Setzen einer allgemein 'uebernehmbaren' Auswahl der Combobox
		if (selectedItem == null && !ersteElementNull) {
			if (comboBox.getItemCount() > 0) {
				comboBox.setSelectedIndex(0);				
			}
		} else {
			comboBox.setSelectedItem(selectedItem);
		}
		
		// The tooltip is set only for a ComboboxSelectableObject selection; otherwise the box
		// keeps whatever tooltip it had.
		if(selectedItem instanceof ComboboxSelectableObject) {
			ComboboxSelectableObject comboboxSelectableObject = (ComboboxSelectableObject)selectedItem;
			comboBox.setToolTipText(getName(comboboxSelectableObject), getBeschreibung(comboboxSelectableObject));
		}
		
		// Without the flag the box keeps its current renderer.
		if(tooltipRendererVerwenden) {
			comboBox.setRenderer(new ToolTipComboBoxRenderer());	
		}
		
		// ActionListener hinzufügen;
		for (ActionListener actionListener : asList) {
			comboBox.addActionListener(actionListener);
		}
		for (ActionListener toTemporaryRomoveActionListener : toTemporaryRomoveActionListenerList) {
			// Re-adding only after the selection is set keeps the final selection from firing
			// them; the contains check registers a listener given twice in the list only once.
			if (!Arrays.asList(comboBox.getActionListeners()).contains(toTemporaryRomoveActionListener)) {
					comboBox.addActionListener(toTemporaryRomoveActionListener);
			}	
		}
				
	}
	
	public JMABComboBox createCombobox(RRMHandler rrmHandler) {
		// Returns a MandatoryComboBox bound to the given handler.
		return new MandatoryComboBox(rrmHandler);
	}

	private String getName(final ComboboxSelectableObject comboboxSelectableObject) {
		String name = null;
		// NO_TRANSLATION falls to the default branch and yields null. The name is translated only
		// for TRANSLATOR_ALL and TRANSLATOR_ONLY_NAME; all FREIETEXTE types and
		// TRANSLATOR_ONLY_BESCHREIBUNG return it raw.
		switch (comboboxSelectableObject.getTranslationType()) {
		case FREIETEXTE_ALL:
		case FREIETEXTE_ONLY_NAME:
		case FREIETEXTE_ONLY_BESCHREIBUNG:
		case TRANSLATOR_ONLY_BESCHREIBUNG:
			name = comboboxSelectableObject.getName();
			break;		
		case TRANSLATOR_ALL:
		case TRANSLATOR_ONLY_NAME:
			name = translate(comboboxSelectableObject.getName());
			break;
		default:
			break;
		}
		return name;
	}
	
	private String getBeschreibung(final ComboboxSelectableObject comboboxSelectableObject) {
		String beschreibung = null;
		// Mirror of getName: the description is translated only for TRANSLATOR_ALL and
		// TRANSLATOR_ONLY_BESCHREIBUNG. TRANSLATOR_ONLY_NAME therefore gives a translated name
		// with a raw description, and NO_TRANSLATION yields null.
		switch (comboboxSelectableObject.getTranslationType()) {
		case FREIETEXTE_ALL:
		case FREIETEXTE_ONLY_NAME:
		case FREIETEXTE_ONLY_BESCHREIBUNG:
		case TRANSLATOR_ONLY_NAME:
			beschreibung = comboboxSelectableObject.getBeschreibung();
			break;		
		case TRANSLATOR_ONLY_BESCHREIBUNG:
		case TRANSLATOR_ALL:
			beschreibung = translate(comboboxSelectableObject.getBeschreibung());
			break;
		default:
			break;
		}
		return beschreibung;
	}
	
	/**
	 * Renderer that gives the highlighted popup row a multi-line tooltip built from the item's
	 * name and description.
	 */
	public class ToolTipComboBoxRenderer
	extends BasicComboBoxRenderer
	{
		private static final long serialVersionUID = 1L;
		/**
		 * The two-argument setToolTipText switches this on and nothing switches it off, so from
		 * then on this renderer always builds multi-line tooltips.
		 */
		private boolean automaticToolTipWrap = false;

		@Override
		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
		{
			super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus);
			// Index -1 is the cell drawn in the closed box itself, so only highlighted rows of the
			// open list get the tooltip.
			if ((value instanceof ComboboxSelectableObject) && isSelected && (-1 < index)) {
				ComboboxSelectableObject comboboxSelectableObject = (ComboboxSelectableObject) value;
				String name = ComboboxActionListenerCreator.this.getName(comboboxSelectableObject);
				String beschreibung = ComboboxActionListenerCreator.this.getBeschreibung(comboboxSelectableObject);
				setToolTipText(name, beschreibung);
			}
			return this;
		}

		@Override
		public void setToolTipText(String text) {
			// Single-text tooltips are passed through StringUtils.toolTipTextHMTL before being
			// stored.
			super.setToolTipText(StringUtils.toolTipTextHMTL(text));
		}
		
		public void setToolTipText(String title, String text) {
			automaticToolTipWrap = true;
			super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
		}

		@Override
		public JToolTip createToolTip() {
			if(automaticToolTipWrap) {
				JMultiLineToolTip t = new JMultiLineToolTip( );
				t.setComponent(this);
				return t;
			} else {
				return super.createToolTip();
			}
		}
	}
	
	public class MandatoryComboBox extends JMABComboBox implements IPflichtFeld {
		private static final long serialVersionUID = 1L;
		private boolean isPflichtFeld;
		/**
		 * Captured after the superclass constructor has run, so switching the mandatory flag off
		 * restores the box's original background.
		 */
		private final Color NORMAL_BACKGROUND = getBackground();

		public MandatoryComboBox(RRMHandler rrmHandler) {
			super(rrmHandler);
		}

		@Override
		public void setIsPflichtFeld(boolean isPflichtFeld) {
			this.isPflichtFeld = isPflichtFeld;
			if(this.isPflichtFeld) {
				setBackground(MANDATORY_COLOR);
			} else {
				setBackground(NORMAL_BACKGROUND);
			}
		}

		@Override
		public boolean getIsPflichtFeld() {
			return isPflichtFeld;
		}

		@Override
		public boolean hasValue() {
			// Reports true whatever is selected, including the null element.
			return true;
		}
	}
}

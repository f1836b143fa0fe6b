/*
 * Lays out a scroll pane holding one component on the left and a bar of buttons on the right. The
 * add, edit and delete buttons get their icons and tooltips in the constructor, but appear in the
 * bar only once setAction gives them an action. Further buttons are appended by addButton,
 * addAction and addActionLesenGleichKeinRecht. A module id given to setEMPSModulAbbildId is passed
 * on to the panel, the scroll pane and the buttons. It is also remembered, so that a component set
 * later receives it too.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABComponent;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BoundedRangeModel;
import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * 
 * Hat links ein <code>JScrollPane</code>.<br>
 * Rechts ist eine Buttonleiste fuer Hinzufuegen, Bearbeiten und Loeschen.
 * 
 */
public class ScrollpaneWithButtons
		extends JMABPanel
{
	/**
	 * One Dimension shared by all instances as the scroll pane's preferred size.
	 */
	private static final Dimension scrollPanePrefSize = new Dimension(100, 100);

	/**
	 * Wenn du weitere Buttons benötigst, dann verwende bitte {@link ScrollpaneWithButtons#addAction(Action)} 
	 * 
	 */
	public enum Button
	{
		ADD, EDIT, DELETE
	}

	private JMABButtonLesendGleichKeinRecht deleteItem;
	private JMABButtonLesendGleichKeinRecht editItem;
	private JMABButtonLesendGleichKeinRecht addItem;

	private final String objectName;
	private final JMABScrollPane scrollPane;
	private final JMABPanel panelButtons;
	private Component component;

	private String mabid = null;

	private final RRMHandler rrmHandler;

	/**
	 * 
	 * @param alignment siehe {@link SwingConstants#VERTICAL} bzw. {@link SwingConstants#HORIZONTAL}
	 * @param translator
	 * @param graphic
	 * @param objectName ist <code>null</code> erlaubt. Wird für Tooltips benötigt.
	 * <br><em>"Wir"</em> sollten grundsätzlich ein bezeichnendes Objekt (wie "Mitarbeiter") übergeben.
	 * @param component
	 */
	public ScrollpaneWithButtons(RRMHandler rrmHandler, final int alignment, Translator translator, final MeisGraphic graphic, String objectName,
			Component component)
	{
		super(rrmHandler);
		this.rrmHandler = rrmHandler;
		this.objectName = objectName;

		initButtons(translator, graphic, rrmHandler);

		panelButtons = new JMABPanel(rrmHandler);
		// HORIZONTAL gives a grid with one row and as many columns as buttons; any other alignment
		// gives one column with as many rows.
		panelButtons.setLayout(new GridLayout(alignment == SwingConstants.HORIZONTAL ? 1 : 0, alignment == SwingConstants.HORIZONTAL ? 0 : 1));

		scrollPane = new JMABScrollPane(rrmHandler);
		scrollPane.setPreferredSize(scrollPanePrefSize);

		// Spalten: Fuellen, 23 Pixel; Zeilen: Bevorzugt, Fuellen
		this.setLayout(new JxTableLayout(new double[][] {
				{ TableLayout.FILL, 23.0 },
				{ TableLayout.PREFERRED, TableLayout.FILL }
		}));

		// The scroll pane spans both rows of the fill column; the buttons sit at the top of the 23
		// pixel column, and the fill row below them stays empty.
		add(scrollPane, "0,0 0,1");
		add(panelButtons, "1,0");

		// Called last because setComponent needs scrollPane to exist.
		setComponent(component);
	}

	public void setComponent(final Component component)
	{
		this.component = component;

		// Applies an id stored by an earlier setEMPSModulAbbildId, so the component gets it
		// whichever call comes first; the args are not stored and are not passed here.
		if (mabid != null && component instanceof JMABComponent)
		{
			((JMABComponent)this.component).setEMPSModulAbbildId(mabid);
		}

		scrollPane.setViewportView(this.component);
	}

	private void initButtons(Translator translator, final MeisGraphic graphic, RRMHandler rrmHandler)
	{
		addItem = new JMABButtonLesendGleichKeinRecht(rrmHandler, graphic.getIconsForNavigation().getAdd());
		addItem.setHideActionText(true);
		// With objectName "Mitarbeiter", the translated pattern gets that name in place of %1s;
		// with null, a plain translated label is used.
		addItem.setToolTipText(objectName != null ? String.format(translator.translate("%1s hinzufügen"), objectName) : translator.translate("Hinzufügen"));

		editItem = new JMABButtonLesendGleichKeinRecht(rrmHandler, graphic.getIconsForNavigation().getEdit());
		editItem.setHideActionText(true);
		editItem.setToolTipText(objectName != null ? String.format(translator.translate("%1s bearbeiten"), objectName) : translator.translate("Ändern"));

		deleteItem = new JMABButtonLesendGleichKeinRecht(rrmHandler, graphic.getIconsForNavigation().getDelete());
		deleteItem.setHideActionText(true);
		deleteItem.setToolTipText(objectName != null ? String.format(translator.translate("%1s löschen"), objectName) : translator.translate("Löschen"));
	}

	public JMABButtonLesendGleichKeinRecht getButton(Button button)
	{
		switch (button)
		{
		case ADD:
			return addItem;
		case EDIT:
			return editItem;
		case DELETE:
			return deleteItem;
		default:
			return null;
		}
	}

	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args)
	{
		// Stored before propagating, so that setComponent can hand the id to a component set
		// later.
		this.mabid = id;
		super.setEMPSModulAbbildId(id, args);
		panelButtons.setEMPSModulAbbildId(id, args);
		scrollPane.setEMPSModulAbbildId(id, args);
		// A component set at this moment gets the id too; all three buttons always get it.
		if (component instanceof JMABComponent)
		{
			((JMABComponent)component).setEMPSModulAbbildId(id, args);
		}
		getButton(Button.ADD).setEMPSModulAbbildId(id, args);
		getButton(Button.DELETE).setEMPSModulAbbildId(id, args);
		getButton(Button.EDIT).setEMPSModulAbbildId(id, args);
	}

	public void setEMPSModulAbbildId(final Button button, String id, ModulabbildArgs... args)
	{
		getButton(button).setEMPSModulAbbildId(id, args);
	}

	public void setEnabled(final Button button, boolean enabled)
	{
		getButton(button).setEnabled(enabled);
	}

	public void setAction(final Button button, Action action)
	{
		// Icon and tooltip are saved first because setAction copies the action's properties onto
		// the button and can replace them.
		Icon icon = getButton(button).getIcon();
		String tt = getButton(button).getToolTipText();

		// Adding makes the button appear in the bar; calling this again for the same button moves
		// it to the end, since AWT takes a component out of its old place when it is added.
		panelButtons.add(getButton(button));
		getButton(button).setAction(action);

		getButton(button).setIcon(icon);

		// The saved tooltip comes back only when the action has no short description of its own;
		// the text is always cleared, so only the icon shows.
		Object value = action.getValue(Action.SHORT_DESCRIPTION);
		if (value == null)
		{
			getButton(button).setToolTipText(tt);
		}
		getButton(button).setText(null);
	}

	/**
	 * Fügt einen Button in die Buttonleiste ein.
	 * 
	 * @param comp der einzufügende Button
	 */
	public void addButton(javax.swing.AbstractButton comp)
	{
		panelButtons.add(comp);
	}

	public void addAction(Action action)
	{
		JMABButton button = new JMABButton(rrmHandler, action);
		button.setHideActionText(true);

		panelButtons.add(button);
	}

	public void addActionLesenGleichKeinRecht(Action action)
	{
		// Same as addAction, but builds a JMABButtonLesendGleichKeinRecht.
		JMABButton button = new JMABButtonLesendGleichKeinRecht(rrmHandler, action);
		button.setHideActionText(true);

		panelButtons.add(button);
	}

	/**
	 * Diese Methode hat keine Auswirkung.
	 * 
	 */
	@Deprecated
	public void setPreferredSizeForScrollpane(Dimension preferredSize)
	{
	}

	public void remove(Button button)
	{
		// Takes the button only out of the bar; the object stays, and setAction can add it again.
		panelButtons.remove(getButton(button));
	}

	/**
	 * 
	 * @param verticalScrollbarPolicy eine der VERTICAL_SCROLLBAR-Konstanten aus <code>ScrollPaneConstants</code>
	 */
	public void setVerticalScrollBarPolicy(int verticalScrollbarPolicy)
	{
		scrollPane.setVerticalScrollBarPolicy(verticalScrollbarPolicy);
	}

	public void setVerticalScrollbarModel(BoundedRangeModel boundedRangeModel)
	{
		scrollPane.getVerticalScrollBar().setModel(boundedRangeModel);
	}
}

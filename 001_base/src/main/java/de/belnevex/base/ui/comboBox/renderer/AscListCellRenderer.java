/*
 * Renders each combo box cell, taking text, tooltip and colours from a ListComboBoxModel when the
 * box uses one, and otherwise keeping what DefaultListCellRenderer set up. The getBackground and
 * getForeground overrides return colours stored in fields during a render call, so those colours
 * win over whatever the superclass stored. Selected cells get a darker model colour or the shared
 * selection colour. In full-text-search mode, every typed word found in the text is wrapped in
 * bold tags and the text becomes HTML.
 */
package de.belnevex.base.ui.comboBox.renderer;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * List Renderer für {@link AscComboBox}. Ist das Model der ComboBox ein {@link ListComboBoxModel}, werden Text,
 * Tooltip und Farben der darzustellenden Inhalte von diesem bezogen.
 */
public class AscListCellRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 9157000524346337391L;
	private final JComboBox comboBox;
	/**
	 * Per-call background that getBackground returns in place of the superclass value; null means
	 * fall back to what setBackground stored.
	 */
	private Color background;
	private Color foreground;
	/**
	 * Background of a fresh JComboBox, used to tell whether the owning box has been given a custom
	 * background.
	 */
	private final Color defaultBackGround;

	/**
	 * Konstruktor
	 * @param comboBox	Das {@link AscComboBox}
	 */
	public AscListCellRenderer(JComboBox comboBox) {
		this.comboBox = comboBox;
		defaultBackGround = new JComboBox<>().getBackground();
	}

	@Override
	public Color getBackground() {
		if (background != null) {
			return background;
		}
		return super.getBackground();
	}

	@Override
	public Color getForeground() {
		if (foreground != null) {
			return foreground;
		}
		return super.getForeground();
	}

	@Override
	public Component getListCellRendererComponent(JList list,
                                                  Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Cleared before the superclass call so colours from the previously rendered cell do not
		// carry over to this one.
		foreground = null;
		background = null;
		Component ret = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		String tooltipText = null;
		Color foreGround = null;
		Color backGround = null;
		// Without a ListComboBoxModel, the text stays as the superclass set it and no tooltip or
		// custom colours apply.
		if (comboBox.getModel() instanceof ListComboBoxModel) {
			ListComboBoxModel<?> comboBoxModel = (ListComboBoxModel<?>)comboBox.getModel();
			tooltipText = comboBoxModel.getTooltipText(value);
			setText(comboBoxModel.getStringForItem(value));
			foreGround = comboBoxModel.getForegroundColor(value);
			backGround = comboBoxModel.getBackgroundColor(value);
		}

		if (isSelected) {
			if (backGround!=null) {
				background = backGround.darker();
			} else {
				// A negative index means the value is painted in the box's own display area rather
				// than in the popup list; a non-default box background is then darkened so the
				// selection still stands out against it.
				if (index<0 && !comboBox.getBackground().equals(defaultBackGround)) {
					background = comboBox.getBackground().darker();
				} else {
					background = UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE;
				}
			}
			setForeground(Color.BLACK);
			setBorder(UIKonstanten.BORDER_FOR_SELECTED_CELL_COMBOBOX);
		} else {
			if (backGround==null) {
				// Here the background field stays null, so getBackground falls back to the white
				// set on the superclass.
				setBackground(Color.WHITE);
			} else {
				background = backGround;
			}
			if (foreGround==null) {
				setForeground(Color.BLACK);
			} else {
				foreground = foreGround;
			}
			setBorder(UIKonstanten.BORDER_FOR_UNSELECTED_CELL_COMBOBOX);
		}

		if (value==null) {
			// A single space keeps a normal text line height instead of an empty label.
			setText(" "); //$NON-NLS-1$
		}
		if (comboBox instanceof AscComboBox) {
			AscComboBox ascComboBox = (AscComboBox)comboBox;
			if (ascComboBox.getEditMode() == ComboBoxEditMode.EDIT_FULLTEXT_SEARCH) {
				Object item = ascComboBox.getEditor().getItem();
				String text = getText();

				if (item instanceof String) {
					// Example: editor text "foo bar" gives (\Qfoo\E)|(\Qbar\E), so regex
					// characters typed by the user match literally; the case-insensitive replace
					// then turns "Foobar" into "<b>Foo</b><b>bar</b>".
					String matcher = Arrays.asList(item.toString().split("\\p{Space}")).stream() //$NON-NLS-1$
							.map(part -> "(" + Pattern.quote(part) + ")") //$NON-NLS-1$ //$NON-NLS-2$
							.collect(Collectors.joining("|")); //$NON-NLS-1$

					text = text.replaceAll("(?i)("+ matcher +")", "<b>$1</b>"); //$NON-NLS-1$ //$NON-NLS-2$

					// Swing renders label text as HTML only when it begins with <html>; the tag is
					// not added twice if the model already delivered HTML.
					if (!text.trim().startsWith("<html>")) { //$NON-NLS-1$
						text = "<html>" + text; //$NON-NLS-1$
					}
					setText(text);
				}
			}
		}
		// Set on every call, so a null tooltip clears one left over from a previous cell.
		setToolTipText(tooltipText);
		return ret;
	}
}

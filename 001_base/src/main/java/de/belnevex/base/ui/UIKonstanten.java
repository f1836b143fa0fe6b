/*
 * Shared Swing sizes, insets, borders, colours and layout values. Classes implement this
 * interface, as TimerDialog does, to use the names unqualified. Some values are read from a
 * freshly created JLabel, so they depend on the look and feel active when the interface is first
 * initialised.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.border.LineInsetsBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public interface UIKonstanten {

    public static final int ROWHEIGHT_TREE = 22;

    public static final int BUTTON_HEIGHT = 23;

    public static final int COMPONENT_HEIGHT_C_B_ = 37;

    public static final int BUTTON_WIDTH = 23;

    /**
     * 23 x 23 px, built from BUTTON_WIDTH and BUTTON_HEIGHT.
     */
    public static final Dimension BUTTON_DIMENSION = new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT);

    public static final int EDITOR_INSET = 4;

    public static final Insets EDITOR_INSETS = new Insets(1, EDITOR_INSET, 1, EDITOR_INSET);

    public static final int ROWHEIGHT_TABLE = 22;

	/**
	 * Same font name and size as the default JLabel font, only bold. It is fixed once the
	 * interface is initialised.
	 */
	public static final Font TITLED_BOLD_BORDER_FONT = new Font(new JLabel().getFont().getFontName(), Font.BOLD,
			new JLabel().getFont().getSize());

    public static final int SPACE = 3;

    public static final Insets SPACE_INSETS = new Insets(SPACE, SPACE, SPACE, SPACE);

    public static final Border SPACE_BORDER = new EmptyBorder(SPACE_INSETS);

    public static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);

    /**
     * F, P and M serve as size entries in JxTableLayout specs next to pixel values; TimerDialog
     * uses P between 15 px margins.
     */
    public static final double F = -1.0;

    public static final double P = -2.0;

    public static final double M = -3.0;

    public static final Color MANDATORY_COLOR = new Color(252, 244, 160);
    
    public static final Color UNAVAILABLE_COLOR = new Color(180, 156, 108);

	/**
	 * Background of a new JLabel at initialisation time.
	 */
	public static final Color DISABLED_COLOR = new JLabel().getBackground();
	public static final Color DISABLED_COLOR_ONLY_FOREGROUND_TABLE = Color.GRAY;

    public static final Color COLOR_FOR_SELECTED_CELL_TABLE_TREE = Color.LIGHT_GRAY;

    /**
     * Uses the same 1, EDITOR_INSET + 1 (5), 1, 5 values as BORDER_FOR_UNSELECTED_CELL_TABLE.
     * Selected and unselected table cells are thus built with matching spacing.
     */
    public static final Border BORDER_FOR_SELECTED_CELL_TABLE = new LineInsetsBorder(Color.DARK_GRAY, 1, EDITOR_INSET + 1, 1, EDITOR_INSET + 1);
    
    public static final Border BORDER_FOR_SELECTED_CELL_COMBOBOX = new LineInsetsBorder(Color.DARK_GRAY, 1, EDITOR_INSET, 1, EDITOR_INSET);

    
    public static final Border BORDER_FOR_UNSELECTED_CELL_TABLE = BorderFactory.createEmptyBorder(1, EDITOR_INSET + 1, 1, EDITOR_INSET + 1);

    public static final Border BORDER_FOR_UNSELECTED_CELL_COMBOBOX = BorderFactory.createEmptyBorder(1, EDITOR_INSET, 1, EDITOR_INSET);
    
    /**
     * The tree borders are aliases of the table borders, so changing those changes trees too.
     */
    public static final Border BORDER_FOR_SELECTED_CELL_TREE = BORDER_FOR_SELECTED_CELL_TABLE;

    public static final Border BORDER_FOR_UNSELECTED_CELL_TREE = BORDER_FOR_UNSELECTED_CELL_TABLE;
    
    public static final int EDITOR_PANEL_HEIGHT = 180;

    public static final int DIALOG_HEADER_HEIGHT = 70;

    public static final char ELLIPSIS = '\u2026';
    
    public static final char DURCHSCHNITT = '\u00D8';

    public static final String PROTOTYPE_DISPLAY_VALUE_FOR_COMBOBOX = "irgendein Text";

    /**
     * Length of the prototype text: 14 characters for "irgendein Text".
     */
    public static final int COLUMNS_FOR_TEXTFIELD = PROTOTYPE_DISPLAY_VALUE_FOR_COMBOBOX.length();

    public static final Color ADMIN_FOREGROUNG = new Color(235, 135, 35);

    public static final Color DEVELOPER_FOREGROUNG = new Color(215, 0, 0);

}

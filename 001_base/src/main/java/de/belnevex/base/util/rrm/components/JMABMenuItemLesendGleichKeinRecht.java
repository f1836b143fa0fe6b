/*
 * A menu item that passes a writable state through unchanged and replaces any other state with
 * HIDDEN before JMABMenuItem applies it. Visibility, tooltips, mouse handling and id handling all
 * come from JMABMenuItem; only the state mapping and the button styling differ.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.util.rrm.RRMHandler;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;

/**
 * Dieses MenuItem unterscheidet zwischen NURLESEN und OFFEN, nicht aber
 * zwischen NURLESEN und KEINRECHT (--> KEINRECHT).
 */
public class JMABMenuItemLesendGleichKeinRecht extends JMABMenuItem {
	private static final long serialVersionUID = 1L;

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);
	}

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler, String text) {
		super(rrmHandler, text);

	}

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler, Action a) {
		super(rrmHandler, a);

	}

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler, String text, Icon icon) {
		super(rrmHandler, text, icon);
	}

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler, String text, int mnemonic) {
		super(rrmHandler, text, mnemonic);
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		if (state != null && !state.isWriteable()) {
			state = ReadWriteState.HIDDEN;
		}
		super.setReadWriteState(state);
	}

	@Override
	public JMABMenuItemLesendGleichKeinRecht makeButtonView() {
		setBorderPainted(true);
		setText(null);
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

		setUI(AdmileoJavaLegacyUtils.createMenuItemUI());

		setPreferredSize(new Dimension(24, 23));

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				// The hover highlight needs isEnabled, which includes JMABMenuItem's read-right
				// check.
				if (isEnabled()) {
					setOpaque(true);
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					setBackground(new Color(239, 239, 239));
					setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				setOpaque(false);
				setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
			}
		});

		return this;
	}
}

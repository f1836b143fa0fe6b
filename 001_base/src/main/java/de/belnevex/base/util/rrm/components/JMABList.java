/*
 * Swing list with the same module-image visibility, read/write and tooltip handling as the label,
 * plus zebra striping for vertical opaque lists. paintComponent fills the stripes itself and
 * paints the list contents transparently on top of them. getCellRenderer wraps the installed
 * renderer so that unselected cells take the stripe colour of their row. The wrapper reads
 * drawStripes and rowColors, both refreshed in paintComponent, so cell colours follow the last
 * paint.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;

public class JMABList<T> extends JList<T> implements MabInterface, DisplaysMultilineTooltip {
	private static final long serialVersionUID = -3169038500728251580L;
	private boolean used;
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;
	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	private final RRMHandler rrmHandler;

	public JMABList(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
	}

	public JMABList(RRMHandler rrmHandler, final T[] data) {
		super(data);
		this.rrmHandler = rrmHandler;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		if(this.args != null) {
			if(args == null || args.length == 0) {
				args = this.args;
			}
		} else {
			this.args = args;
		}

		used = true;
		if(rrmHandler.handleVisibility(this, id, args)) {
			this.empsModulAbbildId = id;
		}
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public void paint(Graphics g) {
		if(rwState == null || rwState.isReadable()) {
			super.paint(g);
		} else {
			Rectangle clip = getBounds();
			clip.setLocation(0, 0);
			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		}

		if(used && MabInterfaceImpl.signalUsedElements()) {
			Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			g.drawRect(clip.x, clip.y, clip.width - 1, clip.height - 1);
		}
	}

	@Override
	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		if(rwState != state) {
			rwState = state;
			firePropertyChange("enabled", !isEnabled(), isEnabled());
			invalidate();
			repaint();
		}
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		ret &= (rwState == null || rwState.isReadable());
		return ret;
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(StringUtils.toolTipTextHMTL(text));
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

	/**
	 * Index 0 holds the colour for even rows and index 1 for odd rows; updateZebraColors fills
	 * both.
	 */
	private final Color[] rowColors = new Color[2];
	private boolean drawStripes = false;
	private boolean drawZebraStripes = true;
	private Color bgColor;

	@Override
	public void setBackground(Color bg) {
		// Remembered separately to fill the space below the last stripe; when it is null,
		// SystemColor.control is used instead.
		bgColor = bg;
		super.setBackground(bg);
	}

	public void setDrawZebraStripes(boolean zebra) {
		drawZebraStripes = zebra;
	}

	@Override
	public void paintComponent(Graphics g) {
		// Striping is drawn only for a vertical layout on an opaque list; horizontal wrap layouts
		// keep the normal painting.
		drawStripes = (getLayoutOrientation() == JList.VERTICAL) && isOpaque();

		if (drawZebraStripes && drawStripes) {
			updateZebraColors();

			Insets insets = getInsets();
			int w = getWidth() - insets.left - insets.right;
			int h = getHeight() - insets.top - insets.bottom;
			int x = insets.left;
			int y = insets.top;
			int startRow = 0;
			int nRows = 0;

			int rowHeight = getFixedCellHeight();
			// With a fixed cell height, as many full rows as fit are striped. For example, height
			// 110 and row height 20 give 5 stripes ending 100 pixels below the top inset, leaving
			// 10 pixels for the remainder fill.
			if (rowHeight > 0) {
				nRows = (h / rowHeight);
			} else {
				// With variable heights, each item gets one stripe using its real cell bounds.
				// Setting startRow and nRows to the item count skips the next loop, and the space
				// after the last item is filled as remainder.
				int nItems = getModel().getSize();
				rowHeight = 17;
				for (int i = 0; i < nItems; i++) {
					rowHeight = getCellBounds(i, i).height;
					g.setColor(rowColors[i & 1]);
					g.fillRect(x, y, w, rowHeight);
					y += rowHeight;
				}
				nRows = startRow = nItems;
			}

			for (int i = startRow; i < nRows; i++) {
				g.setColor(rowColors[i & 1]);
				g.fillRect(x, y, w, rowHeight);
				y += rowHeight;
			}

			int remainder = insets.top + h - y;
			if (remainder > 0) {
				g.setColor(bgColor != null ? bgColor : SystemColor.control);
				g.fillRect(x, y, w, remainder);
			}

			// Opacity is switched off so the UI delegate does not paint its background over the
			// stripes, then restored.
			setOpaque(false);
			super.paintComponent(g);
			setOpaque(true);
		} else {
			super.paintComponent(g);
		}
	}

	private class RendererWrapper implements ListCellRenderer {
		public ListCellRenderer ren = null;

		@Override
		public Component getListCellRendererComponent(
				JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			Component c = ren.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// Selected cells keep the renderer's selection colour; index & 1 gives 0, 1, 0 for
			// rows 0, 1, 2.
			if (!isSelected && JMABList.this.drawStripes && JMABList.this.drawZebraStripes) {
				c.setBackground(JMABList.this.rowColors[index & 1]);
			}
			return c;
		}
	}

	private RendererWrapper wrapper = null;

	@Override
	public ListCellRenderer getCellRenderer() {
		ListCellRenderer ren = super.getCellRenderer();
		if (ren == null) {
			return null;
		} else {
			// One wrapper is reused, and its delegate is replaced on every call so it always wraps
			// the currently installed renderer.
			if (wrapper == null) {
				wrapper = new RendererWrapper();
			}
			wrapper.ren = ren;
			return wrapper;
		}
	}

	private void updateZebraColors() {
		// Row 0 gets the list background. With no background both colours are white; with no
		// selection background both rows match, so no stripes show.
		if ((rowColors[0] = getBackground()) == null) {
			rowColors[0] = rowColors[1] = Color.white;
			return;
		}
		Color sel = getSelectionBackground();
		if (sel == null) {
			rowColors[1] = rowColors[0];
			return;
		}

		rowColors[1] = Colors.zebraBackground;
	}

	private boolean automaticToolTipWrap;

	@Override
	public void setToolTipText(String title, String text) {
		this.automaticToolTipWrap = true;
		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}

	@Override
	public JToolTip createToolTip() {
		if (this.automaticToolTipWrap) {
			JMultiLineToolTip tip = new JMultiLineToolTip();
			tip.setComponent(this);
			return tip;
		} else {
			return super.createToolTip();
		}
	}

	@Override
	public RRMHandler getRRMHandler() {
		return this.rrmHandler;
	}
}

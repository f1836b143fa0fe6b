/*
 * Swing table whose visibility, painting, editing and mouse handling follow a read/write state and
 * a module ID resolved through an RRMHandler. setEMPSModulAbbildId keeps or reuses the argument
 * array, marks the table as used and stores the ID only when the handler accepts it. The state
 * blanks the table when it is not readable, disables it, blocks cell editing when it is not
 * writeable and filters mouse clicks. A second double-click state, set through the adapter from
 * getDoubleClickComponent, can still let double clicks through. paintComponent draws alternating
 * row stripes under the cells, and prepareRenderer and prepareEditor recolour cells to match.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * RWRM fähige Tabelle
 */
public class JMABTable extends JTable implements MabInterface, DisplaysMultilineTooltip {

	/**
	 * Each constructor passes its remaining arguments to the matching JTable constructor and keeps
	 * the handler, which setEMPSModulAbbildId and the double-click adapter both use.
	 */
	public JMABTable(RRMHandler rrmHandler) {
		super();
		this.rrmHandler = rrmHandler;
	}

	public JMABTable(RRMHandler rrmHandler, TableModel dm) {
		super(dm);
		this.rrmHandler = rrmHandler;
	}

	public JMABTable(RRMHandler rrmHandler, TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		this.rrmHandler = rrmHandler;
	}

	public JMABTable(RRMHandler rrmHandler, TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		this.rrmHandler = rrmHandler;
	}

	public JMABTable(RRMHandler rrmHandler, int numRows, int numColumns) {
		super(numRows, numColumns);
		this.rrmHandler = rrmHandler;
	}

	public JMABTable(RRMHandler rrmHandler, Vector<Vector<?>> rowData, Vector<?> columnNames) {
		super(rowData, columnNames);
		this.rrmHandler = rrmHandler;
	}

	public JMABTable(RRMHandler rrmHandler, Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
		this.rrmHandler = rrmHandler;
	}

	private static final long serialVersionUID = 5327963321692399439L;
	/**
	 * Starts as WRITEABLE; every check here treats null like a state that is both readable and
	 * writeable.
	 */
	private ReadWriteState rwState = ReadWriteState.WRITEABLE;

	/**
	 * Set by setEMPSModulAbbildId; while MabInterfaceImpl.signalUsedElements() is true, paint
	 * outlines used tables in red.
	 */
	private boolean used;

	private String empsModulAbbildId;
	private ModulabbildArgs[] args;
	/**
	 * Lets double clicks through processMouseEvent even when the effective state is not writeable.
	 */
	private boolean alwaysProcessDoubleClicks;

	private final RRMHandler rrmHandler;


	@Override
	public void paint(Graphics g) {
		// An unreadable table is not painted at all: its bounds are moved to the origin so they
		// cover the component in local coordinates, and that area is filled with the background,
		// hiding every cell.
		if(rwState != null && !rwState.isReadable()) {
			Rectangle clip = this.getBounds();
			clip.setLocation(0, 0);
			g.setColor(this.getJComponent().getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		}
		else {
			super.paint(g);
		}

		// Drawn after either branch so the marker also shows on a blanked table; width-1 and
		// height-1 keep the right and bottom edges inside the clip.
		if ( used && MabInterfaceImpl.signalUsedElements() ) {
			Rectangle clip = g.getClipBounds();
			g.setColor( new Color( 255, 128, 128 ) );
			g.drawRect( clip.x, clip.y, clip.width-1, clip.height-1 );
		}
	}


	public ReadWriteState getReadWriteState() {
		return rwState;
	}

	public void setReadWriteState(ReadWriteState state) {
		// The old value is the negation of the new isEnabled(), so the two values always differ
		// and listeners are notified of every state change, even when the enabled result stays the
		// same.
		if(rwState != state) {
			rwState = state;
			this.firePropertyChange("enabled", !this.isEnabled(), this.isEnabled());
			this.invalidate();
			this.repaint();
		}

	}

	public JComponent getJComponent() {
		return this;
	}

	public void setEMPSModulAbbildId(String id, ModulabbildArgs ... args) {
		// evtl modul abbild id nachladen
		if ( this.args != null ) {
			if ( args == null || args.length == 0 ) args = this.args;
		}
		else {
			this.args = args;
		}

		// Marked as used before the handler decides, so the table counts as used even if the ID is
		// rejected.
		used = true;

		// When the handler returns false the previous ID is kept.
		if ( rrmHandler.handleVisibility(this, id, args) )
			empsModulAbbildId = id;
	}

	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public boolean isEnabled() {
		boolean ret = super.isEnabled();
		// An unreadable table reports itself as disabled even after setEnabled(true).
		ret &= (rwState == null || rwState.isReadable());
		return ret;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		boolean cellEditable = super.isCellEditable(row, column);
		// The model's answer is also narrowed: a state that is not writeable makes every cell
		// read-only.
		cellEditable &= rwState == null || rwState.isWriteable();
		return cellEditable;
	}

	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		// Drops hover and drag events while the table is disabled or unreadable.
		if ( isEnabled() ) super.processMouseMotionEvent( e );
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// der Zustand einer umgebenden JMABScrollPane hat Vorrang vor dem der Tabelle
		ReadWriteState theState = rwState;

		// Table, viewport and scroll pane form the chain, so the grandparent is checked; a
		// non-null state on the scroll pane replaces the table's own state.
		if(getParent() != null && getParent().getParent() instanceof JMABScrollPane) {
			ReadWriteState other = ((JMABScrollPane)getParent().getParent()).rwState;
			if ( other != null ) theState = other;
		}

		boolean process;

		// With a state that is not writeable, single clicks pass. A double click passes only if
		// alwaysProcessDoubleClicks is set or the double-click state is writeable. Any other click
		// count is dropped, e.g. a triple click with count 3. A writeable or null state lets every
		// event through.
		if(theState != null && !theState.isWriteable()) {
			// handle double clicks
			if(e.getClickCount() == 2
					&&
				(
					 alwaysProcessDoubleClicks
							||
					 dblClickReadWriteState != null && dblClickReadWriteState.isWriteable()
				 )
			) {
				process = true; //  dann soll der Klick auch bearbeitet werden
			}
			else
				process = e.getClickCount() <= 1; // Einzelne Klicks werden bearbeitet
		}
		else
			process = true; //  ansonsten soll das Ereignis regulär bearbeitet werden

		if ( process ) super.processMouseEvent(e);
	}

	/**
	 * Wenn der Modus auf schreibend steht, so wird ein Doppelklick immer regulär bearbeitet.
	 * Ist der Modus nicht schreibend, so werden Doppelklicks nur dann bearbeitet,
	 * wenn dieses Flag auf true gesetzt wird oder der Doppelklick-Zustand schreibend ist.
	 */
	public void alwaysProcessDoubleClicks(boolean alwaysProcessDoubleClicks) {
		this.alwaysProcessDoubleClicks = alwaysProcessDoubleClicks;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
	return args;
	}

	/**
	 * These three fields are written only through the adapter returned by getDoubleClickComponent
	 * and read by processMouseEvent.
	 */
	private ModulabbildArgs[] dblClickMabArgs = null;
	private String dblClickMABId = null;
	private ReadWriteState dblClickReadWriteState = null;

	/**
	 * Ermöglicht das setzen eines ReadWriteState und MAB-Id für einen Doppelklick.
	 */
	public MabInterface getDoubleClickComponent() {

		// Each call creates a new adapter, but all of them read and write the same table fields,
		// so a state set through one is seen by all of them and by processMouseEvent.
		return new MabInterface() {

			@Override
			public ModulabbildArgs[] getEMPSModulAbbildArgs() {
				return JMABTable.this.dblClickMabArgs;
			}

			@Override
			public String getEMPSModulAbbildId() {
				return JMABTable.this.dblClickMABId;
			}

			@Override
			public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
				// The handler is given the adapter as the component. ID and arguments are stored
				// together only when it accepts, without the argument reuse of the table's own
				// method.
				if(rrmHandler.handleVisibility(this, id, args)){
					JMABTable.this.dblClickMABId = id;
					JMABTable.this.dblClickMabArgs = args;
				}
			}

			@Override
			public ReadWriteState getReadWriteState() {
				return JMABTable.this.dblClickReadWriteState;
			}

			@Override
			public void setReadWriteState(ReadWriteState state) {
				// This state only decides whether double clicks pass processMouseEvent; it does
				// not affect painting or editing.
				JMABTable.this.dblClickReadWriteState = state;
			}

			@Override
			public RRMHandler getRRMHandler() {
				return JMABTable.this.rrmHandler;
			}
		};
	}


	//----------------------------------
	// Zebra Development
	//----------------------------------

	private final Color[] rowColors = new Color[2];

	/**
	 * Recomputed on every paintComponent call; prepareRenderer and prepareEditor read the value
	 * from the most recent paint.
	 */
	private boolean drawStripes = false;

	private boolean drawZebraStripes = true;

	/**
	 * Last colour given to setBackground, used to fill the space below the last row; null falls
	 * back to SystemColor.control.
	 */
	private Color bgColor = null;

	/**
	 * Set once by setToolTipText(title, text) and never cleared in this class, so every tooltip
	 * created afterwards is multi-line.
	 */
	private boolean automaticToolTipWrap;

	@Override
	public void setBackground(Color bg) {
		bgColor = bg;
		super.setBackground(bg);
	}


	public void setDrawZebraStripes(final boolean b) {

		drawZebraStripes = b;
	}

	@Override
	public void paintComponent(final Graphics g)
	{
		// Stripes are drawn only for an opaque table with striping on. Each row band gets
		// rowColors[row & 1], so rows 0, 2, 4 use index 0 and rows 1, 3, 5 use index 1.
		if((drawStripes = drawZebraStripes && isOpaque())) {
			updateZebraColors();
			final Insets insets = getInsets();
			int	w	= getWidth()	- (insets.left + insets.right);
			final int	h	= getHeight()	- (insets.top	+ insets.bottom);
			int	x	= insets.left;
			int	y	= insets.top;
			int	rowHeight = 16;
			final int	nItems	= getRowCount();
			for(int row = 0;row < nItems;row++) {
				rowHeight =
					getRowHeight(row);
				g.setColor(rowColors[row & 1]);
				g.fillRect(x, y, w, rowHeight);
				y +=
					rowHeight;
			}
			final int	nRows = nItems;
			for(int row = nItems;row < nRows;row++) {
				g.setColor(rowColors[row & 1]);
				g.fillRect(x, y, w, rowHeight);
				y +=
					rowHeight;
			}
			// Fills the area between the last row and the bottom inset. Example: top inset 0, h
			// 100 and three 16-pixel rows leave y at 48 and a remainder of 52.
			if((y -	insets.top) < h) {
				final int			remainder =
						insets.top	+ h	- y;
				g.setColor(bgColor != null ? bgColor : SystemColor.control);
				g.fillRect(x, y, w,	remainder);
			}
			// don't paint background
			setOpaque(false);
			super.paintComponent(g);
			setOpaque(true);
		}
		else {
			super.paintComponent(g);
		}
	}

	@Override
	public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int col) {
		final Component	c =
				super.prepareRenderer(renderer,	row, col);
		// Only an unselected cell whose renderer left the background exactly white gets the stripe
		// colour; renderers that set any other colour keep it.
		if(c !=	null &&	drawStripes	&& !isCellSelected(row,	col)) {
			final Color		background =
					c.getBackground();
			if(background != null && background.equals(Color.white))	{
				c.setBackground(rowColors[row &	1]);
			}
		}
		return c;
	}


	@Override
	public Component prepareEditor(final TableCellEditor editor, final int row, final int col) {
		final Component	c =
				super.prepareEditor(editor,	row, col);
		// Unlike renderers, an unselected editor always gets the stripe colour, whatever
		// background it had.
		if(drawStripes && !isCellSelected(row,	col)
				&& c != null)	{
			c.setBackground(rowColors[row &	1]);
		}
		return c;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		final Component	p	= getParent();
		if(!(p instanceof JViewport))
			return false;
		// Returns true when the viewport is taller than the table's preferred height, so the table
		// is stretched to the viewport and paintComponent fills the empty space below the rows.
		return ((JViewport)p).getHeight()
		> getPreferredSize().height;
	}


	private void updateZebraColors()
	{
		// Index 0 is the current background. A null background makes both colours white. A null
		// selection background makes both rows equal, so no stripes show. Otherwise index 1 is
		// Colors.zebraBackground.
		rowColors[0] =
			getBackground();
		if(rowColors[0] == null) {
			rowColors[
					1 ] = rowColors [
					0 ] =
					Color.white;
			return;
		}

		final Color		sel	= getSelectionBackground();
		if(sel == null) {
			rowColors[1] = rowColors[0];
			return;
		}

		rowColors[1] =
			Colors.zebraBackground;
	}

	/**
	 * Es ist zu beachten, dass setToolTipText(text) die Zeilenumbrüche NICHT erkennt
	 */
	@Override
	public void setToolTipText(String title, String text) {

		// Title and text are combined by MultiLineToolTipUI.getToolTipText; the flag switches
		// createToolTip to JMultiLineToolTip.
		this.automaticToolTipWrap = true;

		super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
	}


	@Override
	public JToolTip createToolTip() {
		if(automaticToolTipWrap){
			JMultiLineToolTip tip = new JMultiLineToolTip();
			tip.setComponent(this);
			return tip;
		}
		return super.createToolTip();
	}


	@Override
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}
}

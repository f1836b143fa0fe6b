/*
 * Bubble chart panel that joins a model, a renderer and a list selection model whose indexes are
 * positions in the model's bubble list. The constructor registers the panel as model listener and
 * lays out legend, renderer and settings button; renderer, render settings, selection model,
 * listeners, action and dialog are all built lazily on first access. Model changes either update
 * one bubble in the renderer or clear the selection, then refresh the legend and repaint.
 * mouseReleased turns clicks on bubble labels into selection changes, forwards right clicks to the
 * diagram grid and notifies double-click listeners.
 */
package de.belnevex.base.ui.bubbleChart;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.bubbleChart.settingsDialog.BubbleChartSettingsDialog;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Klasse zur graphischen Bubble Chart-Darstellung
 *
 * @param <T> Klasse eines Bubbles
 *
 *
 *
 */
public class AscBubbleChart<T> extends JMABPanel implements IAscBubbleChartModelChangeListener, MouseListener,
		HasKontextMenue<Object> {
	private final AscBubbleChartModel<T> model;
	private AscBubbleChartRenderer renderer;
	/**
	 * Index i marks the bubble at position i of model.getBubbles(); created in getSelectionModel
	 * with multiple-interval mode unless replaced through setSelectionModel.
	 */
	private ListSelectionModel selectionModel;
	private final Component settingsButton;
	private final MeisGraphic graphic;
	private AbstractAction openSettingsAction;
	private BubbleChartSettingsDialog settingsDialog;
	private AscBubbleChartRenderSettings renderSettings;
	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final Window parentWindow;
	private ListSelectionListener selectionListener;
	/**
	 * Created on first access; notified in registration order on a left double-click of a bubble
	 * label.
	 */
	private LinkedList<BubbleDoubleClickListener<T>> doubleClickListener;

	/**
	 * Konstruktor
	 *
	 * @param parentWindow Frame, in dem das Chart selbst oder dessen übergeordnete Komponente enthalten ist
	 * @param rrmHandler
	 * @param translator
	 * @param model        Model des Bubble Charts
	 */
	public AscBubbleChart(final Window parentWindow, final RRMHandler rrmHandler, final Translator translator,
			final AscBubbleChartModel<T> model, final MeisGraphic graphic) {
		super(rrmHandler);
		this.parentWindow = parentWindow;
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.graphic = graphic;
		this.model = model;
		// From here on every model change reaches bubbleChartModelChanged, which gets the renderer
		// through getRenderer, so it is built on demand if still missing.
		model.addBubbleChartModelChangeListener(this);

		this.settingsButton = new SettingsButton(this);
		final JPanel settingsPanel = new JPanel();
		// -2.0 = bevorzugte Größe, -1.0 = restlichen Platz füllen
		settingsPanel.setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED },
				{ TableLayout.PREFERRED } }));

		settingsPanel.add(settingsButton, "0,0");

		// Two columns (chart fills, settings button takes its preferred width) and two rows
		// (legend at preferred height, chart fills); the legend constraint spans from cell 0,0 to
		// cell 1,0 across both columns.
		setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL, TableLayout.PREFERRED },
				{ TableLayout.PREFERRED, TableLayout.FILL } }));
		add(settingsPanel, "1 1");
		// First call of getRenderer creates the renderer with this panel, the model and the shared
		// render settings.
		add(getRenderer(), "0 1");
		add(getRenderer().getLegendeLabel(), "0 0 1 0");
	}

	public Window getParentWindow() {
		return this.parentWindow;
	}

	public Translator getTranslator() {
		return this.translator;
	}

	@Override
	public RRMHandler getRRMHandler() {
		return this.rrmHandler;
	}

	public AscBubbleChartRenderSettings getRenderSettings() {
		// The renderer receives this instance at creation, so later changes to it apply to the
		// renderer created from it.
		if (null == this.renderSettings) {
			this.renderSettings = new AscBubbleChartRenderSettings();
		}
		return this.renderSettings;
	}

	private BubbleChartSettingsDialog getSettingsDialog() {
		if (null == this.settingsDialog) {
			this.settingsDialog = new BubbleChartSettingsDialog(this);
		}
		return this.settingsDialog;
	}

	Action getOpenSettingsAction() {
		if (null == this.openSettingsAction) {
			// Icon-only action created once; the settings dialog itself is only built when the
			// action first fires.
			this.openSettingsAction = new AbstractAction("", this.getGraphic().getIconsForNavigation().getSettings()) {
				@Override
				public void actionPerformed(final ActionEvent e) {
					getSettingsDialog().setVisible(true);
				}
			};
		}
		return this.openSettingsAction;
	}

	/**
	 * Liefert das Model des Charts zurück
	 *
	 * @return Chart-Model
	 */
	protected AscBubbleChartModel<T> getModel() {
		return this.model;
	}

	/**
	 * Liefert das SelektionsModel des Bubble Charts
	 *
	 * @return SelektionsModel
	 */
	public ListSelectionModel getSelectionModel() {
		if (null == this.selectionModel) {
			this.selectionModel = new DefaultListSelectionModel();
			// Multiple intervals let the Ctrl-click toggling in mouseReleased build non-contiguous
			// selections.
			this.selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			this.selectionModel.addListSelectionListener(this.getSelectionListener());
		}
		return this.selectionModel;
	}

	private ListSelectionListener getSelectionListener() {
		if (null == this.selectionListener) {
			this.selectionListener = new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					// Every selection change, from any source, leads to a renderer repaint.
					getRenderer().repaint();
				}
			};
		}
		return this.selectionListener;
	}

	/**
	 * Setzt den dem gegebenen bubble entsprechenden Bubble auf Selektiert
	 *
	 * @param bubble
	 * @return
	 */
	public boolean selectBubble(final Object bubble, final boolean singleSelection) {
		// lastIndexOf picks the last occurrence: for bubbles [a, b, a], selecting a marks index 2;
		// a bubble not in the list returns false and leaves the selection as it was.
		final int index = this.model.getBubbles().lastIndexOf(bubble);
		if (0 > index) {
			return false;
		} else {
			if (singleSelection) {
				// With singleSelection the bubble replaces the current selection; otherwise it is
				// added to it.
				this.getSelectionModel().clearSelection();
			}
			this.getSelectionModel().addSelectionInterval(index, index);
			this.getRenderer().updateUI();
			return true;
		}
	}

	public AscBubbleChartRenderer getRenderer() {
		if (null == this.renderer) {
			this.renderer = new AscBubbleChartRenderer(this, this.model, this.getRenderSettings());
		}
		return this.renderer;
	}

	public void setRenderer(final AscBubbleChartRenderer newRenderer) {
		// Only the field is replaced; nothing is added to or removed from this panel.
		this.renderer = newRenderer;
	}

	public void setSelectionModel(final ListSelectionModel newSelectionModel) {
		// A null argument is ignored; the repaint listener is moved from the old to the new model,
		// and the new model keeps its own selection mode.
		if (null != newSelectionModel) {
			if (null != this.selectionModel) {
				this.getSelectionModel().removeListSelectionListener(this.getSelectionListener());
			}
			this.selectionModel = newSelectionModel;
			this.selectionModel.addListSelectionListener(this.getSelectionListener());
		}

	}

	@Override
	public Object getObject(final Point p) {
		// Hit test is left to the renderer; the result may be null where no bubble is.
		return getRenderer().getBubbleAt(p);
	}

	@Override
	public List<Object> getSelectedObjects() {
		final List<Object> bubbles = new LinkedList<Object>();
		final List<Object> bubbleList = (List<Object>) getModel().getBubbles();
		for (final Object bubble : bubbleList) {
			// indexOf yields the first occurrence, so for [a, b, a] with index 0 selected, a is
			// added twice.
			final int index = bubbleList.indexOf(bubble);
			if (this.getSelectionModel().isSelectedIndex(index)) {
				bubbles.add(bubble);
			}
		}
		return bubbles;
	}

	@Override
	public JComponent getComponent() {
		// The diagram grid is the component used for the context menu and the target of forwarded
		// right clicks.
		return this.getRenderer().getDiagramGrid();
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
		if (e.getSource() instanceof AscBubbleChartDiagramGrid) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				// A left release on the empty grid clears the whole selection.
				this.getSelectionModel().clearSelection();
			}
		} else if (e.getSource() instanceof AscBubbleLabel) {
			final AscBubbleLabel bubbleLabel = (AscBubbleLabel) e.getSource();
			final T bubble = (T) bubbleLabel.getBubble();
			final int bubbleIndex = this.getModel().getBubbles().indexOf(bubble);
			if (bubbleIndex < 0) {
				// A label whose bubble is no longer in the model is ignored, and no repaint
				// follows.
				return;
			}
			final int modifiers = e.getModifiers();
			// Selection changes for every mouse button: without Ctrl the bubble becomes the only
			// selection, with Ctrl its state toggles.
			if (InputEvent.CTRL_MASK != (modifiers & InputEvent.CTRL_MASK)) {
				this.getSelectionModel().clearSelection();
				this.getSelectionModel().addSelectionInterval(bubbleIndex, bubbleIndex);
			} else if (this.getSelectionModel().isSelectedIndex(bubbleIndex)) {
				this.getSelectionModel().removeSelectionInterval(bubbleIndex, bubbleIndex);
			} else {
				this.getSelectionModel().addSelectionInterval(bubbleIndex, bubbleIndex);
			}

			// Rechtsklick
			boolean rightMouseButton = SwingUtilities.isRightMouseButton(e);
			// Linksklick
			boolean leftMouseButton = SwingUtilities.isLeftMouseButton(e);
			if (rightMouseButton) {
				Point bubblePoint = e.getPoint();
				Container container = getRenderer().getDiagramGrid();
				// Label coordinates are converted to grid coordinates, and the event is dispatched
				// again with the grid as source so its own handlers see it at that position;
				// points above the grid (y < 0) are dropped.
				Point containerPoint = SwingUtilities.convertPoint(bubbleLabel, bubblePoint, container);
				if (containerPoint.y >= 0) {
					this.getComponent().dispatchEvent(
							new MouseEvent(this.getComponent(), e.getID(), e.getWhen(), e.getModifiers(),
									containerPoint.x, containerPoint.y, e.getClickCount(), e.isPopupTrigger()));
				}
			} else if (leftMouseButton) {
				if (2 == e.getClickCount()) {
					// The event source is set to the bubble object before the listeners are called
					// with that bubble.
					e.setSource(bubble);
					for (BubbleDoubleClickListener<T> l : getDoubleClickListener()) {
						l.doubleClicked(bubble);
					}
				}
			}
		}
		// Repaint after every release, covering selection changes made above.
		this.getRenderer().repaint();
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		// keine Aktion
	}

	@Override
	public void mousePressed(final MouseEvent e) {
		// keine Aktion
	}

	@Override
	public void mouseEntered(final MouseEvent e) {
		// keine Aktion
	}

	@Override
	public void mouseExited(final MouseEvent e) {
		// keine Aktion
	}

	@Override
	public void bubbleChartModelChanged(final AscBubbleChartModel model, final AscBubbleChartModel.MODELCHANGEMODE updateMode,
			final Object object) {
		// Only a data change with a concrete bubble keeps the selection and redraws that bubble;
		// every other mode or a null object clears it, since indexes may no longer match the list.
		if (updateMode.equals(AscBubbleChartModel.MODELCHANGEMODE.BUBBLE_DATA_CHANGED) && null != object) {
			this.getRenderer().updateBubble(object);
		} else {
			this.getSelectionModel().clearSelection();
		}
		this.getRenderer().updateLegende();
		this.repaint();
	}

	/**
	 * Gibt an, ob der Bubble selektiert ist oder nicht
	 *
	 * @param bubbleObject
	 * @return
	 */
	public boolean isSelected(final T bubbleObject) {
		final int index = this.getModel().getBubbles().indexOf(bubbleObject);
		// An absent bubble gives index -1, which the default selection model reports as not
		// selected.
		return this.getSelectionModel().isSelectedIndex(index);
	}

	private MeisGraphic getGraphic() {
		return this.graphic;
	}

	LinkedList<BubbleDoubleClickListener<T>> getDoubleClickListener() {
		if (null == doubleClickListener) {
			// Lazy creation lets add and remove work before any listener exists.
			doubleClickListener = new LinkedList<>();
		}
		return doubleClickListener;
	}

	public void addDoubleClickListener(final BubbleDoubleClickListener<T> listener) {
		getDoubleClickListener().add(listener);
	}

	public void removeDoubleClickListener(final BubbleDoubleClickListener<T> listener) {
		getDoubleClickListener().remove(listener);
	}
}

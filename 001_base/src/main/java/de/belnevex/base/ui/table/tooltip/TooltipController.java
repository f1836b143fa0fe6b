/*
 * Supplies JTable cell tooltips whose text is computed off the event thread. getToolTipText keys a
 * state per cell by a Point of view column and row, creating an empty state the first time a cell
 * is asked for. A daemon worker wakes every 100 ms, runs the tooltip function for each unfinished
 * cell and stores the text. It then sends a synthetic mouse move on the event thread so that
 * ToolTipManager asks again and shows the text. Any change to the table model, or a replaced
 * model, clears every cached text.
 */
package de.belnevex.base.ui.table.tooltip;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TooltipController {

    private static final Logger log = LoggerFactory.getLogger(TooltipController.class);

    private final JTable targetTable;

    /**
     * A concurrent map, because the event thread and the worker thread both read and write it.
     */
    private final Map<Point, TooltipState> tooltipTexts = new ConcurrentHashMap<Point, TooltipState>();

    private final Function<Point, String> tooltipFunction;

    // Single instance so that it can be removed from a replaced model again
    private final TableModelListener tableModelListener = e -> tooltipTexts.clear();

    public TooltipController(final JTable targetTable, final Function<Point, String> tooltipFunction) {
        this.targetTable = targetTable;
        this.tooltipFunction = tooltipFunction;
        addListeners();
        startThread();
    }

    private void startThread() {
        // The worker holds the controller only weakly, so it does not keep the controller alive;
        // once the controller is collected, get returns null and the thread ends.
        final WeakReference<TooltipController> controllerRef = new WeakReference<TooltipController>(this);
        final Thread thread = new Thread(() ->  {
            while (true) {
                try {
                    Thread.sleep(100);
                    final TooltipController controller = controllerRef.get();
                    if (controller == null) {
                        return;
                    }
                    // With parallelStream, the tooltip function may run on several threads at once
                    // for different cells.
                    controller.tooltipTexts.entrySet()
                    .parallelStream()
                    .filter(entry -> !entry.getValue().isFinished())
                    .map(Map.Entry::getKey)
                    .forEach(controller::updateText);
                } catch (final Exception e) {
                    // An exception is logged and the loop goes on, so one failing cell does not
                    // stop the worker.
                    log.error("Caught Exception", e);
                }
            }
        });
        thread.setName("Asc Table Tooltip Worker Thread");
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    protected void updateText(final Point point) {
        final TooltipState current = tooltipTexts.get(point);
        String text = tooltipFunction.apply(point);
        // A null result becomes empty text, so the state still counts as finished and is not
        // computed again.
        if (text == null) {
            text = "";
        }
        final TooltipState computed = new TooltipState(text);
        if (current == null) {
            tooltipTexts.put(point, computed);
        } else if (!tooltipTexts.replace(point, current, computed)) {
            return;
        }

        SwingUtilities.invokeLater(() -> {
            final Rectangle cellRect = getTargetTable().getCellRect(point.y, point.x, true);
            final Point targetPoint = cellRect.getLocation();
            SwingUtilities.convertPointToScreen(targetPoint, getTargetTable());
            // The event is placed at the cell's top-left corner, with table-relative and screen
            // coordinates, so that ToolTipManager calls getToolTipText again for this cell.
            ToolTipManager.sharedInstance().mouseMoved(new MouseEvent(getTargetTable(), -1, System.currentTimeMillis(), 0, cellRect.x, cellRect.y, targetPoint.x, targetPoint.y, 0, false, MouseEvent.NOBUTTON));
        });
    }

    public JTable getTargetTable() {
        return targetTable;

    }

    public String getToolTipText(final MouseEvent event) {
        final Point p = event.getPoint();
        final int hitColumnIndex = getTargetTable().columnAtPoint(p);
        final int hitRowIndex = getTargetTable().rowAtPoint(p);
        TooltipState state = null;
        // A point outside any cell leaves the state null, and the table's own tooltip is shown
        // instead.
        if (hitColumnIndex != -1 && hitRowIndex != -1) {
            final Point point = new Point(hitColumnIndex, hitRowIndex);
            state = tooltipTexts.get(point);
            if (state == null) {
                state = new TooltipState();
                tooltipTexts.put(point, state);
            }
        }

        return getTextForState(state);
    }

    private String getTextForState(final TooltipState state) {
        if (state == null) {
            return getTargetTable().getToolTipText();
        } else if (state.isFinished()) {
            return state.getTooltip();
        } else if (state.isInitializing()) {
            return "";
        } else {
            // Shown once a pending state is past its first 100 ms; the image is loaded from a
            // resource that sits next to this class.
            return "<html><img height=\"64\" width=\"96\" src=\"" + TooltipController.class.getResource("Loading_icon.gif") + "\"></html>";
        }
    }

    private void addListeners() {
        getTargetTable().getModel().addTableModelListener(getTableModelListener());
        getTargetTable().addPropertyChangeListener("model", evt -> {
            if (evt.getOldValue() instanceof TableModel) {
                final TableModel tableModel = (TableModel)evt.getOldValue();
                tableModel.removeTableModelListener(getTableModelListener());
            }
            if (evt.getNewValue() instanceof TableModel) {
                final TableModel tableModel = (TableModel)evt.getNewValue();
                tableModel.addTableModelListener(getTableModelListener());
            }
        });
    }

    private TableModelListener getTableModelListener() {
        return tableModelListener;
    }

}

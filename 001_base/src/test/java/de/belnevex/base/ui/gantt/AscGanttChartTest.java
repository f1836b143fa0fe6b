package de.belnevex.base.ui.gantt;

import static de.belnevex.base.ui.SwingTestSupport.find;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import de.belnevex.base.ui.gantt.common.Time;
import de.belnevex.base.ui.gantt.model.GanttModel;
import de.belnevex.base.ui.gantt.model.Task;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AscGanttChartTest {

	@Test
	void balkenBaumUndAuswahl() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			GanttModel model = new GanttModel();
			model.setKickoffTime(new Time(2015, 3, 1, 0, 0, 0));
			model.setDeadline(new Time(2015, 3, 20, 0, 0, 0));
			Task container = new Task("Container", "", new Time(2015, 3, 3, 0, 0, 0), new Time(2015, 3, 10, 0, 0, 0), 0, null);
			Task a = new Task("A", "", new Time(2015, 3, 3, 0, 0, 0), new Time(2015, 3, 5, 0, 0, 0), 0, null);
			Task b = new Task("B", "", new Time(2015, 3, 6, 0, 0, 0), new Time(2015, 3, 10, 0, 0, 0), 0, Arrays.asList(a));
			Task bau = new Task("Bau", "", new Time(2015, 3, 12, 0, 0, 0), new Time(2015, 3, 15, 0, 0, 0), 0, null);
			container.add(a, b);
			model.addTask(container);
			model.addTask(bau);

			// ohne vorheriges getConfig(): die leeren Schritte zählen trotzdem mit
			AscGanttChart chart = new AscGanttChart(new NullRRMHandler());
			chart.setModel(model);
			JFrame frame = new JFrame();
			frame.add(chart);
			frame.setSize(800, 300);
			frame.setVisible(true);
			frame.validate();

			// 20 Tage (1. bis 20.3.) und je ein leerer Tag davor und danach, 30 Pixel je Tag
			ChartView view = (ChartView) chart.getGanttChart().getViewport().getView();
			assertEquals(22 * 30, view.getPreferredSize().width);
			assertEquals(22 * 30, chart.getGanttChart().getColumnHeader().getView().getPreferredSize().width);

			// der Baum ist aufgeklappt, seine Zeilen liegen neben denen des Diagramms
			JTree tree = find(chart, JTree.class);
			assertEquals(4, tree.getRowCount());
			int treeRowY = tree.getLocationOnScreen().y + tree.getRowBounds(2).y;
			assertEquals(view.getLocationOnScreen().y + 2 * 24, treeRowY, 1);

			// Balken von A (Zeile 1): 3. bis 5.3. = x 90 bis 150
			BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
			view.paint(image.getGraphics());
			assertEquals(0x4682b4, image.getRGB(120, 24 + 8) & 0xffffff);
			assertNotEquals(0x4682b4, image.getRGB(80, 24 + 8) & 0xffffff);
			assertNotEquals(0x4682b4, image.getRGB(160, 24 + 8) & 0xffffff);

			// Klick auf den Balken von B wählt B im Baum; Auswahl im Baum wählt im Diagramm
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 200, 2 * 24 + 10, 1, false, MouseEvent.BUTTON1));
			assertEquals(b, tree.getSelectionPath().getLastPathComponent());
			tree.setSelectionRow(1);
			assertEquals(List.of(a), chart.getGanttChart().getSelectedTasks());

			// Container zuklappen: Bau steht in Zeile 1 des Baums und des Diagramms
			tree.collapseRow(0);
			chart.validate();
			assertEquals(2 * 24, view.getPreferredSize().height);
			tree.setSelectionRow(1);
			assertEquals(List.of(bau), chart.getGanttChart().getSelectedTasks());
			view.paint(image.getGraphics());
			// Balken von Bau (12. bis 15.3. = x 390 bis 480) in Zeile 1, markiert
			assertEquals(0x4682b4, image.getRGB(420, 24 + 8) & 0xffffff);
			assertEquals(0xbed7f0, image.getRGB(600, 24 + 8) & 0xffffff);
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 420, 24 + 10, 1, false, MouseEvent.BUTTON1));
			assertEquals(bau, tree.getSelectionPath().getLastPathComponent());
			frame.dispose();
		});
	}
}

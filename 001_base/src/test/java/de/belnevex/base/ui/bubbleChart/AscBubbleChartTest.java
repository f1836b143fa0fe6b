/*
 * Tests AscBubbleChart through a small Model that reads name, position, diameter and color from
 * Blase records and names red and green. Rendering is forced by painting the renderer into an
 * offscreen image. Bubbles are then found as AscBubbleLabel children of the diagram grid, and
 * mouse releases are dispatched straight to them. The tests cover layout, selection, double
 * clicks, the legend and the settings dialog. They also cover axis limits after a removal and with
 * negative values, and whether axis labels sit on their grid lines.
 */
package de.belnevex.base.ui.bubbleChart;

import static de.belnevex.base.ui.SwingTestSupport.find;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.bubbleChart.settingsDialog.SettingsDialogPanel;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AscBubbleChartTest {

	record Blase(String name, double x, double y, double durchmesser, Color farbe) {
	}

	static class Model extends AscBubbleChartModel<Blase> {
		@Override
		public String getBubbleName(Blase b) {
			return b.name();
		}

		@Override
		public Color getBubbleColor(Blase b) {
			return b.farbe();
		}

		@Override
		public double getBubbleDiameter(Blase b) {
			return b.durchmesser();
		}

		@Override
		public String getBubbleTooltipText(Blase b) {
			return b.name();
		}

		@Override
		public double getBubbleXData(Blase b) {
			return b.x();
		}

		@Override
		public double getBubbleYData(Blase b) {
			return b.y();
		}

		@Override
		public String getColorDescription(Color color) {
			// Every color other than red is called grün, so these bubbles give exactly two legend
			// entries.
			return Color.RED.equals(color) ? "rot" : "grün";
		}
	}

	/**
	 * JUnit creates a new instance per test method, so each test gets its own frame, model and
	 * chart.
	 */
	private final JFrame frame = new JFrame();
	private final Model model = new Model();
	private final AscBubbleChart<Blase> chart = new AscBubbleChart<>(frame, new NullRRMHandler(), new NullTranslator(), model,
			MeisGraphic.createGraphic(null));

	@Test
	void blasenAuswahlUndEinstellungen() throws Exception {
		Blase alpha = new Blase("Alpha", 10, 20, 5, Color.RED);
		Blase beta = new Blase("Beta", 50, 80, 20, Color.GREEN);
		Blase gamma = new Blase("Gamma", 90, 40, 10, Color.RED);
		model.addBubbles(List.of(alpha, beta, gamma));
		chart.getRenderSettings().setShowLegende(true);
		List<Blase> doppelklicks = new ArrayList<>();
		chart.addDoubleClickListener(doppelklicks::add);
		SwingUtilities.invokeAndWait(() -> {
			frame.add(chart);
			frame.setSize(600, 450);
			frame.setVisible(true);
			frame.validate();
			// vor dem ersten Zeichnen gewählt: das Zeichnen (nach Durchmesser) verschiebt die Auswahl nicht
			chart.selectBubble(beta, true);
			render();
			assertEquals(List.of(beta), chart.getSelectedObjects());

			// Achsen mit 10 % Rand: x 2..98, y 14..86; Durchmesser 5/10/20 -> 30/40/60 Pixel
			AscBubbleChartDiagramGrid grid = chart.getRenderer().getDiagramGrid();
			Rectangle b = label(beta).getBounds();
			assertEquals(60, b.width);
			// Beta's x 50 is the middle of 2..98, so half the grid width. Its y 80 on 14..86 lies
			// (86-80)/72 below the top, which equals 1 - 66/72 of the height.
			assertEquals(grid.getWidth() * 0.5, b.getCenterX(), 1);
			assertEquals(grid.getHeight() * (1 - 66.0 / 72), b.getCenterY(), 1);
			assertEquals(30, label(alpha).getWidth());
			// A point 20 pixels below Gamma's top at its centre x lies inside its 40-pixel circle,
			// so getObject must map it back to gamma.
			assertEquals(gamma, chart.getObject(new java.awt.Point((int) label(gamma).getBounds().getCenterX(), label(gamma).getY() + 20)));
			// Bubble names are shown with a space on each side.
			assertTrue(names(grid).contains(" Beta "));
			assertTrue(chart.getRenderer().getLegendeLabel().isVisible());
			assertEquals(List.of("grün", "rot"), names(chart.getRenderer().getLegendeLabel()).stream().sorted().toList());

			// Klick wählt, Strg-Klick fügt hinzu, Klick ins Leere leert; Doppelklick meldet die Blase
			release(label(beta), 0, 1);
			assertEquals(List.of(beta), chart.getSelectedObjects());
			release(label(alpha), InputEvent.CTRL_DOWN_MASK, 1);
			assertTrue(chart.isSelected(alpha) && chart.isSelected(beta));
			release(grid, 0, 1);
			assertEquals(List.of(), chart.getSelectedObjects());
			release(label(gamma), 0, 2);
			assertEquals(List.of(gamma), doppelklicks);
		});

		// Einstellungen: x-Achse 0..200, der Dialog zeigt vorher die automatischen Grenzen
		SwingUtilities.invokeLater(() -> chart.getOpenSettingsAction().actionPerformed(null));
		JDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					dialog = (JDialog) window;
				}
			}
		}
		JDialog settings = dialog;
		SwingUtilities.invokeAndWait(() -> {
			SettingsDialogPanel panel = find(settings, SettingsDialogPanel.class);
			// The automatic minimum 2 is x 10..90 widened by 10 % of its range of 80.
			assertEquals(2.0, panel.getXMinField().getValue(), 1e-9);
			panel.getXMinField().setValue(0.0);
			panel.getXMaxField().setValue(200.0);
			find(panel, OkAbbrButtonPanel.class).getOKButton().doClick();
		});
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(settings.isVisible());
			render();
			// With x 0..200, beta's 50 lies a quarter of the way across the grid.
			assertEquals(chart.getRenderer().getDiagramGrid().getWidth() * 0.25, label(beta).getBounds().getCenterX(), 1);
			frame.dispose();
		});
	}

	@Test
	void achsenGrenzenNachEntfernenUndBeiNegativenWerten() {
		Blase alt = new Blase("Alt", 500, 500, 5, Color.RED);
		model.addBubble(alt);
		model.removeBubble(alt);
		// nur Blasen bei -5: die Achsen laufen von unter -5 bis über -5, ohne Reste der entfernten Blase
		model.addBubbles(List.of(new Blase("A", -5, -5, 5, Color.RED), new Blase("B", -5, -5, 10, Color.GREEN)));
		AscBubbleChartRenderer renderer = chart.getRenderer();
		// The data maximum stays -5, but the renderer must widen equal limits into a range around
		// -5.
		assertEquals(-5, model.getDimensionXMax(), 1e-9);
		assertTrue(renderer.getValueXMin() < -5 && renderer.getValueXMax() > -5, renderer.getValueXMin() + ".." + renderer.getValueXMax());
		assertTrue(renderer.getValueYMin() < -5 && renderer.getValueYMax() > -5, renderer.getValueYMin() + ".." + renderer.getValueYMax());
		frame.dispose();
	}

	@Test
	void achsenbeschriftungSitztAufDenGitterlinien() throws Exception {
		model.addBubble(new Blase("A", 10, 10, 5, Color.RED));
		AscBubbleChartRenderSettings settings = chart.getRenderSettings();
		// x über null und y positiv mit 4 und 6 Teilungen, danach umgekehrt
		double[][] bereiche = { { -30, 170, 0, 100, 4, 6 }, { 0, 100, -30, 170, 6, 4 } };
		SwingUtilities.invokeAndWait(() -> {
			frame.add(chart);
			frame.setSize(600, 450);
			frame.setVisible(true);
			frame.validate();
			for (double[] b : bereiche) {
				settings.setOverwriteXMin(b[0]);
				settings.setOverwriteXMax(b[1]);
				settings.setOverwriteYMin(b[2]);
				settings.setOverwriteYMax(b[3]);
				settings.setNumXAxisDivisions((int) b[4]);
				settings.setNumYAxisDivisions((int) b[5]);
				render();
				AscBubbleChartDiagramGrid grid = chart.getRenderer().getDiagramGrid();
				for (int i = 0; i < b[4]; i++) {
					AscBubbleChartAxisLabel x = grid.getxAxis().getLabel(i);
					// Each label's value must match its x pixel mapped linearly onto the range.
					// For -30..170 over width w, x = w/4 gives 20, within 1.
					assertEquals(b[0] + x.getX() * (b[1] - b[0]) / grid.getWidth(), x.getValue(), 1, "x " + i);
				}
				for (int i = 0; i < b[5]; i++) {
					AscBubbleChartAxisLabel y = grid.getyAxis().getLabel(i);
					// The y pixel grows downward, so values fall from yMax at the top. For 0..100,
					// y = h/2 gives 50.
					assertEquals(b[3] - y.getY() * (b[3] - b[2]) / grid.getHeight(), y.getValue(), 1, "y " + i);
				}
			}
			frame.dispose();
		});
	}

	/**
	 * Paints into a 600x450 offscreen image, so the bubble labels are placed before the test reads
	 * them.
	 */
	private void render() {
		chart.getRenderer().paint(new BufferedImage(600, 450, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	/**
	 * Matches by identity with ==, and returns null when no label shows the bubble.
	 */
	private AscBubbleLabel label(Blase blase) {
		for (Component c : chart.getRenderer().getDiagramGrid().getComponents()) {
			if (c instanceof AscBubbleLabel && ((AscBubbleLabel) c).getBubble() == blase) {
				return (AscBubbleLabel) c;
			}
		}
		return null;
	}

	/**
	 * Reads only direct JLabel children, not nested ones.
	 */
	private static List<String> names(Container container) {
		List<String> names = new ArrayList<>();
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel) {
				names.add(((JLabel) c).getText());
			}
		}
		return names;
	}

	/**
	 * Sends only a button-1 release at 5,5. The selection and double-click checks show the chart
	 * acts on releases alone.
	 */
	private static void release(Component source, int modifiers, int clicks) {
		source.dispatchEvent(new MouseEvent(source, MouseEvent.MOUSE_RELEASED, 0, modifiers, 5, 5, clicks, false, MouseEvent.BUTTON1));
	}

}

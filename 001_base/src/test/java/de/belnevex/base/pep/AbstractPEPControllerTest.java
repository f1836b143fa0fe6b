/*
 * Builds a PEP controller with a German default locale, shows it in a frame and loads the
 * two-person test model. It checks the pixel bounds of the bars, the person rows and the week
 * header in the Swing view. It then runs the Excel export over COM and reads the same bars back as
 * cell ranges with their colour, labels and page header. It also clears a person's check in the
 * configuration tree and polls until the view shows only the other person. A second test uses a
 * plan that covers only a weekend and checks that each person still gets a row. The locale is
 * restored after each test.
 */
package de.belnevex.base.pep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.pep.model.tree.PEPConfigTreeModel;
import de.belnevex.base.pep.view.swing.JPEPView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AbstractPEPControllerTest {

	/**
	 * Keeps the locale from before the test so localeZurueck can restore it.
	 */
	private final Locale locale = Locale.getDefault();

	@AfterEach
	void localeZurueck() {
		Locale.setDefault(locale);
	}

	@Test
	void planInSwingUndExcel() throws Exception {
		// deutsche Wochen beginnen am Montag
		Locale.setDefault(Locale.GERMANY);
		// Creates the Excel application object and calls Quit on it before the export runs.
		new ActiveXComponent("Excel.Application").invoke("Quit", new Variant[0]);
		// The anonymous subclass only supplies the title, which appears later as the Excel page
		// header.
		AbstractPEPController controller = new AbstractPEPController(new NullTranslator()) {
			@Override
			protected String getTitle() {
				return "PEP März";
			}
		};
		JFrame frame = new JFrame();
		// The view is built and shown on the event dispatch thread before the model is set.
		SwingUtilities.invokeAndWait(() -> {
			frame.add(controller.create());
			frame.setSize(900, 400);
			frame.setVisible(true);
		});
		controller.setModel(new PEPTestModel());
		// An empty invokeAndWait returns only after the events queued earlier on the event
		// dispatch thread, such as those from setModel, have run.
		SwingUtilities.invokeAndWait(() -> {
		});

		// Swing: Anna und Bernd links, Balken im Raster (18 Pixel je Tag)
		JPEPView view = (JPEPView) ((JSplitPane) frame.getContentPane().getComponent(0)).getRightComponent();
		// Each day is 18 px wide and each row 18 px high; each bar is one pixel narrower than its
		// day span and 17 px high, and Anna's bar starts at x 0 in row 0.
		assertEquals(new Rectangle(0, 0, 7 * 18 - 1, 17), button(view.getCenterPanel().getComponents(), "Projekt A").getBounds());
		// Urlaub sits in Bernd's row at y 18, with an offset of 9 days and a width of 5 days.
		assertEquals(new Rectangle(9 * 18, 18, 5 * 18 - 1, 17), button(view.getCenterPanel().getComponents(), "Urlaub").getBounds());
		assertTrue(button(view.getLeftPanel().getComponents(), "Bernd").isShowing());
		assertEquals(new Rectangle(0, 18, 7 * 18 - 1, 17), button(view.getTopPanel().getComponents(), "10 . KW").getBounds());

		// Excel über COM: dieselben Balken als Zellbereiche ab D6
		SwingUtilities.invokeAndWait(() -> controller.createExcelAction(frame).actionPerformed(null));
		Dispatch excel = ActiveXComponent.getRunning("Excel.Application");
		// Polls at most 200 × 50 ms = 10 s until the running Excel object has a Visible property.
		for (int i = 0; i < 200 && excel.getProperties().get("Visible") == null; i++) {
			Thread.sleep(50);
		}
		Map<String, Object> sheet = ((Dispatch) excel.getProperties().get("ActiveSheet")).getProperties();
		// Column D matches x 0 and row 6 matches Anna's row, so 7 days give D to J.
		assertEquals("Projekt A", cell(sheet, "Range(D6:J6)").get("Formula"));
		// The 9-day offset of Urlaub moves it from D to M, 5 days give M to Q, and Bernd's row
		// becomes row 7.
		assertEquals("Urlaub", cell(sheet, "Range(M7:Q7)").get("Formula"));
		// Color.ORANGE (red 255, green 200, blue 0) from the model becomes 255 + 200 × 256 =
		// 0x00C8FF in Excel's colour value, which stores blue in the high byte.
		assertEquals(0x00C8FF, cell(cell(sheet, "Range(M7:Q7)"), "Interior").get("Color"));
		// Person names go in column A, in the same row as their bars.
		assertEquals("Bernd", cell(sheet, "Range(A7:A7)").get("Formula"));
		assertEquals("10 . KW", cell(sheet, "Range(D2:J2)").get("Formula"));
		assertEquals("PEP März", cell(sheet, "PageSetup").get("CenterHeader"));
		// heute liegt nicht im Plan: keine Linie für heute
		assertFalse(sheet.containsKey("Shapes"));

		// im Baum Bernd abwählen: der Plan zeigt nur noch Anna, 1 von 2 Mitarbeitern
		PEPConfigTreeModel tree = (PEPConfigTreeModel) controller.pepControlTree.getModel();
		// The path from the root to child 2 and then child 1 is the node for Bernd, whose check is
		// cleared.
		tree.setCheck(tree.getChild(tree.getChild(tree.getRoot(), 2), 1), false);
		// Polls at most 100 × 50 ms = 5 s; each has() call first flushes the event dispatch
		// thread, so the view has the chance to rebuild between checks.
		for (int i = 0; i < 100 && !(has(view.getLeftPanel(), "Anna") && !has(view.getLeftPanel(), "Bernd") && has(view.getCornerPanel(), "Mitarbeiter (1/2)")); i++) {
			Thread.sleep(50);
		}
		assertTrue(has(view.getCornerPanel(), "Mitarbeiter (1/2)"));
		// Bernd's Urlaub bar must have left the center panel as well as his row.
		assertFalse(has(view.getCenterPanel(), "Urlaub"));
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	void planNurUeberEinWochenende() throws Exception {
		// Only the locale is set here; this test builds no frame, so it has nothing to dispose.
		Locale.setDefault(Locale.GERMANY);
		AbstractPEPController controller = new AbstractPEPController(new NullTranslator()) {
			@Override
			protected String getTitle() {
				return "PEP Wochenende";
			}
		};
		// A one-element array lets the lambda pass the created component out, since a lambda
		// cannot assign to a local variable.
		JSplitPane[] split = new JSplitPane[1];
		SwingUtilities.invokeAndWait(() -> split[0] = (JSplitPane) controller.create());
		// Sa 09.03. und So 10.03.2024: kein Arbeitstag, jede Person bekommt trotzdem eine Zeile
		controller.setModel(new PEPTestModel() {
			@Override
			public Date getStartDate() {
				return START.addDay(5);
			}

			@Override
			public Date getEndDate() {
				return START.addDay(6);
			}
		});
		SwingUtilities.invokeAndWait(() -> {
		});

		JPEPView view = (JPEPView) split[0].getRightComponent();
		// The rows follow the model's order, Anna then Bernd, 18 px apart, even though neither day
		// is a workday.
		assertEquals(0, button(view.getLeftPanel().getComponents(), "Anna").getY());
		assertEquals(18, button(view.getLeftPanel().getComponents(), "Bernd").getY());
		assertTrue(has(view.getCornerPanel(), "Mitarbeiter (2/2)"));
	}

	/**
	 * Searches only the direct children and throws an AssertionError naming the missing label, so
	 * a failure shows which button was absent.
	 */
	private static JButton button(Component[] components, String text) {
		for (Component c : components) {
			if (c instanceof JButton b && text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError(text);
	}

	private static boolean has(Container panel, String text) throws Exception {
		// Flushes the event dispatch thread first, so any pending rebuild of the panel has run
		// before its children are read.
		SwingUtilities.invokeAndWait(() -> {
		});
		return Arrays.stream(panel.getComponents()).anyMatch(c -> c instanceof JButton b && text.equals(b.getText()));
	}

	/**
	 * Reads the named property as a Dispatch and returns that object's properties; a missing
	 * property ends in a NullPointerException.
	 */
	private static Map<String, Object> cell(Map<String, Object> parent, String name) {
		return ((Dispatch) parent.get(name)).getProperties();
	}
}

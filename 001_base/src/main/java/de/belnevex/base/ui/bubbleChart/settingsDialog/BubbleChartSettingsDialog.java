/*
 * Shows a modal settings dialog where the user overrides the bubble chart's axis limits and
 * toggles bubble name labels. The dialog lazily creates its panel and connects the panel's buttons
 * to the chart. Each time the dialog opens, it fills the fields from the chart's current renderer
 * values. The reset buttons refill only the fields, using the renderer's automatic limits. OK
 * writes all four field values and the checkbox into the chart's render settings, repaints the
 * chart and hides the dialog.
 */
package de.belnevex.base.ui.bubbleChart.settingsDialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.bubbleChart.AscBubbleChart;
import de.belnevex.base.ui.bubbleChart.AscBubbleChartRenderSettings;
import de.belnevex.base.ui.bubbleChart.AscBubbleChartRenderer;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Das Einstellungsfenster des AscBubbleCharts, mit dem die Maximums- und
 * Minimumswerte der Achsen sowie die Anzeige der Blasennamen vor- bzw.
 * übersteuert werden können.
 */
public class BubbleChartSettingsDialog extends JDialog {

	private static final long serialVersionUID = 2465760884175784643L;

	private final RRMHandler rrmHandler;

	private final Translator translator;

	private final AscBubbleChart chart;

	private final Window parentWindow;

	// GUI-Komponenten: Das Einstellungspanel
	private SettingsDialogPanel settingsPanel;

	public BubbleChartSettingsDialog(AscBubbleChart chart) {
		// DOCUMENT_MODAL blocks input to the chart's parent window and the windows in its document
		// while the dialog is shown.
		super(chart.getParentWindow(), Dialog.ModalityType.DOCUMENT_MODAL);

		this.chart = chart;
		// These must be assigned before the first getSettingsPanel call, because the panel
		// constructor reads the handler and translator back from this dialog.
		rrmHandler = chart.getRRMHandler();
		translator = chart.getTranslator();
		parentWindow = chart.getParentWindow();

		// The outer rows and columns get size P and the middle cell gets F, so the panel added at
		// "1,1" sits between the margins.
		double P = -2.0;
		double F = -1.0;
		double[][] size = { 
				{ P, F, P }, // Breiten: Rand, Einstellungen-Panel, Rand
				{ P, F, P } // Höhen: Oben, Content, Unten
		};
		this.setLayout(new TableLayout(size));

		this.setSize(new Dimension(402, 184));

		this.setResizable(false);
		this.setTitle(chart.getTranslator().translate("Diagrammeinstellungen"));

		// Listener für den "OK"-Button:
		this.getSettingsPanel().addOkButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The chart's own settings object is changed in place, and all four limits are
				// written even if the user left them untouched.
				AscBubbleChartRenderSettings settings = chart.getRenderSettings();
				
				settings.setOverwriteXMin( getSettingsPanel().getXMinField().getValue() );
				settings.setOverwriteXMax( getSettingsPanel().getXMaxField().getValue() );
				settings.setOverwriteYMin( getSettingsPanel().getYMinField().getValue() );
				settings.setOverwriteYMax( getSettingsPanel().getYMaxField().getValue() );
				
				settings.setShowNameLabels( getSettingsPanel().getBubbleNamesCheckBox().isSelected() );
				
				// The repaint must come after the settings change so the chart draws with the new
				// limits; hiding rather than disposing lets the same dialog be shown again.
				chart.updateUI();
				setVisible(false);
			}
		});

		// Listener für den "Automatisch"-Button der X-Achse:
		this.getSettingsPanel().getResetXButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The automatic limits go only into the fields; the chart changes only when OK is
				// pressed.
				updateXTextFields(true);
			}
		});

		// Listener für den "Automatisch"-Button der y-Achse:
		this.getSettingsPanel().getResetYButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				updateYTextFields(true);
			}
		});

		this.add(getSettingsPanel(), "1,1 ");
	}

	@Override
	public void setVisible(boolean b) {
		// The fields are refreshed before showing so they reflect the chart's current state, not
		// input left from an earlier opening.
		if (b) {
			// Fenster versetzt zum Elternfenster öffnen:
			this.setLocation(parentWindow.getX() + 250, parentWindow.getY() + 150);
			updateComponents();
		}
		super.setVisible(b);
	}

	void updateComponents() {
		
		getSettingsPanel().getBubbleNamesCheckBox().setSelected(chart.getRenderSettings().isShowNameLabels());
		
		updateXTextFields(false);
		updateYTextFields(false);
	}

	private void updateXTextFields(boolean autoValue) {
		AscBubbleChartRenderer renderer = chart.getRenderer();
		// With autoValue false, the fields show the range the renderer currently uses, including
		// any override.
		double min = autoValue ? renderer.getAutoValueXMin() : renderer.getValueXMin();
		double max = autoValue ? renderer.getAutoValueXMax() : renderer.getValueXMax();
		this.getSettingsPanel().getXMinField().setValue(min);
		this.getSettingsPanel().getXMaxField().setValue(max);
	}

	private void updateYTextFields(boolean autoValue) {
		AscBubbleChartRenderer renderer = chart.getRenderer();
		double min = (autoValue ? renderer.getAutoValueYMin() : renderer.getValueYMin());
		double max = (autoValue ? renderer.getAutoValueYMax() : renderer.getValueYMax());
		this.getSettingsPanel().getYMinField().setValue(min);
		this.getSettingsPanel().getYMaxField().setValue(max);
	}

	/**
	 * The panel is created once, on its first use in the constructor.
	 */
	private SettingsDialogPanel getSettingsPanel() {
		if (null == settingsPanel) {
			settingsPanel = new SettingsDialogPanel(this);
		}
		return settingsPanel;
	}
	
	String tr(String text) {
		return getTranslator().translate(text);
	}

	// Getter
	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	public Translator getTranslator() {
		return translator;
	}
}

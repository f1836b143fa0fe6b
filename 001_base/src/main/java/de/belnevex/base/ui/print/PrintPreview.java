/*
 * Builds a print preview panel with three parts: printer selection and the printable's own
 * configuration tabs on the left, a scrollable PreviewPanel with a single/tiled toggle in the
 * center, and print/cancel buttons at the bottom. All parts share one PrinterJob. Its page format,
 * taken together with the optional attribute set, feeds the preview, and the same attribute set is
 * passed when printing. Subcomponents are created lazily by their getters, so the call order in
 * initialize() determines when each one comes into being. The printer last used for printing is
 * kept in a static field and preselected for every later preview.
 */
package de.belnevex.base.ui.print;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Map;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse dient zur Anzeige der Druckvorschau eines Printables
 * 
 */
class PrintPreview extends JPanel {

	private static final Logger log = LoggerFactory
			.getLogger(PrintPreview.class);

	private PrintablePreviewable printable;

	private JTabbedPane configurationTabbedPane;

	private OkAbbrechenButtonPanel buttonPanel;

	private Translator translator;

	private AbstractAction druckenAction;

	private PrinterJob printerJob;

	private JPanel printerPanel;

	private JLabel printerNameField;

	private JScrollPane previewScroll;

	private PreviewPanel previewPanel;

	private TitledBorder previewBorder;

	private JPanel centerPanel;

	private JPanel previewToolbar;

	private JPanel leftPanel;

	private final MeisGraphic graphic;

	/**
	 * Stays null until the configure button first creates it, and is passed as it is to
	 * getPageFormat and print.
	 */
	private PrintRequestAttributeSet attributes;

	private AbstractAction abbrechenButtonAction;

	private final Window owner;

	private final RRMHandler rrmHandler;

	/**
	 * Name of the printer last used for printing; it is shared by all instances and compared
	 * case-insensitively.
	 */
	private static String defaultPrinter;

	/**
	 * Konstruiert eine neue Druckvorschau für das übergebene Printable
	 */
	public PrintPreview(final Window owner,
			final PrintablePreviewable printable,
			final Translator translator,
			final MeisGraphic graphic,
			final RRMHandler rrmHandler) {
		this.owner = owner;
		this.graphic = graphic;
		this.rrmHandler = rrmHandler;
		initialize(printable, translator);
	}

	private void initialize(final PrintablePreviewable printable,
			final Translator translator) {

		printerJob = PrinterJob.getPrinterJob();

		printerJob.setPrintable(printable);
		// Selects the first print service with a matching name. The loop ends after the first
		// match whether or not setting the service succeeds, and without a match the job keeps its
		// own service.
		if (defaultPrinter != null) {
			for (final PrintService service : PrinterJob.lookupPrintServices()) {
				final String name = service.getName();
				if (name != null && name.equalsIgnoreCase(String.valueOf(defaultPrinter))) {
					try {
						printerJob.setPrintService(service);
						break;
					}
					catch (final PrinterException printerException) {
						log.error("Caught Exception", printerException);
						break;
					}
				}
			}
		}

		// These fields must be set before the panels are built, because the getters call tr() and
		// read printable.
		this.translator = translator;
		this.printable = printable;
		setLayout(new BorderLayout(6, 6));

		// Building the left panel already creates the preview panel, the border and the center
		// panel through getPrinterNameField, updatePrinter and previewUpdated, so the later
		// getCenterPanel call only returns the existing panel.
		add(getLeftPanel(), BorderLayout.WEST);
		add(getCenterPanel(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);

		// Every resize of the preview, including the resize events fired by refreshSize(), updates
		// the page count shown in the title.
		getPreviewPanel().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(final ComponentEvent e) {
				previewUpdated();
			}
		});

		// This listener only updates the title; PreviewPanel registers its own listener for
		// recounting.
		printable.addPrintablePreviewableListener(new PrintablePreviewableListener() {

			@Override
			public void printablePreviewableChanged(
					final PrintablePreviewable printablePreviewable) {
				previewUpdated();
			}
		});
	}

	private JPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new JPanel(new BorderLayout());
			leftPanel.add(getConfigurationTabbedPane(), BorderLayout.CENTER);
			leftPanel.add(getPrinterPanel(), BorderLayout.NORTH);
		}
		return leftPanel;
	}

	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel(new BorderLayout());
			centerPanel.add(getPreviewScroll(), BorderLayout.CENTER);
			centerPanel.add(getPreviewToolbar(), BorderLayout.NORTH);
			centerPanel.setBorder(getPreviewBorder());
		}
		return centerPanel;
	}

	private JPanel getPreviewToolbar() {
		if (previewToolbar == null) {
			previewToolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
			final JToggleButton buttonSinglePage = new JToggleButton(
					new AbstractAction("", graphic.getIconsForAnything()
							.getDruckenEineSeite()) {

						@Override
						public void actionPerformed(final ActionEvent e) {
							getPreviewPanel().setTiledMode(false);
						}
					});
			final JToggleButton buttonMultiPage = new JToggleButton(
					new AbstractAction("", graphic.getIconsForAnything()
							.getDruckenMehrereSeiten()) {

						@Override
						public void actionPerformed(final ActionEvent e) {
							getPreviewPanel().setTiledMode(true);
						}
					});
			// The button group makes the two modes exclusive, and single page is selected first to
			// match PreviewPanel's default mode.
			final ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(buttonSinglePage);
			buttonGroup.add(buttonMultiPage);
			buttonSinglePage.setSelected(true);
			previewToolbar.add(buttonSinglePage);
			previewToolbar.add(buttonMultiPage);

		}
		return previewToolbar;
	}

	private JScrollPane getPreviewScroll() {
		if (previewScroll == null) {
			previewScroll = new JScrollPane(getPreviewPanel());
			previewScroll
					.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return previewScroll;
	}

	private TitledBorder getPreviewBorder() {
		if (previewBorder == null) {
			// The border is assigned before previewUpdated() runs, so the getPreviewBorder() call
			// inside previewUpdated() returns it instead of recursing again.
			previewBorder = BorderFactory.createTitledBorder(tr("Vorschau"));
			previewUpdated();
		}
		return previewBorder;
	}

	private PreviewPanel getPreviewPanel() {
		if (previewPanel == null) {
			// The preview starts with the shared job's page format for the current attributes.
			previewPanel = new PreviewPanel(printable,
					printerJob.getPageFormat(attributes));
		}
		return previewPanel;
	}

	private Component getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new OkAbbrechenButtonPanel(rrmHandler, owner,
					true, true);
			buttonPanel.setOKButtonAction(getDruckenAction());
			buttonPanel.setAbbrechenButtonAction(getAbbrechenButtonAction());
		}
		return buttonPanel;
	}

	private AbstractAction getAbbrechenButtonAction() {
		if (abbrechenButtonAction == null) {
			abbrechenButtonAction = new AbstractAction(tr("Abbrechen")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Cancels the job and then closes the owning window.
					printerJob.cancel();
					owner.dispose();
				}
			};
		}
		return abbrechenButtonAction;
	}

	private AbstractAction getDruckenAction() {
		if (druckenAction == null) {
			druckenAction = new AbstractAction(tr("Drucken")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					try {

						// The window is disposed first, then the printer name is stored for later
						// previews, then printing starts with the chosen attributes. A
						// PrinterException is shown in a message dialog.
						owner.dispose();
						final PrintService service = printerJob.getPrintService();
						if (service != null) {
							defaultPrinter = service.getName();
						}
						printerJob.print(attributes);
					}
					catch (final PrinterException e1) {
						JOptionPane.showMessageDialog(PrintPreview.this,
								e1.getLocalizedMessage(),
								tr("Fehler beim Drucken"),
								JOptionPane.ERROR_MESSAGE);
					}
				}
			};
		}
		return druckenAction;
	}

	private String tr(final String string) {
		return translator.translate(string);
	}

	private Component getConfigurationTabbedPane() {
		if (configurationTabbedPane == null) {
			configurationTabbedPane = new JTabbedPane();
			for (final Map.Entry<String, ? extends JPanel> entry : printable
					.getConfigurationTabs(translator).entrySet()) {
				configurationTabbedPane.addTab(entry.getKey(), entry.getValue());
			}
			configurationTabbedPane
					.setBorder(BorderFactory.createTitledBorder(""));
		}
		return configurationTabbedPane;
	}

	private Component getPrinterPanel() {
		if (printerPanel == null) {
			printerPanel = new JPanel(new BorderLayout());
			printerPanel.setBorder(new TitledBorder(tr("Drucker")));
			printerPanel.add(new JLabel("<html><b>" + tr("Name") + ":&nbsp;&nbsp;&nbsp;"), BorderLayout.WEST);
			printerPanel.add(getPrinterNameField(), BorderLayout.CENTER);
			printerPanel.add(new JButton(new AbstractAction(
					tr("Konfigurieren")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Creating the set on first use keeps the dialog choices across openings, and
					// the same set is used for the page format and for printing.
					if (attributes == null) {
						attributes = new HashPrintRequestAttributeSet();
					}
					// printDialog returns true only when the user confirms; the printable is then
					// set on the job again, and the label and preview are refreshed.
					if (printerJob.printDialog(attributes)) {
						printerJob.setPrintable(printable);
						updatePrinter();
					}
				}
			}), BorderLayout.EAST);
		}
		return printerPanel;
	}

	/**
	 * Shows the service name if a service exists, passes the current page format to the preview,
	 * which restarts its count, and refreshes the title.
	 */
	private void updatePrinter() {
		if (printerJob.getPrintService() != null) {
			getPrinterNameField().setText(printerJob.getPrintService().getName());
		}

		getPreviewPanel().setPageFormat(printerJob.getPageFormat(attributes));

		getPreviewPanel().setPageFormat(printerJob.getPageFormat(attributes));
		previewUpdated();
	}

	private JLabel getPrinterNameField() {
		if (printerNameField == null) {
			printerNameField = new JLabel();
			// Fixes the width at 200 and keeps the label's natural height.
			printerNameField.setPreferredSize(new Dimension(200, printerNameField.getPreferredSize().height));
			// Fills in the printer name when the label is first created.
			updatePrinter();
		}
		return printerNameField;
	}

	/**
	 * Counts the pages on the calling thread with a scratch image and the preview's page format,
	 * then writes the number into the border title. The translated text must still contain %d for
	 * String.format to insert the count.
	 */
	private void previewUpdated() {
		final BufferedImage tmpImage = new BufferedImage(10, 10, BufferedImage.TYPE_BYTE_GRAY);
		final Graphics g = tmpImage.getGraphics();
		final int numberOfPages = printable.getNumberOfPages(g, getPreviewPanel().getPageFormat());

		getPreviewBorder().setTitle(String.format(tr("Vorschau (%d Seiten)"), numberOfPages));

		g.dispose();
		// Repainting the center panel redraws the border with its new title.
		getCenterPanel().repaint();
	}

}

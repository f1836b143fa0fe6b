/*
 * Shows a Swing dialog for assigning MAB-IDs to help pages listed in a semicolon-separated CSV
 * file. On first use, getAllZeilen reads the file at help.getHelpIdToMabIdFilePath() through
 * getAllZeilenAusDatei, which merges lines for the same page into one Zeile, and those rows fill
 * the table. Selecting exactly one row copies its MAB-IDs, one per line, into the text area, and
 * the enter action parses that text back into the row. Saving writes every table row to
 * HelpIdToMabIdMapper.csv in the help temp folder, while loading another CSV copies its IDs onto
 * matching rows. The actions change the Zeile objects held in the cached allZeilen list and then
 * pass that list back to the table model.
 */
package de.belnevex.base.ui.help;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MabIdsDenHilfeWebseitenZuordnen extends JDialog {

	private static final Logger log = LoggerFactory.getLogger(MabIdsDenHilfeWebseitenZuordnen.class);
	/**
	 * Named after the inner row class; only addMabId uses it, to report IDs it skips as
	 * duplicates.
	 */
	private static final Logger zeileLog = LoggerFactory.getLogger(Zeile.class);
	private static final long serialVersionUID = 1L;

	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final Help help;

	private ComponentTree componentTree;
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	private AscTable<Object> table;
	private JTextArea textArea;
	private JButton eintragenButton;
	private JButton speichernButton;
	private JButton dateiMitMabIdsEinlesenButton;
	private JFileChooser fileChooser;
	private File selectedFile;

	/**
	 * Stays null until getAllZeilen first reads the mapping file. After that, the same Zeile
	 * instances are changed by the actions and handed to synchronize.
	 */
	private List<Zeile> allZeilen;

	public MabIdsDenHilfeWebseitenZuordnen(final RRMHandler rrmHandler, final Translator translator, final Help help, final String title) {
		super();
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.help = help;

		setTitle(title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setPreferredSize(new Dimension(500, 700));

		// One column that fills the width. The rows are: the component tree at its preferred
		// height, the table with 80% and the text area with 20% of the remaining height, then
		// three 23-pixel rows for the buttons.
		final double[][] layout={
				{TableLayout.FILL}, //x-achse
				{TableLayout.PREFERRED,0.8,0.2,23,23,23} //y-achse
		};

		TableLayout tableLayout = new TableLayout(layout);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);

		setLayout(tableLayout);
		add(getComponentTree(), "0,0");
		add(new JScrollPane(getTable()), "0,1");
		add(new JScrollPane(getTextArea()), "0,2");
		add(getEintragenButton(), "0,3");
		add(getSpeichernButton(), "0,4");
		add(getDateiMitMabIdsEinlesenButton(), "0,5");
		pack();

		// Added after pack. getTabellenKonfigurationsPanel calls getTable, which already exists by
		// now, so the panel is bound to the same table that is shown.
		getComponentTree().addNode("Tabellenkonfiguration", getTabellenKonfigurationsPanel(), false, true);
	}

	private Component getDateiMitMabIdsEinlesenButton() {
		if (dateiMitMabIdsEinlesenButton == null) {
			dateiMitMabIdsEinlesenButton = new JButton();

			dateiMitMabIdsEinlesenButton.setAction(new AbstractAction() {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					JFileChooser fc = getFileChooser();
					int result = fc.showOpenDialog(MabIdsDenHilfeWebseitenZuordnen.this);
					// getSelectedFile can still return an earlier selection after a cancel, so the
					// result check below also guards this case.
					selectedFile = fc.getSelectedFile();

					if (selectedFile == null || result != JFileChooser.APPROVE_OPTION) {
						return;
					}

					// Rows are matched through Zeile.equals, which compares title, context string,
					// HelpID and BrowserID but ignores MAB-IDs. Example: a current row "A;c;1;2"
					// without IDs and a file line "A;c;1;2;M_5" give the row "M_5". Rows missing
					// from the file keep their IDs.
					List<Zeile> alteZeilen = getAllZeilenAusDatei(selectedFile.getAbsolutePath());
					List<Zeile> neueZeilen = getAllZeilen();

					// MAB-IDs aus der gewaehlten Datei in die aktuellen Zeilen uebernehmen
					for (Zeile zeile : neueZeilen) {
						if (alteZeilen.contains(zeile)) {
							Zeile alteZeile = alteZeilen.get(alteZeilen.indexOf(zeile));
							// Replaces the row's MAB-IDs with the file's value rather than merging
							// the two.
							zeile.setMabIds(alteZeile.getMabIds());
						}
					}

					((ListTableModel<Zeile>) getTable().getModel()).synchronize(neueZeilen, false);
				}
			});

			dateiMitMabIdsEinlesenButton.getAction().putValue(Action.NAME, "Datei mit MAB-IDs laden und übernehmen");
		}

		return dateiMitMabIdsEinlesenButton;
	}

	private JFileChooser getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			
			// Removes the accept-all filter, so the chooser offers only the CSV filter.
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter(
					new DateiFormatFilter(Arrays.asList("csv"), "CSV-Dateien"));
		}

		return fileChooser;
	}

	private JButton getSpeichernButton() {
		if (speichernButton == null) {
			speichernButton = new JButton();

			speichernButton.setAction(new AbstractAction() {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					BufferedWriter bufferedWriter = null;

					try {
						// mkdir creates only the last directory level of the temp path.
						File file = new File(help.getTempFolderPath());
						if (!file.exists()) {
							file.mkdir();
						}
						// Any earlier file is deleted and created again, so each save replaces the
						// whole previous content.
						file = new File(help.getTempFolderPath() + File.separatorChar + "HelpIdToMabIdMapper.csv");//$NON-NLS-1$
						if (file.exists()) {
							file.delete();
						}

						file.createNewFile();

						bufferedWriter = new BufferedWriter(new FileWriter(file));
						// Each row's toString already holds the line breaks, with one CSV line per
						// MAB-ID. The writer is flushed after every row.
						for (int i = 0; i < getTable().getRowCount(); i++) {
							Zeile zeile = ((ListTableModel<Zeile>) getTable().getModel()).get(i);
							bufferedWriter.write(zeile.toString());
							bufferedWriter.flush();
						}
					}
					catch (IOException e1) {
						// The failure is logged and shown to the user. The finally block still
						// closes the writer if it was opened.
						log.error("IO Exception", e1);
						JOptionPane.showMessageDialog(MabIdsDenHilfeWebseitenZuordnen.this,
								"Speichern fehlgeschlagen: " + e1.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
					}
					finally {
						if (bufferedWriter != null) {
							try {
								bufferedWriter.flush();
								bufferedWriter.close();
							} catch (IOException e1) {
								log.error("IO Exception", e1);
							}
						}
					}
				}
			});

			speichernButton.getAction().putValue(Action.NAME, "Speichern");
		}

		return speichernButton;
	}

	private JButton getEintragenButton() {
		if (eintragenButton == null) {
			eintragenButton = new JButton();

			eintragenButton.setAction(new AbstractAction() {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Acts only when exactly one row is selected, which is also the only state in
					// which the selection listener enables this action.
					if (getTable().getSelectedRowCount() == 1) {
						// Each line of the text area counts as one candidate ID.
						final String[] zeilen = getTextArea().getText().split("\n");
						Zeile zeile = (Zeile) getTable().getSelectedObject();
						// The row is cleared first, so the text area replaces the row's IDs
						// instead of adding to them. If no line qualifies, the MAB-IDs stay null.
						zeile.clearMabIds();

						for (String mabId : zeilen) {

							// A line is kept only if it contains "m_" in any case. It is then cut
							// to start at the first occurrence, with the index taken from the
							// lowercased copy. Example: "  Feld M_12" becomes "M_12". addMabId
							// drops duplicates.
							if (mabId != null && !mabId.isEmpty() && mabId.toLowerCase().contains("m_")) {
								String lowerCase = mabId.toLowerCase();
								mabId = mabId
										.substring(lowerCase.indexOf("m_"));
								zeile.addMabId(mabId);
							}
						}

						((ListTableModel<Zeile>) getTable().getModel()).synchronize(getAllZeilen(), false);
					}
				}
			});

			eintragenButton.getAction().putValue(Action.NAME, "In markierter Zeile speichern");
			eintragenButton.getAction().setEnabled(false);
		}

		return eintragenButton;
	}

	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
		}

		return textArea;
	}

	@SuppressWarnings("unchecked")
	private AscTable<Object> getTable() {
		if (table == null) {
			// Each column reads one field of Zeile. The MAB-IDs column shows the raw
			// semicolon-joined string.
			ListTableModel<Zeile> model = new ListTableModel<Zeile>();

			model.addColumn(new ColumnDelegate(String.class, "Titel", new ColumnValue<Zeile>() {
				@Override
				public Object getValue(Zeile zeile) {
					return zeile.getTitel();
				}
			}));
			model.addColumn(new ColumnDelegate(String.class, "Context-String", new ColumnValue<Zeile>() {
				@Override
				public Object getValue(Zeile zeile) {
					return zeile.getContextString();
				}
			}));
			model.addColumn(new ColumnDelegate(String.class, "HelpID", new ColumnValue<Zeile>() {
				@Override
				public Object getValue(Zeile zeile) {
					return zeile.getHelpId();
				}
			}));
			model.addColumn(new ColumnDelegate(String.class, "BrowserID", new ColumnValue<Zeile>() {
				@Override
				public Object getValue(Zeile zeile) {
					return zeile.getBrowseId();
				}
			}));
			model.addColumn(new ColumnDelegate(String.class, "MAB-IDs", new ColumnValue<Zeile>() {
				@Override
				public Object getValue(Zeile zeile) {
					return zeile.getMabIds();
				}
			}));

			// Fills the model once, from the cached list, which causes the mapping file to be read
			// on the first call.
			model.addAll(getAllZeilen());

			table = new TableBuilder(rrmHandler, translator)
				.model(model)
				.sorted(false)
				.autoFilter()
			.get();

			// The action is disabled first and enabled again only for a single selection. With
			// zero or several selected rows, the text area keeps its last text.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					getEintragenButton().getAction().setEnabled(false);

					if (table.getSelectedRowCount() == 1) {
						getEintragenButton().getAction().setEnabled(true);

						String mabIds = ((Zeile) table.getSelectedObject()).getMabIds();
						String text = "";

						if (mabIds != null) {
							// Turns the stored form into one ID per line. Example: "M_1;M_2"
							// becomes "M_1\nM_2\n", the form the enter action reads back.
							for (String mabId : mabIds.split(";")) {
								text += mabId + "\n";
							}
						}

						getTextArea().setText(text);
					}
				}
			});

			// Deferred on the event thread until pending events are handled, so the widths are
			// computed after the dialog has been built.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					table.automaticColumnWidth();
				}
			});
		}

		return table;
	}

	private ComponentTree getComponentTree() {
		if (componentTree == null) {
			componentTree = new ComponentTree(rrmHandler, null, null);
		}

		return componentTree;
	}

	private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), translator, rrmHandler);
		}

		return tabellenKonfigurationsPanel;
	}

	/**
	 * Splits each line on ";" and fills the fields by position. Missing fields stay null, and
	 * fields after the fifth are ignored. Exceptions are logged and the rows read so far are
	 * returned, so a missing file gives an empty list.
	 */
	private List<Zeile> getAllZeilenAusDatei(final String filePath) {
		List<Zeile> list = new ArrayList<Zeile>();

		File file = new File(filePath);
		BufferedReader bufferedReader = null;

		try {
			bufferedReader = new BufferedReader(new FileReader(file));
			String line = bufferedReader.readLine();

			while (line != null) {
				String[] split = line.split(";");
				Zeile zeile = new Zeile();

				if (split.length >= 1) {
					zeile.setTitel(split[0]);
				}

				if (split.length >= 2) {
					zeile.setContextString(split[1]);
				}

				if (split.length >= 3) {
					zeile.setHelpId(split[2]);
				}

				if (split.length >= 4) {
					zeile.setBrowseId(split[3]);
				}

				if (split.length >= 5) {
					// Only the fifth field is taken, as one MAB-ID.
					zeile.addMabId(split[4]);
				}

				// Mehrere Zeilen derselben Hilfeseite werden zu einer Zeile mit allen MAB-IDs zusammengefasst
				if (list.contains(zeile)) {
					// A line for a page already in the list adds its ID to the existing row.
					// Example: "A;c;1;2;M_1" and "A;c;1;2;M_2" give one row with "M_1;M_2", which
					// is the reverse of what toString writes.
					Zeile tempZeile = list.get(list.indexOf(zeile));
					tempZeile.addMabId(zeile.getMabIds());
				}
				else {
					list.add(zeile);
				}

				line = bufferedReader.readLine();
			}
		}
		catch (FileNotFoundException e) {
			log.error("File Not Found Exception", e);
		}
		catch (IOException e) {
			log.error("IO Exception", e);
		}
		finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			}
			catch (IOException e) {
				log.error("IO Exception", e);
			}
		}

		return list;
	}

	private List<Zeile> getAllZeilen() {
		if (allZeilen == null) {
			// Read only once per dialog. Later calls return the same list, including any edits
			// made to its rows.
			allZeilen = getAllZeilenAusDatei(help.getHelpIdToMabIdFilePath());
		}

		return allZeilen;
	}

	/**
	 * Represents one help page. Its identity comes from the four text fields, and its MAB-IDs are
	 * kept as a single semicolon-joined string.
	 */
	private class Zeile {
		private String titel;
		private String contextString;
		private String helpId;
		private String browseId;
		private String mabIds;

		public String getTitel() {
			return titel;
		}

		public void setTitel(String titel) {
			this.titel = titel;
		}

		public String getContextString() {
			return contextString;
		}

		public void setContextString(String contextString) {
			this.contextString = contextString;
		}

		public String getHelpId() {
			return helpId;
		}

		public void setHelpId(String helpId) {
			this.helpId = helpId;
		}

		public String getBrowseId() {
			return browseId;
		}

		public void setBrowseId(String browseId) {
			this.browseId = browseId;
		}

		public String getMabIds() {
			return mabIds;
		}

		private void setMabIds(String mabIds) {
			this.mabIds = mabIds;
		}

		/**
		 * If no IDs are stored yet, the new value replaces the field. Otherwise each stored ID is
		 * compared exactly, case included, and a match is logged and skipped. Example: "M_1" plus
		 * "M_2" gives "M_1;M_2", and adding "M_1" again changes nothing.
		 */
		public void addMabId(final String newMabId) {
			if ( getMabIds() == null
					|| getMabIds().isEmpty()) {
				setMabIds(newMabId);
				return;
			}

			for (String mabId : getMabIds().split(";")) {
				if (mabId.equals(newMabId)) {
					zeileLog.info("MAB-ID ist schon enthalten: {}", newMabId);
					return;
				}
			}

			setMabIds(getMabIds() + ";" + newMabId);
		}

		public void clearMabIds() {
			setMabIds(null);
		}

		@Override
		public String toString() {
			// Builds the format that getAllZeilenAusDatei reads: one line per MAB-ID, each line
			// repeating the four page fields. Example: A, c, 1, 2 with "M_1;M_2" gives
			// "A;c;1;2;M_1\nA;c;1;2;M_2\n". A null field is written as the text "null".
			String baseString = 
					getTitel() + ";" +
					getContextString() + ";" +
					getHelpId() + ";" +
					getBrowseId();

			// je MAB-ID eine eigene CSV-Zeile
			if (getMabIds() != null && !getMabIds().isEmpty()) {
				String completeString = "";
				for (String mabId : getMabIds().split(";")) {
					completeString += baseString + ";" + mabId + "\n";
				}

				return completeString;
			}

			// A row without IDs still gets a line, so the page is kept when the file is read
			// again.
			return baseString + "\n";
		}

		private MabIdsDenHilfeWebseitenZuordnen getOuterType() {
			return MabIdsDenHilfeWebseitenZuordnen.this;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((browseId == null) ? 0 : browseId.hashCode());
			result = prime * result + ((contextString == null) ? 0 : contextString.hashCode());
			result = prime * result + ((helpId == null) ? 0 : helpId.hashCode());
			result = prime * result + ((titel == null) ? 0 : titel.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final Zeile other = (Zeile) obj;
			// Rows belonging to different dialog instances are never equal, even when all their
			// fields match.
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (browseId == null) {
				if (other.browseId != null) {
					return false;
				}
			}
			else if (!browseId.equals(other.browseId)) {
				return false;
			}
			if (contextString == null) {
				if (other.contextString != null) {
					return false;
				}
			}
			else if (!contextString.equals(other.contextString)) {
				return false;
			}
			if (helpId == null) {
				if (other.helpId != null) {
					return false;
				}
			}
			else if (!helpId.equals(other.helpId)) {
				return false;
			}
			if (titel == null) {
				if (other.titel != null) {
					return false;
				}
			}
			else if (!titel.equals(other.titel)) {
				return false;
			}
			return true;
		}
	}
}

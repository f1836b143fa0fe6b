/*
 * Shows a modal dialog that lists every function of the controller, sorted, above a read-only
 * description pane that follows the selection. The user picks a function by double-clicking it or
 * by pressing OK, or discards the choice with Cancel. Each path hides the dialog and leaves the
 * result in the funktion field. Because the dialog is modal, the caller's setVisible(true) returns
 * only once the dialog is hidden. Closing the window with X clears the choice like Cancel.
 */
package de.belnevex.base.formel.ui;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.HasBeschreibungInterface;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DialogFunktionsBibliothek extends JDialog implements UIKonstanten{

	private static final long serialVersionUID = 8709383205221191980L;
	
	private final Environment environment;
	private final FormeleditorControllerInterface formeleditorController;
	
	private final JPanel contentPanel = new JPanel();
	private JList jList;
	private AscTextPaneHtml beschreibungsPane;
	
	/**
	 * The user's choice: null until OK or a double-click sets it, and reset to null by Cancel and
	 * by closing the window.
	 */
	private Funktion funktion;
	
	public DialogFunktionsBibliothek(Window parent, Environment environment, FormeleditorControllerInterface formeleditorController) {
		super(parent);
		this.environment = environment;
		this.formeleditorController = formeleditorController;
		
		setModal(true);
		
		String title = new TranslatableString("Bibliothek").toString();
		JxImageIcon iconFunktionsbibliothek = this.environment.getGraphic().getIconsForFormeleditor().getFunktionsbibliothek();
		JPanel dialogPicture = this.environment.getGraphic().getGraphicsDialog().getDialogPicture(iconFunktionsbibliothek, new Dimension(200,100), title, JxHintergrundPanel.PICTURE_GREY);
				
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new BorderLayout(0, 0));
		contentPanel.add(getUebersichtsPanel());
		JPanel buttonPane = getButtonPane();
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(dialogPicture, BorderLayout.NORTH);
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
	
		setIconImage(iconFunktionsbibliothek.getImage());
		setTitle(title);
		setSize(400, 400);
		setResizable(false);
		setLocationRelativeTo(parent);
		this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
				funktion = null;
			}
			
			
		});
	}
	
	private Component getUebersichtsPanel() {
		JPanel panel = new JPanel();
		
		// Copies the controller's cached list before sorting, so Collections.sort reorders only
		// this copy and not the list shared through the controller. The sort uses the natural
		// ordering of Funktion.
		List<Funktion> allFunktionen = new ArrayList<Funktion>();
		allFunktionen.addAll(formeleditorController.getAllFunktionen(this.environment.getTranslator()));
		Collections.sort(allFunktionen);
		
		jList = new JList(allFunktionen.toArray());
		jList.setCellRenderer(new DefaultListCellRenderer() {
			
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				
				// Shows the unique name in upper case instead of the default toString text. The
				// cast relies on each Funktion also being a HasBeschreibungInterface.
				if(value instanceof Funktion) {
					HasBeschreibungInterface beschreibung = (HasBeschreibungInterface) value;
					((JLabel) comp).setText(beschreibung.getNameUnique().toUpperCase());
				}
				return comp;
			}
		});
		
		jList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				Object selectedValue = jList.getSelectedValue();
				if(selectedValue instanceof HasBeschreibungInterface) {
					HasBeschreibungInterface iHasBeschreibung = (HasBeschreibungInterface) selectedValue;
					beschreibungsPane.setText(iHasBeschreibung.getBeschreibung());
					// Moves the caret to the start, so the pane shows the new description from its
					// first line.
					beschreibungsPane.setCaretPosition(0);
				}
			}
		});
		
		jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A left double-click takes whatever is selected at that moment as the choice and
				// hides the dialog. It assigns the selection directly, so a null selection gives a
				// null choice.
				if(e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
					funktion = (Funktion) jList.getSelectedValue();
					
					DialogFunktionsBibliothek.this.setVisible(false);
				}
			}
		});
		
		JScrollPane jScrollPane = new JScrollPane(jList);

		beschreibungsPane = new AscTextPaneHtml(new NullRRMHandler(), environment.getTranslator());
		beschreibungsPane.setEditable(false);
		beschreibungsPane.setBorder(new TitledBorder(new TranslatableString("Beschreibung").toString()));
		beschreibungsPane.setBackground(getBackground());

		// -1.0 = fuellen, -2.0 = bevorzugte Groesse
		double[][] size =
		{{TableLayout.FILL}, 
		 {TableLayout.PREFERRED, TableLayout.FILL}
		};
		// One column fills the width. The list row takes its preferred height and the description
		// row fills the rest.
		JxTableLayout mgr = new JxTableLayout(size);
		mgr.setVGap(5);
		mgr.setHGap(10);
		
		panel.setLayout(mgr);
		// Constraints name a column,row cell of the layout above: the list goes in row 0 and the
		// description in row 1.
		panel.add(jScrollPane, "0,0");
		panel.add(new JMABScrollPane(new NullRRMHandler(), beschreibungsPane), "0,1");
		return panel;
	}

	private JPanel getButtonPane() {
		final JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		JButton okButton = new JButton("OK");//TODO Übersetzung
		okButton.setActionCommand("OK");
		buttonPane.add(okButton);
		
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object selectedValue = jList.getSelectedValue();
				// With nothing selected, OK does nothing and the dialog stays open.
				if(selectedValue instanceof Funktion) {
					funktion = (Funktion) selectedValue;
					DialogFunktionsBibliothek.this.setVisible(false);
				}
			}

		});
		
		
		// Pressing Enter activates OK unless the focused component consumes the key.
		getRootPane().setDefaultButton(okButton);
		
		JButton cancelButton = new JButton(new TranslatableString("Abbrechen").toString());
		cancelButton.setActionCommand("Cancel");
		buttonPane.add(cancelButton);
		
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears any earlier choice, so the caller sees null after a cancel.
				funktion = null;
				DialogFunktionsBibliothek.this.setVisible(false);
			}
		});
		return buttonPane;
	}

	/**
	 * Returns the choice left by the last OK, double-click or Cancel. It is null if no choice was
	 * made or the window was closed.
	 */
	public Funktion getFunktion() {
		return funktion;
	}

}

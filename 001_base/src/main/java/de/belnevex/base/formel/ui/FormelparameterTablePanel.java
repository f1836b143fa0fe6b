/*
 * Panel that shows a table of formula parameters with add, edit and delete buttons around it. Add
 * and edit open a fresh FormelparameterAnlegenDialog, copy its results into a parameter, notify
 * the listeners and then resynchronize the table model. Delete removes the selected row and
 * notifies the listeners in the same order. A double-click hands the selected parameter to the
 * listeners' insert callback, and dragging a row exports its name through
 * TransferHandlerParameter. getAllFormelparameter returns the table model itself, which also
 * serves as the FormelparameterGetter source.
 */
package de.belnevex.base.formel.ui;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.model.Formelparameter;
import de.belnevex.base.formel.model.FormelparameterGetter;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class FormelparameterTablePanel extends JMABPanel implements FormelparameterGetter{

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;

	private final Environment environment;
	private final FormeleditorControllerInterface formeleditorController;

	private TableLayout tableLayout;
	private ScrollpaneWithButtons scrollpaneWithButtons;
	private AscTable<FormelparameterInterface> table;
	private ListTableModel<FormelparameterInterface> tableModel;

	/**
	 * Stays null until the first listener is added; the getter then returns an empty list, so the
	 * notify loops need no null check.
	 */
	private List<FormelparameterTablePanelListener> listenerList;

	public FormelparameterTablePanel(Window parentWindow, RRMHandler rrmHandler, Environment environment, FormeleditorControllerInterface formeleditorController) {
		super(rrmHandler);

		this.parentWindow = parentWindow;
		this.environment = environment;
		this.formeleditorController = formeleditorController;

		super.setLayout(getTableLayout());
		super.add(getScrollpaneWithButtons(), "0,0");
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public FormeleditorControllerInterface getFormeleditorController() {
		return formeleditorController;
	}

	public Translator getTranslator() {
		return getEnvironment().getTranslator();
	}

	public String translate(String text) {
		return getTranslator().translate(text);
	}

	public MeisGraphic getGraphic() {
		return getEnvironment().getGraphic();
	}

	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			double[][] layout = new double[][] {
					{TableLayout.FILL},
					{TableLayout.FILL},
					};
			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private ScrollpaneWithButtons getScrollpaneWithButtons() {
		if(scrollpaneWithButtons == null) {
			scrollpaneWithButtons = new ScrollpaneWithButtons(getRRMHandler(), SwingConstants.VERTICAL, getTranslator(), getGraphic(), null, getTable());
			scrollpaneWithButtons.setBorder(new CaptionBorder(translate("Eingabeparameter")));
			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.ADD, new AbstractAction() {
				private static final long serialVersionUID = 1L;
				@Override
				public void actionPerformed(ActionEvent e) {
					// A new dialog is built for each click and disposed at the end, so no state
					// carries over between additions.
					FormelparameterAnlegenDialog dialog = new FormelparameterAnlegenDialog(getParentWindow(), getRRMHandler(), getEnvironment(), getFormeleditorController());
					dialog.setTitle(translate("Formelparameter hinzuf\u00fcgen"));
					// Blocks until the dialog hides itself, because the dialog is modal.
					dialog.setVisible(true);
					if(dialog.isOkButtonPressed()) {
						// getDatatype asks the controller again on every call, so the constructor
						// and setDatatypeObject each receive the result of a separate call.
						Formelparameter selectedObject = new Formelparameter(dialog.getDatatype());
						selectedObject.setDatatypeObject(dialog.getDatatype());
						selectedObject.setNameUnique(dialog.getNameUnique());
						// Read after the datatype, because the dialog picks its value panel by the
						// selected datatype.
						selectedObject.setValue(dialog.getValue());
						getTableModel().add(selectedObject);
						for (FormelparameterTablePanelListener listener : getFormelparameterTablePanelListenerList()) {
							listener.formelparameterAddedOrEdited(selectedObject);
						}
						// getAllFormelparameter returns this same model, so the model is
						// synchronized against its own contents after the listeners have run.
						getTableModel().synchronize(getAllFormelparameter(), true);
					}
					dialog.dispose();
				}
			});
			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, new AbstractAction() {
				private static final long serialVersionUID = 1L;
				@Override
				public void actionPerformed(ActionEvent e) {
					// The cast assumes the rows are Formelparameter instances; with no selection
					// nothing happens.
					Formelparameter selectedObject = (Formelparameter)getTable().getSelectedObject();
					if(selectedObject == null) {
						return;
					}
					FormelparameterAnlegenDialog dialog = new FormelparameterAnlegenDialog(getParentWindow(), getRRMHandler(), getEnvironment(), getFormeleditorController());
					// The datatype must be set first, because the dialog's setValue looks up the
					// value panel by the selected datatype.
					dialog.setDatatype(selectedObject.getDatatypeObject());
					dialog.setNameUnique(selectedObject.getNameUnique());
					dialog.setValue(selectedObject.getValue());
					dialog.setTitle(translate("Formelparameter bearbeiten"));
					dialog.setVisible(true);
					if(dialog.isOkButtonPressed()) {
						// The selected object is changed in place, so the row keeps the same
						// object and only its shown values change.
						selectedObject.setDatatypeObject(dialog.getDatatype());
						selectedObject.setNameUnique(dialog.getNameUnique());
						selectedObject.setValue(dialog.getValue());
						for (FormelparameterTablePanelListener listener : getFormelparameterTablePanelListenerList()) {
							listener.formelparameterAddedOrEdited(selectedObject);
						}
						// Deferred to a later event, after this handler has disposed the dialog
						// and returned, whereas the add path synchronizes immediately.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								getTableModel().synchronize(getAllFormelparameter(), true);
							}
						});

					}
					dialog.dispose();
				}
			});
			scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, new AbstractAction() {
				private static final long serialVersionUID = 1L;
				@Override
				public void actionPerformed(ActionEvent e) {
					FormelparameterInterface selectedObject = getTable().getSelectedObject();
					// The field is already set, because getScrollpaneWithButtons called
					// getTable(), which built the model through getTableModel().
					tableModel.remove(selectedObject);
					for (FormelparameterTablePanelListener listener : getFormelparameterTablePanelListenerList()) {
						listener.formelparameterDeleted(selectedObject);
					}
					getTableModel().synchronize(getAllFormelparameter(), true);
				}
			});
		}
		return scrollpaneWithButtons;
	}

	private AscTable<FormelparameterInterface> getTable() {
		if(table == null) {
			// sorted(false) keeps the rows in list order, so new parameters appear at the position
			// the model's add gives them.
			table = new GenericTableBuilder<FormelparameterInterface>(getRRMHandler(), getTranslator())
					.model(getTableModel())
					.autoFilter()
					.sorted(false).get();
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// The first click of a double-click has selected the row, and each listener
					// gets that selection to insert.
					if(e.getClickCount() == 2) {
						for (FormelparameterTablePanelListener listener : getFormelparameterTablePanelListenerList()) {
							listener.insertFormelparameter(getTable().getSelectedObject());
						}
					}
				}
			});
			table.setDragEnabled(true);
			// Rows can be dragged out as text; see TransferHandlerParameter.
			table.setTransferHandler(new TransferHandlerParameter());
		}
		return table;
	}

	private ListTableModel<FormelparameterInterface> getTableModel() {
		if(tableModel == null) {
			tableModel = new ListTableModel<FormelparameterInterface>();
			// The three columns read name, datatype name and value straight from each parameter
			// object on every render.
			tableModel.addColumn(new ColumnDelegate(String.class, translate("Name"), new ColumnValue<FormelparameterInterface>() {
				public Object getValue(FormelparameterInterface e) {
					return e.getNameUnique();
				}
			}));
			tableModel.addColumn(new ColumnDelegate(String.class, translate("Datentyp"), new ColumnValue<FormelparameterInterface>() {
				public String getValue(FormelparameterInterface e) {
					return e.getDatatypeObject().getName();
				}
			}));
			tableModel.addColumn(new ColumnDelegate(String.class, translate("Wert"), new ColumnValue<FormelparameterInterface>() {
				public String getValue(FormelparameterInterface e) {
					DatatypeObjectInterface object = e.getDatatypeObject();
					// The value shown comes from the parameter's datatype object; "-" stands for a
					// missing datatype or value.
					if(object != null && object.getValue() != null) {
						return object.getValue().toString();
					}
					return "-";
				}
			}));
		}
		return tableModel;
	}

	public List<FormelparameterInterface> getAllFormelparameter() {
		// The model itself is returned rather than a copy, so callers see later changes and writes
		// go straight into the table.
		return getTableModel();
	}

	protected List<FormelparameterTablePanelListener> getFormelparameterTablePanelListenerList() {
		if(listenerList == null) {
			// The empty list is immutable, so listeners can only be added through
			// addFormelparameterTablePanelListener.
			return Collections.emptyList();
		}
		return listenerList;
	}

	public void addFormelparameterTablePanelListener(FormelparameterTablePanelListener listener) {
		if(listenerList == null) {
			listenerList = new ArrayList<FormelparameterTablePanelListener>();
		}
		// Duplicates are not checked, so a listener added twice is notified twice.
		listenerList.add(listener);
	}

	public void removeFormelparameterTablePanelListener(FormelparameterTablePanelListener listener) {
		if(listenerList == null) {
			return;
		}
		// ArrayList.remove drops only the first occurrence of a listener registered more than
		// once.
		listenerList.remove(listener);
	}

	public interface FormelparameterTablePanelListener {
		public void formelparameterAddedOrEdited(FormelparameterInterface formelparameter);
		public void formelparameterDeleted(FormelparameterInterface formelparameter);
		/**
		 * Called on double-click with the selected parameter.
		 */
		public void insertFormelparameter(FormelparameterInterface formelparameter);
	}
}

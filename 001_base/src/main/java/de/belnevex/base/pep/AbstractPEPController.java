/*
 * Builds a planning screen that puts a checkable configuration tree beside a planning view and
 * redraws the view when tree checks change. create() must run first: it builds the view and the
 * tree that setModel(), shutdown() and the tree renderer use. setModel() installs a tree model
 * whose check changes switch persons or activities visible in the PEPModel, then regenerate the
 * view through PEPGenerator. The same PEPGenerator renders into an XLPepView for the Excel export
 * action. That export runs on a SwingWorker while a waiting dialog is shown.
 */
package de.belnevex.base.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.pep.model.PEPModel;
import de.belnevex.base.pep.model.tree.ConfigEntry;
import de.belnevex.base.pep.model.tree.PEPConfigTreeModel;
import de.belnevex.base.pep.view.excel.XLPepView;
import de.belnevex.base.pep.view.swing.JPEPView;
import de.belnevex.base.ui.ControlIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.ui.tree.SimpleTreeCellRendererBase;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractPEPController {
    private static final Logger log = LoggerFactory.getLogger(AbstractPEPController.class);

    /**
     * Created by create() via createTree(); it stays null until then, so setModel() and shutdown()
     * require create() to have run.
     */
    protected JTree pepControlTree;
    private JPEPView pepView;
    private PEPModel pepModel;
    private final Translator translator;

    /**
     * Supplies the title passed to the XLPepView built by the Excel export.
     */
    protected abstract String getTitle();
    public AbstractPEPController(Translator translator) {
        this.translator = translator;
    }

    /**
     * Detaching the model empties the tree; the close action calls this before disposing the
     * frame.
     */
    protected void shutdown()
    {
        pepControlTree.setModel(null);
    }

    /**
     * The view is generated once here for the new model, and again on every check change through
     * the installed tree model.
     */
    protected void setModel(PEPModel pepModel) {

        this.pepControlTree.setModel(new PEPConfigTreeModel(pepModel, translator) {
            // The superclass first records the check state; the visibility change and the redraw
            // are queued after it on the event thread.
            @Override
            public void setCheck(final SimpleTreeNode obj, final boolean check) {
                super.setCheck(obj, check);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        setElementVisible(obj, check);
                        update();
                    }

                    // A node whose ConfigEntry names only a person toggles that person. One naming
                    // both an activity and a person toggles that pair. Any other node, such as a
                    // grouping node with no entry, applies the same check to each child
                    // recursively.
                    void setElementVisible(final SimpleTreeNode obj, boolean check) {
                        String activity = null;
                        String person = null;
                        if (obj.getUserData() != null && obj.getUserData().get("") instanceof ConfigEntry){
                            ConfigEntry configEntry = (ConfigEntry) obj.getUserData().get("");
                            activity = configEntry.getActivity();
                            person = configEntry.getPerson();
                        }
                        if (activity == null && person != null){
                            pepModel.setPersonVisible(person, check);
                        } else if (activity != null && person != null){
                            setActivityVisible(check, activity, person);
                        } else {
                            for (SimpleTreeNode child: obj.getTreeNodeChildren()) {
                                setElementVisible(child, check);
                            }
                        }
                    }

                    void setActivityVisible(boolean check, String activity, String person) {
                        pepModel.setActivityVisible(activity, person, check);
                    }

                    // The tree refresh is queued once more, so it runs after the PEPGenerator call
                    // below has already redrawn the view with the new visibility.
                    private void update() {
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                ((PEPConfigTreeModel)pepControlTree.getModel()).update();
                            }
                        });
                        new PEPGenerator(pepView, pepModel, translator).init();
                    }
                });
            }
        });
        // The view is drawn before the field is assigned, so getModel() still returns the previous
        // model during this first generation.
        new PEPGenerator(pepView, pepModel, translator).init();
        this.pepModel = pepModel;
    }

    protected PEPModel getModel() {
        return this.pepModel;
    }

    /**
     * Returns a horizontal split pane with the scrollable tree on the left and the planning view
     * on the right.
     */
    protected JComponent create() {

        pepView = new JPEPView();

        pepControlTree = createTree();
        pepControlTree.setEditable(true);
        pepControlTree.setRootVisible(false);
        pepControlTree.setShowsRootHandles(true);
        // Starts from the base renderer's component, then colours entries for external persons
        // blue and gives nodes whose icon key starts with "projekt_" a ControlIcon built from that
        // key.
        pepControlTree.setCellRenderer(new SimpleTreeCellRendererBase(MeisGraphic.createGraphic(null)) {

            @Override
            public Component getTreeCellRendererComponent(JTree tree,
                    Object value, boolean sel, boolean expanded, boolean leaf,
                    int row, boolean hasFocus) {
                final Component ret = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                if (value instanceof SimpleTreeNode){
                    SimpleTreeNode simpleTreeNode = (SimpleTreeNode) value;
                    Map<?,?> userData = simpleTreeNode.getUserData();
                    if (userData != null && userData.get("") instanceof ConfigEntry){
                        ConfigEntry configEntry = (ConfigEntry) userData.get("");
                        // Only entries that name a person are checked against the model, so
                        // activity-less group entries keep the default colour.
                        if (configEntry.getPerson() != null && pepModel.isExternal(configEntry.getPerson())){
                            setForeground(Color.blue);
                        }
                    }
                    if (simpleTreeNode.getTreeNodeIconKey() != null && simpleTreeNode.getTreeNodeIconKey().startsWith("projekt_")){
                        setIcon(new ControlIcon(simpleTreeNode.getTreeNodeIconKey()));
                    }
                }
                return ret;
            }
        });
        pepControlTree.setRowHeight(UIKonstanten.ROWHEIGHT_TREE);

        JScrollPane pepControlScrollPane = new JScrollPane(pepControlTree);

        JSplitPane ret = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pepControlScrollPane, pepView);
        // A fixed size is set before the proportional divider location because JSplitPane derives
        // that location from its current size. At 600 pixels wide, 0.4 puts the divider at about
        // 240 pixels, minus the divider width. A resize weight of 0 gives all extra width to the
        // view on the right.
        ret.setSize(600, 400);
        ret.setResizeWeight(0);
        ret.setDividerLocation(0.4);
        return ret;
    }

    /**
     * Subclasses can override this to supply a different AscTree.
     */
    protected AscTree createTree() {
        return new AscTree();
    }

    /**
     * The waiting dialog is shown before the worker starts and is hidden and disposed in done(),
     * whether the export succeeded or not.
     */
    protected AbstractAction createExcelAction(final JFrame parent) {
        return new AbstractAction("Excel-Export") {

            @Override
            public void actionPerformed(ActionEvent e) {
                final WaitingDialog waitingDialog = new WaitingDialog(parent, translator);
                waitingDialog.setLoadedName(translator.translate("Der Excel-Export wird generiert"));
                waitingDialog.setVisible(true);
                new SwingWorker<Object, Object>() {

                    @Override
                    protected Void doInBackground() throws Exception {
                        // The same generator logic as the screen runs here, but it renders into an
                        // XLPepView titled by getTitle(). It runs off the event thread.
                        new PEPGenerator(new XLPepView(AbstractPEPController.this.getTitle()), AbstractPEPController.this.getModel(), translator).init();
                        return null;
                    }

                    @Override
                    protected void done() {
                        // get() rethrows any failure from doInBackground as an ExecutionException,
                        // which is only logged, so the user sees just the dialog closing.
                        try {
                            get();

                        } catch (ExecutionException ex) {
                            log.error("Execution Exception", ex);
                        } catch (InterruptedException ex) {
                            log.error("Interrupted Exception", ex);
                        } finally {
                            waitingDialog.setVisible(false);
                            waitingDialog.dispose();
                        }
                    }
                }.execute();
            }
        };
    }

    /**
     * Shutting down before dispose detaches the tree model from the tree.
     */
    protected AbstractAction createShutdownAction(final JFrame frame) {
        return new AbstractAction("Schließen") {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                shutdown();
                frame.dispose();
            }
        };
    }

}

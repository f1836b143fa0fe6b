/*
 * Shows a step-by-step dialog whose pages are AscWizardPanel objects stacked in a CardLayout, with
 * a numbered step list on the left, a coloured header on top and back, next and cancel buttons at
 * the bottom. AscWizardBuilder constructs it, then calls setPanels, then initialize; setVisible
 * needs the step labels from setPanels, and setTitle needs the content pane built in initialize.
 * Each navigation step moves currentPage and the visible card together, then refreshes the buttons
 * and labels and calls the new panel's onActivate. Each button first asks the current panel, which
 * may veto; inactive panels are skipped and greyed out. The finished flag records whether the
 * wizard was completed or cancelled.
 */
package de.belnevex.base.ui.wizard;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.EventListener;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.ui.GraphicsDialog;
import de.belnevex.base.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.border.EmptyBorder;

/**
 * Mit Hilfe dieser Klasse wird ein Wizard erzeugt.
 */
public class AscWizard extends JDialog implements UIKonstanten {
    /**
     * Header colours. getTopPanel maps each one to a background picture, and grau is handled by
     * the default branch.
     */
    public enum DialogColor {
        rot, gruen, blau, grau, gelb
    }

    /**
     * Notified in insertion order; because a LinkedList keeps duplicates, a listener registered
     * twice is called twice.
     */
    private final List<AscWizardFinishedListener> ascWizardFinishedListeners = new LinkedList<>();
    private final List<AscWizardNextListener> ascWizardNextListeners = new LinkedList<>();
    private JMABPanel jContentPane = null;
    private JMABPanel cardLayoutPanel = null;
    private JMABPanel progressPanelHuelle = null;
    private JMABPanel buttonPanel = null;
    private JMABButton backButton = null;
    private JMABButton nextButton = null;
    private JMABButton cancelButton = null;
    private CardLayout cardLayout;
    /**
     * Starts true and turns false only through setFinished(false), which both cancel and window
     * closing call; the finish path sets it back to true before notifying listeners.
     */
    private boolean finished = true;
    private final RRMHandler rrmHandler;
    private final Translator translator;
    private final DialogColor dialogColor;
    private String title = null;
    private List<AscWizardPanel> wizardPanels;
    private ArrayList<JMABLabel> wizardLabels;
    private Font plainFont;
    private Font boldFont;
    private String progressTooltip;
    /**
     * Width in pixels forced onto the step list; setVisible recomputes it each time, using 60 as
     * the lower bound before adding 25.
     */
    private int maxProgressWidth = 60;
    /**
     * Index into wizardPanels, wizardLabels and the card order alike. Every navigation step
     * changes it together with a CardLayout move, so that it names the visible card.
     */
    private int currentPage = 0;
    private int pageCount = 0;
    private JMABPanel progressPanel;
    private final Dimension dimension;
    /**
     * Set by updateButtonStatesAndLabels; it decides whether nextAction runs the finish branch or
     * advances to another page.
     */
    protected boolean nextButtonIsFinishButton = false;
    private final boolean arbitraryOrder;
    private EventListener eventListener;
    private final boolean useEventListener;
    private final String nextButtonText;
    private final String backButtonText;
    private final ImageIcon iconImage;
    private final boolean pack;
    private final Window parentWindow;
    private final String subtitle;
    /**
     * When non-null, this component occupies the SOUTH slot instead of buttonPanel, so
     * setAlternativeButtonPanel knows which component to remove.
     */
    private Component alternativeButtonPanel;

    /**
     * Package-private, and only stores settings and applies title, icon and modality; the content
     * pane, buttons and pages are built later by setPanels and initialize, as AscWizardBuilder.get
     * does.
     */
    AscWizard(final Window owner, final String title, final String subtitle, final Dialog.ModalityType modalityType, final RRMHandler rrmHandler, final Translator translator, final DialogColor dialogColor,
            final Dimension dimension, final boolean arbitraryOrder, final boolean useEventListener, final ImageIcon iconImage, final boolean pack) throws HeadlessException {
        super(owner);

        parentWindow = owner;
        this.subtitle = subtitle;
        this.iconImage = iconImage;
        this.pack = pack;

        nextButtonText = translator.translate("Weiter") + " >";
        backButtonText = "< " + translator.translate("Zurück");

        this.title = title;
        this.arbitraryOrder = arbitraryOrder;
        this.useEventListener = useEventListener;
        // super.setTitle is used here because the overridden setTitle rebuilds the header inside
        // jContentPane, which does not exist yet.
        super.setTitle(title);
        if (iconImage != null) {
            super.setIconImage(iconImage.getImage());
        }
        super.setModalityType(modalityType);
        this.dialogColor = dialogColor;
        this.rrmHandler = rrmHandler;
        this.translator = translator;

        this.dimension = dimension;
    }

    /**
     * Besides setting the window title, replaces the header in the NORTH slot with one rendered
     * for the new title, so the content pane must already exist, i.e. initialize has run.
     */
    @Override
    public void setTitle(final String title) {
        this.title = title;
        super.setTitle(title);
        jContentPane.remove(((BorderLayout) jContentPane.getLayout()).getLayoutComponent(BorderLayout.NORTH));
        jContentPane.add(getTopPanel(), BorderLayout.NORTH);
    }

    /**
     * Installs the content pane, fixes the minimum size to its preferred size, sets the button
     * states and activates the first panel when panels exist. With no panels, pageCount is 0, so
     * next is disabled (0 <= -1 is false) and labelled as finish without touching wizardPanels.
     */
    void initialize() {

        if (useEventListener) {
            useEventListener();
        }

        setContentPane(getJContentPane());
        setMinimumSize(getJContentPane().getPreferredSize());

        updateButtonStatesAndLabels();
        if (getCurrentWizardPanel() != null) {
            handleButtonEnabledState();
            getCurrentWizardPanel().onActivate();
        }

        // Every later showing of the dialog activates the current panel again.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(final ComponentEvent e) {
                getCurrentWizardPanel().onActivate();
            }
        });
    }

    /**
     * Closing through the window frame is treated like cancel, but the panel's
     * cancelButtonTriggered is not asked first.
     */
    @Override
    protected void processWindowEvent(final WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            setFinished(false); // Cancel
            dispose();
        }
    }

    /**
     * Creates the EventListener at most once. Each event it reports re-runs activation of the
     * current panel and, in arbitrary order, refreshes buttons and labels; dispose removes the
     * listener again.
     */
    private void useEventListener() {
        if (eventListener == null) {
            eventListener = new EventListener(this);
            eventListener.addListener(new EventListener.Listener() {
                @Override
                public void eventOccured() {
                    onActivateAndUpdateButtonStatesAndLabels();
                }
            });
        }
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JMABPanel getJContentPane() {
        // Built once: header north, pages in the centre, step list west and buttons south;
        // setTitle and setAlternativeButtonPanel later swap the north and south components.
        if (jContentPane == null) {
            jContentPane = new JMABPanel(rrmHandler);
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getTopPanel(), BorderLayout.NORTH);
            jContentPane.add(getCardLayoutPanel(), BorderLayout.CENTER);
            jContentPane.add(getProgressPanelHuelle(), BorderLayout.WEST);
            jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    /**
     * Removes whatever sits in the SOUTH slot, the default button panel or the previous
     * alternative, and puts the new component there; passing null restores the default buttons.
     */
    public void setAlternativeButtonPanel(final Component alternativeButtonPanel) {
        if (this.alternativeButtonPanel == null) {
            getJContentPane().remove(getButtonPanel());
        }
        else {
            getJContentPane().remove(this.alternativeButtonPanel);
        }
        if (alternativeButtonPanel == null) {
            getJContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
        }
        else {
            getJContentPane().add(alternativeButtonPanel, BorderLayout.SOUTH);
        }
        this.alternativeButtonPanel = alternativeButtonPanel;
        repaint();
    }

    /**
     * Renders the header picture at the dialog's current width and DIALOG_HEADER_HEIGHT, using the
     * subtitle variant only when a subtitle was given.
     */
    private Component getTopPanel() {
        final GraphicsDialog graphicsDialog = GraphicsDialog.create();
        final Dimension size = getSize();
        // Before the dialog is sized, getSize reports width 0; the header is then requested 1
        // pixel wide instead.
        if (size.width == 0) {
            size.width = 1;
        }

        String s;
        switch (dialogColor) {
        case rot: s = JxHintergrundPanel.PICTURE_RED; break;
        case blau: s = JxHintergrundPanel.PICTURE_BLUE; break;
        case gruen: s = JxHintergrundPanel.PICTURE_GREEN; break;
        case gelb: s = JxHintergrundPanel.PICTURE_YELLOW; break;
        default: s = JxHintergrundPanel.PICTURE_GREY; break;
        }

        if (subtitle != null) {
            return graphicsDialog.getDialogPicture(iconImage, new Dimension(size.width, DIALOG_HEADER_HEIGHT), title, subtitle, s);
        }
        return graphicsDialog.getDialogPicture(iconImage, new Dimension(size.width, DIALOG_HEADER_HEIGHT), title, s);
    }

    /**
     * This method initializes cardLayoutPanel
     *
     * @return javax.swing.JPanel
     */
    private JMABPanel getCardLayoutPanel() {
        if (cardLayoutPanel == null) {
            cardLayoutPanel = new JMABPanel(rrmHandler);
            cardLayoutPanel.setLayout(getCardLayout());
        }
        return cardLayoutPanel;
    }

    /**
     * @return Das CardLayout
     */
    private CardLayout getCardLayout() {
        if (cardLayout == null) {
            cardLayout = new CardLayout(3, 3);
        }
        return cardLayout;
    }

    /**
     * Initialisiert die Huelle fuer das Progress panel
     */
    private JMABPanel getProgressPanelHuelle() {
        if (progressPanelHuelle == null) {
            // Surrounds a FILL cell with rows and columns of 3, and the progress panel sits in
            // that middle cell "1,1".
            progressPanelHuelle = new JMABPanel(rrmHandler, new TableLayout(new double[][] { { 3, TableLayout.FILL, 3 }, { 3, TableLayout.FILL, 3 } }));

            progressPanelHuelle.add(getProgressPanel(), "1,1");
        }

        return progressPanelHuelle;
    }

    /**
     * Initialisiert das Progress Panel (= Der Kasten, in dem die Schritte des
     * Wizards aufgelistet werden).
     */
    private JMABPanel getProgressPanel() {
        // The preferred width comes from maxProgressWidth, which setVisible derives from the
        // widest label; the height is whatever the vertical BoxLayout of labels needs.
        if (progressPanel == null) {
            progressPanel = new JMABPanel(rrmHandler) {
                @Override
                public Dimension getPreferredSize() {
                    return new Dimension(maxProgressWidth, super.getPreferredSize().height);
                }
            };

            progressPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Fortschritt")));
            progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.Y_AXIS));
        }
        return progressPanel;
    }

    /**
     * Fuegt eine Liste von Wizard-Panels hinzu
     *
     * @param panels
     */
    public void setPanels(final List<AscWizardPanel> panels) {
        // The list must not be empty, because the first panel is activated at the end. Labels are
        // appended to the progress panel, and cards are keyed "0", "1", ... by index.
        wizardLabels = new ArrayList<>();
        this.wizardPanels = panels;
        int i = 0;
        final JMABLabel referenceLabel = new JMABLabel(rrmHandler);
        boldFont = referenceLabel.getFont().deriveFont(Font.BOLD);
        plainFont = referenceLabel.getFont().deriveFont(Font.PLAIN);

        for (final AscWizardPanel panel : panels) {
            final String titelText = panel.getTitle();
            // Steps are numbered from 1, so the panel at index 2 with title T gets the label "3.
            // T".
            final String labelText = i + 1 + ". " + titelText;

            // Measures its size with the bold font, so a label keeps the same width whether or not
            // it is the current bold step, and maxProgressWidth covers the bold case.
            final JMABLabel label = new JMABLabel(rrmHandler, labelText) {

                @Override
                public Dimension getPreferredSize() {
                    final Font font_original = getFont();
                    setFont(boldFont);
                    final Dimension d = super.getPreferredSize();
                    setFont(font_original);
                    return d;
                }
            };

            label.setToolTipText(progressTooltip);

            // Only in arbitrary order do labels act as links. The whole dialog's cursor becomes a
            // hand while over a label, and both a press and a click call jumpToPanel for that
            // label's panel.
            if (arbitraryOrder) {
                label.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseEntered(final MouseEvent e) {
                        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        super.mouseEntered(e);
                    }

                    @Override
                    public void mouseExited(final MouseEvent e) {
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        super.mouseExited(e);
                    }

                    @Override
                    public void mouseClicked(final MouseEvent e) {
                        jumpToPanel(panel);
                        super.mouseClicked(e);
                    }

                    @Override
                    public void mousePressed(final MouseEvent e) {
                        jumpToPanel(panel);
                        super.mousePressed(e);
                    }
                });
            }

            label.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0));

            getProgressPanel().add(label);
            label.setAlignmentX(Component.LEFT_ALIGNMENT);
            wizardLabels.add(label);
            // Gives the panel its wizard and, only if it has no border yet, a titled border with
            // its title plus a 3-pixel inner margin.
            panel.setWizard(this);
            if (panel.getBorder() == null) {
                panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(titelText),
                        new EmptyBorder(3, 3, 3, 3)));
            }
            getCardLayoutPanel().add(panel, "" + (i++));
        }

        // Shows the first card and sets pageCount to the number of panels; the first page's
        // buttons are then set and the page is activated.
        getCardLayout().first(getCardLayoutPanel());
        this.pageCount = i;
        updateButtonStatesAndLabels();
        handleButtonEnabledState();
        getCurrentWizardPanel().onActivate();
    }

    /**
     * Aktuelles WizardPanel
     */
    private AscWizardPanel getCurrentWizardPanel() {
        // Returns null until setPanels has run, so callers that can run earlier must check for it.
        return wizardPanels != null ? wizardPanels.get(currentPage) : null;
    }

    /**
     * This method initializes buttonPanel
     *
     * @return javax.swing.JPanel
     */
    private JMABPanel getButtonPanel() {
        // Back and next share one inner panel in two half-width columns, cancel sits in its own
        // panel, and the two inner panels go into columns 1 and 3 of the outer layout.
        if (buttonPanel == null) {

            final JMABPanel zurueckVorPanel = new JMABPanel(rrmHandler, new JxTableLayout(new double[][] { { 0.5, 0.5 },
                    { TableLayout.PREFERRED } }));

            zurueckVorPanel.add(getBackButton(), "0,0");
            zurueckVorPanel.add(getNextButton(), "1,0");

            final JMABPanel abbrechenPanel = new JMABPanel(rrmHandler, new JxTableLayout(new double[][] { { TableLayout.PREFERRED },
                    { TableLayout.PREFERRED } }));

            abbrechenPanel.add(getCancelButton(), "0,0");

            buttonPanel = new JMABPanel(rrmHandler);
            buttonPanel.setBorder(new EmptyBorder(3, 3, 3, 3));
            buttonPanel.setLayout(new JxTableLayout(new double[][] { { 0.1, TableLayout.PREFERRED, 0.8, TableLayout.PREFERRED,
                    0.1, 10 }, { TableLayout.PREFERRED } }));

            buttonPanel.add(zurueckVorPanel, "1,0");
            buttonPanel.add(abbrechenPanel, "3,0");
        }
        return buttonPanel;
    }

    /**
     * This method initializes backButton
     *
     * @return javax.swing.JButton
     */
    private JButton getBackButton() {
        if (backButton == null) {
            backButton = new JMABButton(rrmHandler);
            backButton.setPreferredSize(new Dimension(100, 23));
            // setAction copies the action's properties, including its name, onto the button, so
            // the text is set afterwards. The actions are instance fields initialised during
            // construction, before any button getter can run.
            backButton.setAction(previousAction);
            backButton.setText(backButtonText);
        }
        return backButton;
    }

    /**
     * This method initializes nextButton
     *
     * @return javax.swing.JButton
     */
    private JButton getNextButton() {
        if (nextButton == null) {
            nextButton = new JMABButton(rrmHandler);
            nextButton.setPreferredSize(new Dimension(100, 23));
            nextButton.setAction(nextAction);
            nextButton.setText(nextButtonText);
        }
        return nextButton;
    }

    /**
     * This method initializes cancelButton
     *
     * @return javax.swing.JButton
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JMABButton(rrmHandler);
            cancelButton.setPreferredSize(new Dimension(100, 23));

            // As with the other buttons, the text set after setAction replaces the action's own
            // name.
            cancelButton.setAction(cancelAction);
            cancelButton.setText(translator.translate("Abbrechen"));
        }
        return cancelButton;
    }

    /**
     * Back is enabled on every page but the first. Next is enabled while currentPage is in range
     * and the current panel allows it, or when there is no panel. Next becomes the finish button
     * on the last page or when no later panel is active: with four pages, current page 1 and pages
     * 2 and 3 inactive, the scan finds no active follower and the finish text is shown.
     */
    public void updateButtonStatesAndLabels() {

        getBackButton().setEnabled(currentPage != 0);
        getNextButton().setEnabled(
                currentPage <= pageCount - 1
                        && (getCurrentWizardPanel() == null || getCurrentWizardPanel().getNextButtonEnabled()));

        // Wenn es keine Aktiven Panels mehr in der Auswahl gibt, zeigt "Weiter" -> "Fertigstellen"
        boolean evtlLetzeSeite = currentPage == pageCount - 1;
        // nextAction relies on this scan: when next is not the finish button, an active later page
        // exists to land on.
        if (!evtlLetzeSeite) {
            int tempPage = currentPage + 1;
            boolean gibtAktivenFolgepanel = false;
            while (tempPage <= pageCount - 1) {
                if (wizardPanels.get(tempPage).isActive()) {
                    gibtAktivenFolgepanel = true;
                    break;
                }
                tempPage++;
            }
            evtlLetzeSeite = evtlLetzeSeite || !gibtAktivenFolgepanel;
        }

        if (evtlLetzeSeite) {
            getNextButton().setText(translator.translate("Fertigstellen"));
            nextButtonIsFinishButton = true;
        }
        else {
            getNextButton().setText(nextButtonText);
            nextButtonIsFinishButton = false;
        }

        updateLabels();
    }

    /**
     * Setzt die Buttons auf den Zustand fuer das aktuelle Wizard Panel, aktiviert
     * dieses und aktualisiert bei beliebiger Reihenfolge die Buttons und Labels.
     */
    private void onActivateAndUpdateButtonStatesAndLabels() {
        handleButtonEnabledState();
        getCurrentWizardPanel().onActivate();
        // In arbitrary order each label's colour depends on that panel's getNextButtonEnabled, so
        // buttons and labels are refreshed on every event.
        if (arbitraryOrder) {
            updateButtonStatesAndLabels();
        }
    }

    /**
     * Passes the panel's own getNextButtonEnabled value back into its setter, so the setter's
     * effects are applied again for the page now shown.
     */
    private void handleButtonEnabledState() {
        getCurrentWizardPanel().setNextButtonEnabled(getCurrentWizardPanel().getNextButtonEnabled());
    }

    /**
     * Aktualisiert die Labels: uebersprungene Panels werden ausgegraut, das
     * aktuelle fett dargestellt.
     */
    protected void updateLabels() {
        // Does nothing before setPanels, while wizardLabels is null. Each label first goes plain;
        // active steps turn black with the current one bold, and inactive steps turn light grey.
        // In arbitrary order the colour is then overwritten, whether the step is active or not:
        // dark red if that panel keeps next disabled, dark green otherwise.
        if (wizardLabels != null) {
            int i = 0;
            for (final JMABLabel label : wizardLabels) {
                label.setFont(plainFont);
                if (wizardPanels.get(i).isActive()) {
                    label.setForeground(Color.black);
                    if (label == wizardLabels.get(currentPage)) {
                        label.setToolTipText("Aktueller Schritt des Wizards");
                        label.setFont(boldFont);
                    }
                    else {
                        label.setToolTipText("Innerhalb des Wizards möglicher oder notwendiger Schritt");
                    }
                }
                else {
                    label.setForeground(Color.gray.brighter());
                    label.setToolTipText("Schritt, der übersprungen wird");
                }

                if (arbitraryOrder) {
                    if (!wizardPanels.get(i).getNextButtonEnabled()) {
                        label.setForeground(Color.red.darker());
                    }
                    else {
                        label.setForeground(Color.green.darker().darker());
                    }
                }

                label.repaint();
                i++;
            }
        }
    }

    /**
     * Rewinds to the first card, then steps forward one card at a time until a panel equals the
     * given one, keeping index and card in step. Jumping to the panel at index 2 takes two next
     * calls and leaves currentPage at 2. The panel must be in the list; no veto hooks are asked,
     * and inactive panels can be reached.
     */
    protected void jumpToPanel(final AscWizardPanel panel) {
        currentPage = 0;
        getCardLayout().first(getCardLayoutPanel());
        while (!getCurrentWizardPanel().equals(panel)) {
            currentPage++;
            getCardLayout().next(getCardLayoutPanel());
        }

        updateButtonStatesAndLabels();
        handleButtonEnabledState();
        getCurrentWizardPanel().onActivate();
    }

    /**
     * Reagiert auf den Weiter-Button und benachrichtigt die Listener
     */
    private final Action nextAction = new AbstractAction() {
        @Override
        public void actionPerformed(final ActionEvent e) {

            // On the finish path the panel must accept finishButtonTriggered. finished is set true
            // before the listeners run, so they see isFinished() as true; a listener may call
            // setFinished(false) to keep the dialog open, because dispose only follows if the flag
            // is still true.
            if (nextButtonIsFinishButton) {
                if (getCurrentWizardPanel().finishButtonTriggered()) {

                    finished = true;

                    for (final AscWizardFinishedListener iWizardFinished : ascWizardFinishedListeners) {
                        iWizardFinished.finished();
                    }

                    if (finished) {
                        dispose();
                    }
                }
            }
            else {
                // Next listeners hear about every press, including vetoed ones, and receive the
                // panel being left together with the veto result.
                final boolean nextButtonTriggered = getCurrentWizardPanel().nextButtonTriggered();
                for (final AscWizardNextListener iWizardFinished : ascWizardNextListeners) {
                    iWizardFinished.next(getCurrentWizardPanel(), nextButtonTriggered);
                }

                if (nextButtonTriggered) {
                    // Moves at least one page, then keeps stepping over inactive panels; on the
                    // last page nothing moves. For example, from page 0 with page 1 inactive and
                    // page 2 active, it ends at page 2 after two card moves.
                    if (currentPage + 1 < wizardPanels.size()) {
                        currentPage++;
                        getCardLayout().next(getCardLayoutPanel());

                        while (!getCurrentWizardPanel().isActive()) {
                            currentPage++;
                            getCardLayout().next(getCardLayoutPanel());
                        }
                    }
                    updateButtonStatesAndLabels();
                    handleButtonEnabledState();
                    getCurrentWizardPanel().onActivate();
                }
            }
        }
    };
    private final Action previousAction = new AbstractAction() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // The current panel can veto going back. Otherwise the wizard steps back, skipping
            // inactive panels as next does, and refreshes as after any move.
            if (getCurrentWizardPanel().previousButtonTriggered()) {
                if (currentPage > 0) {
                    currentPage--;
                    getCardLayout().previous(getCardLayoutPanel());
                    while (!getCurrentWizardPanel().isActive()) {
                        currentPage--;
                        getCardLayout().previous(getCardLayoutPanel());
                    }
                }

                updateButtonStatesAndLabels();
                handleButtonEnabledState();
                getCurrentWizardPanel().onActivate();
            }
        }
    };
    private final Action cancelAction = new AbstractAction("Abbrechen") {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // Cancel needs the current panel's consent; it then marks the wizard as not finished
            // and closes it.
            if (getCurrentWizardPanel().cancelButtonTriggered()) {
                setFinished(false); // Cancel
                dispose();
            }
        }
    };

    public void setBackButtonEnabled(final boolean b) {
        getBackButton().setEnabled(b);
    }

    /**
     * The tooltip explains a disabled next button and is cleared when the button is enabled again.
     */
    public void setNextButtonEnabled(final boolean b) {
        getNextButton().setEnabled(b);
        if (b) {
            getNextButton().setToolTipText(null);
        }
        else {
            getNextButton().setToolTipText(
                    translator
                            .translate(
                                    "<html>Es sind nicht alle Bedingungen dieses Schrittes erfüllt.<br>Bitte prüfen Sie, ob alle Pflichtfelder ausgefüllt sind.</html>"));
        }
    }

    /**
     * Falls das mit "Finish" beendet wurde, muss hier "true" gesetzt werden.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Setzt, ob der Wizard abgeschlossen (und nicht abgebrochen) wurde.
     *
     * @param finished
     */
    public void setFinished(final boolean finished) {
        this.finished = finished;
    }

    @Override
    public void dispose() {
        // Detaches the event listener created by useEventListener before the window is released.
        if (eventListener != null) {
            eventListener.remove();
        }
        super.dispose();
    }

    /**
     * @return <code>true</code> wenn man zwischen allen Seiten des Wizards
     *         beliebig wechseln kann, ohne sie "nacheinander durchklicken" zu
     *         müssen
     */
    public boolean isArbitraryOrder() {
        return arbitraryOrder;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.Window#setVisible(boolean)
     */
    @Override
    public void setVisible(final boolean b) {
        // Sizes the step list before each call, including when hiding, and needs setPanels to have
        // run: it takes the widest bold label, at least 60, and adds 25, so a widest label of 140
        // gives 165. That width is added to a configured dimension, turning 600x400 into 765x400.
        // With pack, the dialog packs instead and locks the packed size as its minimum; with
        // neither, the size is 500x400.
        maxProgressWidth = 60;
        for (final JMABLabel label : wizardLabels) {
            maxProgressWidth = Math.max(maxProgressWidth, label.getPreferredSize().width);
        }
        maxProgressWidth += 25;

        if (pack) {
            pack();
            setMinimumSize(getSize());
        }
        else if (dimension != null) {
            super.setSize(maxProgressWidth + dimension.width, dimension.height);
        }
        else {
            super.setSize(new Dimension(500, 400));
        }

        setLocationRelativeTo(parentWindow);

        super.setVisible(b);
    }

    /**
     * setzt die Groesse des Fensters passend zur Groesse des Inhalts
     */
    @Override
    @Deprecated
    public void pack() {
        // Only delegates to JDialog.pack; setVisible calls it when the pack option is set.
        super.pack();
    }

    /**
     * Finished listeners run in nextAction after the current panel accepts finish, before the
     * dialog is disposed.
     */
    public void addWizardFinishedListener(final AscWizardFinishedListener ascWizardFinishedListener) {
        ascWizardFinishedListeners.add(ascWizardFinishedListener);
    }

    /**
     * Removes only the first matching registration.
     */
    public void removeListener(final AscWizardFinishedListener ascWizardFinishedListener) {
        ascWizardFinishedListeners.remove(ascWizardFinishedListener);
    }

    /**
     * Next listeners are called on every next press that is not a finish press.
     */
    public void addWizardNextListener(final AscWizardNextListener wizardNextListener) {
        ascWizardNextListeners.add(wizardNextListener);
    }

    public void removeWizardNextListener(final AscWizardNextListener wizardNextListener) {
        ascWizardNextListeners.remove(wizardNextListener);
    }
}

/*
 * A Swing combo box that remembers the last committed selection and tells commit and cancel
 * listeners when a change is confirmed or dropped. The commit reminder is compared with the
 * current selection on Enter, on editor actions, in the input verifier when focus leaves, and
 * after the popup closes. Only a differing value notifies commit listeners, and cancelling
 * restores the reminder. The edit mode picks the installed editor and the editable flag, and both
 * are rebuilt whenever the own enabled flag or the read-write state changes. Colours come from
 * mandatory status, a user background, per-item model colours and the real enabled state, because
 * isEnabled reports true.
 */
package de.belnevex.base.ui.comboBox;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.base.AscUIElement;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.comboBox.editor.AbstractComboBoxEditor;
import de.belnevex.base.ui.comboBox.editor.ComboBoxAutoCompleteEditor;
import de.belnevex.base.ui.comboBox.editor.ComboBoxAutoCompleteEditorWithoutTrim;
import de.belnevex.base.ui.comboBox.editor.ComboBoxAutoCompleteFilteredEditor;
import de.belnevex.base.ui.comboBox.editor.ComboBoxEditOnlyEditor;
import de.belnevex.base.ui.comboBox.editor.ComboBoxFullTextSearchEditor;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.comboBox.renderer.AscListCellRenderer;
import de.belnevex.base.ui.comboBox.ui.AscWindowsComboBoxUI;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMultiLineToolTip;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * JcoBox, das Unterstützung für warn umrandete mandatory fields bietet.
 */
public class AscComboBox
    extends JMABComboBox
    implements IPflichtFeld, AscUIElement{
    /**
     * Returned by getUIClassID, so Swing's UI lookup resolves this key instead of the standard
     * combo box key; getUI casts the resulting delegate to AscWindowsComboBoxUI.
     */
    private static final String uiClassID = "AscComboBoxUI";

    static {
        // Registered at class load, before any instance asks for its UI, in the global UIManager
        // defaults table.
        UIManager.getDefaults().put(uiClassID, AscWindowsComboBoxUI.class.getName());
    }

    /**
     * Created lazily by getTooltipItemListener and then reused, so setEditor and setModel can call
     * it directly with a synthetic SELECTED event.
     */
    private ItemListener tooltipItemLister;
    private ComboBoxEditMode editMode = ComboBoxEditMode.SELECT_ONLY;
    private boolean pflichtfeld;
    private CaptionBorder captionBorder;
    /**
     * Own enabled flag, separate from Component's state, because isEnabled is overridden to return
     * true; isRealEnabled combines it with the read-write state.
     */
    private boolean enabled = true;
    /**
     * Baseline selection that fireCommit, cancelEditing and isDirty compare against; it is reset
     * on focus gain, on model change and on every commit.
     */
    private Object commitReminder = null;
    /**
     * Both defaults are filled in the second static block from a throwaway JComboBox.
     */
    private static final Color DEFAULT_FOREGROUND;
    private static final Color DEFAULT_BACKGROUND;

    /**
     * Captured in init before any caption exists, so setCaption always wraps the original border
     * and captions never nest.
     */
    private Border defaultBorder;
    /**
     * Last colour passed to setBackground; null means none, so the mandatory, disabled or default
     * colour applies.
     */
    private Color userBackground = null;
    /**
     * Listeners are notified in insertion order; duplicates are not filtered, so a listener added
     * twice is notified twice.
     */
    private final List<ComboBoxCommitListener> commitListeners = new ArrayList<>();
    private final List<ComboBoxCancelListener> cancelListeners = new ArrayList<>();

    /**
     * Attached to each editor installed through setEditor, so an editor action such as Enter in
     * its text field leads to a commit check.
     */
    private final ActionListener editorActionListenerForCommit = new ActionListener() {
        @Override
        public void actionPerformed(
                ActionEvent e) {
            fireCommit();
        }
    };

    /**
     * Records the selection as the new baseline when focus arrives, except while the editor text
     * field is committing, so a focus change caused by that commit does not replace the baseline.
     */
    private final FocusAdapter commitReminderFocusListener = new FocusAdapter() {
        @Override
        public void focusGained(
                FocusEvent e) {
            Component editorComponent = getEditor().getEditorComponent();

            boolean setReminder = true;

            if (editorComponent instanceof AscTextField) {
                AscTextField<?> ascTextField = (AscTextField<?>) editorComponent;

                if (ascTextField.isCommiting()) {
                    setReminder = false;
                }
            }

            if (setReminder) {

                setCommitReminder(getSelectedItem());
            }
        }
    };

    protected void setCommitReminder(
            Object commitReminder) {
        this.commitReminder = commitReminder;
    }

    protected Object getCommitReminder() {
        return commitReminder;
    }

	/**
	 * Only stored here and announced through the arrowVisible property change.
	 */
	private boolean arrowVisible = true;
	/**
	 * True only while processFocusEvent runs the superclass handling for a focus event from the
	 * box itself while focus is inside it.
	 */
	private boolean inhibitCommit = false;
    static {
        // A plain JComboBox supplies the look-and-feel colours used when neither mandatory status
        // nor a user colour applies.
        JComboBox cb = new JComboBox();
        DEFAULT_FOREGROUND = cb.getForeground();
        DEFAULT_BACKGROUND = cb.getBackground();
    }
    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    @Override
    public AscWindowsComboBoxUI getUI() {
        return (AscWindowsComboBoxUI) super.getUI();
    }

    /**
     * wird nur von UI-Builder benötigt.
     */
    @Deprecated
    public AscComboBox() {
        // Uses a NullRRMHandler so the no-argument form can still reach the handler-based
        // constructor.
        this(new NullRRMHandler());
    }

    public AscComboBox(
            RRMHandler rrmHandler) {
        super(rrmHandler);
        // Replaces the superclass model with an empty ListComboBoxModel, which supplies per-item
        // tooltips, colours and the edit-only flag.
        setModel(new ListComboBoxModel<>());
        init();
    }

    public AscComboBox(
            RRMHandler rrmHandler,
            ComboBoxModel model) {
        // The caller's model is kept; per-item tooltips and colours only work when it is a
        // ListComboBoxModel.
        super(rrmHandler, model);
        init();
    }

    public AscComboBox(
            RRMHandler rrmHandler,
            Object[] items) {
        // The array is wrapped in a Vector and goes through the Vector constructor.
        this(rrmHandler, new Vector(Arrays.asList(items)));
    }

    public AscComboBox(
            RRMHandler rrmHandler,
            Vector<?> items) {
        super(rrmHandler, items);
        // Swaps the model built by the superclass for a ListComboBoxModel over a copied list, so
        // later changes to the caller's Vector do not reach the model.
        setModel(new ListComboBoxModel<>(new ArrayList(items)));
        init();
    }

    @Override
    public JToolTip createToolTip() {
        // Uses a multi-line tooltip, so line breaks in item tooltip texts are shown.
        JMultiLineToolTip tip = new JMultiLineToolTip();
        tip.setComponent(this);

        return tip;
    }

    /**
     * Order matters: setEditMode installs an editor first, so the border captured next and the
     * listeners added afterwards refer to the configured box.
     */
    private void init() {
        // Registration is needed because getToolTipText(MouseEvent) is overridden to show the
        // selected item's tooltip.
        ToolTipManager.sharedInstance().registerComponent(this);
        setEditMode(ComboBoxEditMode.SELECT_ONLY);

        defaultBorder = getBorder();
        setRenderer(new AscListCellRenderer(this));

        addItemListener(getTooltipItemListener());

        addFocusListener(commitReminderFocusListener);

        // Enter runs the commit check; Escape (character 27, the same value as VK_ESCAPE) restores
        // the reminder through cancelEditing.
        addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(
                    KeyEvent e) {
                if (e.getKeyChar() == '\n') {
                    fireCommit();
                }
                else if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
                    cancelEditing();
                }
            }
        });

        // The verifier returns true on every path, so focus is never held; it only uses the focus
        // change to commit when the box or its editor had focus.
        setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(
                    JComponent input) {
                if (hasEditorFocus()) {
                    fireCommit();
                }

                return true;
            }
        });

        addPopupMenuListener(new PopupMenuListener() {

            @Override
            public void popupMenuWillBecomeVisible(
                    PopupMenuEvent e) {

            }

            @Override
            public void popupMenuWillBecomeInvisible(
                    PopupMenuEvent e) {
                // The commit check is deferred through invokeLater so it reads the selection after
                // the current popup event has been handled.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        fireCommit();
                    }
                });

            }

            @Override
            public void popupMenuCanceled(
                    PopupMenuEvent e) {
                // Escape => Eingabe abbrechen
                boolean cancel = true;

                if (getEditor() instanceof AbstractComboBoxEditor) {

                    AbstractComboBoxEditor editor = (AbstractComboBoxEditor) getEditor();
                    cancel = editor.isEscapeHit();
                    editor.setEscapeHit(false); // zurücksetzen, damit sich neue Eingaben nicht dauerhaft abbrechen lassen

                }

                if (cancel) cancelEditing();
                else {
                    getEditor().selectAll();
                }
            }
        });
    }

    /**
     * Restoring the reminder makes the selection equal to it, so any commit check triggered by
     * this call finds no change; cancel listeners are notified even if nothing differed.
     */
    public void cancelEditing() {
        setSelectedItem(getCommitReminder());
        cancelListeners.forEach(l -> l.editingCancelled(this));
    }

    /**
     * Keeps the editor's tooltip and colours in step with the selection. On deselect, the tooltip
     * is cleared and the box colours are copied. On select with a ListComboBoxModel, background
     * priority is item colour, then user background, then updateMandatoryColors; foreground is the
     * item colour or the box foreground.
     */
    private ItemListener getTooltipItemListener() {
        if (tooltipItemLister == null) {
            tooltipItemLister = new ItemListener() {
                @Override
                public void itemStateChanged(
                        ItemEvent e) {
                    ComboBoxEditor editor = getEditor();
                    if (editor != null) {
                        JComponent editorComponent = (JComponent) editor.getEditorComponent();
                        if (e.getStateChange() == ItemEvent.DESELECTED) {
                            editorComponent.setToolTipText(null);

                            editorComponent.setBackground(getBackground());
                            editorComponent.setForeground(getForeground());
                        }
                        else if (getModel() instanceof ListComboBoxModel) {
                            ListComboBoxModel<?> model = (ListComboBoxModel<?>) getModel();
                            editorComponent.setToolTipText(model.getTooltipText(e.getItem()));

                            Color background = model.getBackgroundColor(e.getItem());
                            Color foreground = model.getForegroundColor(e.getItem());

                            if (background != null) {
                                // super.setBackground bypasses the override, so an item colour is
                                // not stored as userBackground.
                                AscComboBox.super.setBackground(background);
                                editorComponent.setBackground(background);
                                editorComponent.setOpaque(true);
                            }
                            else if (userBackground != null) {
                                AscComboBox.super.setBackground(userBackground);
                                editorComponent.setBackground(userBackground);
                            }
                            else {
                                updateMandatoryColors();
                            }

                            if (foreground != null) {
                                editorComponent.setForeground(foreground);
                            }
                            else {
                                editorComponent.setForeground(getForeground());
                            }
                        }
                    }
                }
            };
        }

        return tooltipItemLister;
    }

    /**
     * In SELECT_ONLY mode the item tooltip is shown only for points strictly inside the border
     * insets. For example, with width 200 and insets of 3 on both sides, x must be 4 to 196.
     * Otherwise the box's own tooltip text is used.
     */
    @Override
    public String getToolTipText(
            MouseEvent e) {
        if (getEditMode() == ComboBoxEditMode.SELECT_ONLY) {
            Insets borderInsets = getBorder().getBorderInsets(this);
            int x1 = borderInsets.left;
            int x2 = getWidth() - borderInsets.right;
            int y1 = borderInsets.top;
            int y2 = getHeight() - borderInsets.bottom;

            // Wenn im inneren der ComboBox
            if (e.getX() > x1 && e.getX() < x2 && e.getY() > y1 && e.getY() < y2) {
                String toolTipText = ((JComponent) getEditor().getEditorComponent()).getToolTipText();
                if (toolTipText != null) return toolTipText;
            }
        }

        return super.getToolTipText();
    }

    @Override
    public void setToolTipText(
            String text) {
        // Copied to the editor so hovering it shows the same text; the item listener replaces it
        // on the next selection change.
        super.setToolTipText(text);
        ComboBoxEditor editor = getEditor();
        if (editor != null) {
            Component editorComponent = editor.getEditorComponent();
            if (editorComponent instanceof JComponent) {
                ((JComponent) editorComponent).setToolTipText(text);
            }
        }
    }

    /**
     * Nicht unterstützt, bitte {@link #setEditMode(ComboBoxEditMode)} verwenden.
     */
    @Override
    public void setEditable(
            boolean aFlag) {
        // Editability is controlled only through setEditMode; updateEditMode calls
        // super.setEditable directly to avoid this throw.
        throw new IllegalAccessError("Use setEditMode");
    }

    /**
     * Every call rebuilds and reinstalls the editor, even when the mode is unchanged.
     */
    public void setEditMode(
            ComboBoxEditMode mode) {
        editMode = mode;
        updateEditMode();
    }

    public ComboBoxEditMode getEditMode() {
        return editMode;
    }

    /**
     * Removes the commit and focus listeners from the old editor before installing the new one, so
     * a reused editor never holds two copies. It then reapplies the selected item's tooltip and
     * colours to the new editor component.
     */
    @Override
    public void setEditor(
            ComboBoxEditor anEditor) {
        if (getEditor() != null) {

            getEditor().removeActionListener(editorActionListenerForCommit);
            Component editorComponent = getEditor().getEditorComponent();
            if (editorComponent != null) {
                editorComponent.removeFocusListener(commitReminderFocusListener);
            }
        }

        super.setEditor(anEditor);
        getTooltipItemListener().itemStateChanged(new ItemEvent(this, 0, getSelectedItem(), ItemEvent.SELECTED));
        updateMandatoryColors();

        if (getEditor() != null) {
            getEditor().addActionListener(editorActionListenerForCommit);
            Component editorComponent = getEditor().getEditorComponent();
            if (editorComponent != null) {
                editorComponent.addFocusListener(commitReminderFocusListener);
            }
        }
    }

    /**
     * Focus is sampled before the editor swap and requested again afterwards, because replacing
     * the editor component can move focus away. SELECT_ONLY is non-editable while really enabled
     * and switches to editable when disabled or read-only.
     */
    private void updateEditMode() {
        boolean hasFocus = hasEditorFocus();

        ComboBoxEditor editor = null;
        switch (getEditMode()) {
            case SELECT_ONLY: {
                if (isRealEnabled()) {
                    super.setEditable(false);
                }
                else {
                    super.setEditable(true);
                }
                editor = new ComboBoxEditOnlyEditor(this);
                break;
            }
            case EDIT_ONLY: {
                super.setEditable(true);
                editor = new ComboBoxEditOnlyEditor(this);
                break;
            }
            case EDIT_FULLTEXT_SEARCH: {
                super.setEditable(true);
                editor = new ComboBoxFullTextSearchEditor(this);
                break;
            }
            case EDIT_AUTO_COMPLETE: {
                editor = new ComboBoxAutoCompleteEditor(this);
                super.setEditable(true);
                break;
            }
            case EDIT_AUTO_COMPLETE_WITHOUT_TRIM: {
                editor = new ComboBoxAutoCompleteEditorWithoutTrim(this);
                super.setEditable(true);
                break;
            }
            case EDIT_AUTO_COMPLETE_FILTERED: {
                editor = new ComboBoxAutoCompleteFilteredEditor(this);
                super.setEditable(true);
                break;
            }
        }

        // The model's edit-only flag is set before the new editor is installed.
        setModelEditMode();

        this.setEditor(editor);
        if (hasFocus) {
            requestFocusInWindow();
        }
    }

    protected boolean hasEditorFocus() {
        return hasFocus() || getEditor().getEditorComponent().hasFocus();
    }

    /**
     * Only a ListComboBoxModel receives the flag, and it is true only for EDIT_ONLY.
     */
    private void setModelEditMode() {
        if (getModel() instanceof ListComboBoxModel) {
            ((ListComboBoxModel<?>) getModel()).setEditOnly(getEditMode() == ComboBoxEditMode.EDIT_ONLY);
        }
    }

    /**
     * Each call builds a new caption border around defaultBorder and also uses the caption as the
     * component name.
     */
    public void setCaption(
            String caption) {
        captionBorder = new CaptionBorder(caption);
        setBorder(new CompoundBorder(captionBorder, defaultBorder));
        setName(caption);
    }

    public String getCaption() {
        if (captionBorder != null) return captionBorder.getUeberschrift();
        else return null;
    }

    @Override
    public void setModel(
            ComboBoxModel aModel) {
        super.setModel(aModel);
        // After a model swap, the new selection's decoration is applied and becomes the baseline,
        // so switching models is not reported as a commit.
        getTooltipItemListener().itemStateChanged(new ItemEvent(this, 0, getSelectedItem(), ItemEvent.SELECTED));
        setCommitReminder(getSelectedItem());
        setModelEditMode();
    }

    public void addCommitListener(
            ComboBoxCommitListener listener) {
        commitListeners.add(listener);
    }

    public void addCancelListener(
            ComboBoxCancelListener listener){
        cancelListeners.add(listener);
    }

    public void removeCommitListener(
            ComboBoxCommitListener listener) {
        commitListeners.remove(listener);
    }

    /**
     * Listeners are skipped when the selection equals the reminder or commits are inhibited. The
     * reminder is updated before notifying, so re-entrant checks from listeners find no change.
     * Example: reminder "A", user picks "B", Enter updates the reminder to "B" and notifies each
     * listener once; a later focus loss finds "B" equal to "B" and does nothing.
     */
    protected void fireCommit() {
        Object selectedItem = getSelectedItem();
        if (!ObjectUtils.equals(selectedItem, getCommitReminder()) && !inhibitCommit) {
            setCommitReminder(selectedItem);
            for (ComboBoxCommitListener listener : commitListeners) {
                listener.valueCommited(this);
            }
        }
    }

    @Override
    public boolean getIsPflichtFeld() {
        return pflichtfeld;
    }

    @Override
    public void setIsPflichtFeld(
            boolean isPflichtFeld) {
        this.pflichtfeld = isPflichtFeld;
        updateMandatoryColors();
    }

    public Color getUserBackground() {
        return userBackground;
    }

    /**
     * For mandatory fields, a user background takes priority over the disabled and mandatory
     * colours. For other fields, the disabled colour takes priority over a user background. The
     * foreground is reset to the default in both cases.
     */
    private void updateMandatoryColors() {
        if (getIsPflichtFeld()) {
            getEditor().getEditorComponent().setForeground(DEFAULT_FOREGROUND);
            if (userBackground == null) {
                if (!isRealEnabled()) {
                    doSetBackground(UIKonstanten.DISABLED_COLOR);
                }
                else {
                    doSetBackground(UIKonstanten.MANDATORY_COLOR);
                }
            }
            else {
                doSetBackground(userBackground);
            }
        }
        else {
            if (!isRealEnabled()) {
                doSetBackground(UIKonstanten.DISABLED_COLOR);
            }
            else if (userBackground != null) {
                doSetBackground(userBackground);
            }
            else {
                doSetBackground(DEFAULT_BACKGROUND);
            }
            if (getEditor() != null) {
                getEditor().getEditorComponent().setForeground(DEFAULT_FOREGROUND);
            }
        }
    }

    /**
     * Calls the superclass setBackground so userBackground keeps the colour the caller chose.
     */
    protected void doSetBackground(
            Color c) {
        if (getEditor() != null) {
            getEditor().getEditorComponent().setBackground(c);
        }
        super.setBackground(c);
    }

    @Override
    public boolean hasValue() {
        return getSelectedItem() != null;
    }

    @Override
    public void setEnabled(
            boolean b) {
        boolean oldValue = this.enabled;
        this.enabled = b;
        // The property change is fired every time, but the editor is rebuilt only when the flag
        // actually changes.
        firePropertyChange("enabled", oldValue, b);
        if (oldValue != b) {
            updateEditMode();
        }
    }

    // Immer true, da sonst alles ausgegraut dargestellt wird
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setReadWriteState(
            ReadWriteState state) {
        // A new read-write state can change isRealEnabled, so the editor and editable flag are
        // rebuilt.
        super.setReadWriteState(state);
        updateEditMode();
    }

    public boolean isRealEnabled() {
        return enabled && (getReadWriteState() == null || getReadWriteState().isWriteable()); // ACHTUNG getState nicht verwenen muss evtl. noch nicht initialisiert sein
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getPreferredSize() {
        // Height is at least 23 pixels, plus the caption border's vertical insets when a caption
        // is set; for example, insets of 16 top and 2 bottom give at least 41. Width is at least
        // the caption's preferred width.
        Dimension ret = super.getPreferredSize();

        if (captionBorder != null) {
            Insets borderInsets = captionBorder.getBorderInsets(this);
            ret.height = Math.max(ret.height, 23 + borderInsets.bottom + borderInsets.top);
        }
        else {
            ret.height = Math.max(ret.height, 23);
        }

        if (captionBorder != null) {
            ret.width = Math.max(ret.width, captionBorder.getPreferredWidth(this));
        }

        return ret;
    }

    @Override
    public void setBackground(
            Color bg) {
        // Stores the colour as the user background, then reapplies the colour rules, so a
        // non-mandatory disabled box still shows the disabled colour while keeping the user colour
        // for later.
        super.setBackground(bg);
        this.userBackground = bg;
        updateMandatoryColors();
    }

    /**
     * Setzt als Prototyp-Wert das Element, dessen vom aktuellen Renderer erzeugte Komponente am breitesten ist.
     */
    public void setPrototypeDisplayValueMaxWidth() {
        // Renders each item unselected and unfocused in a scratch JList and keeps the first item
        // with the greatest preferred width. With no items, or only zero widths, the prototype is
        // left unchanged.
        Object prototypeValue = null;
        ListCellRenderer renderer = getRenderer();
        JList tmpList = new JList();
        int width = -1;
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItemAt(i);
            Component comp = renderer.getListCellRendererComponent(tmpList, item, i, false, false);
            int widthForItem = comp.getPreferredSize().width;
            if (width < widthForItem) {
                width = widthForItem;
                prototypeValue = item;
            }
        }
        if (width > 0) setPrototypeDisplayValue(prototypeValue);

    }

    /**
     * Wurde die Auswahl geändert.
     *
     * @return {@code true} wenn die Auswahl vom commitReminder abweicht oder das Popup sichtbar ist.
     */
    @Override
    public boolean isDirty() {
        // An open popup counts as dirty even when the selection equals the reminder.
        return !ObjectUtils.equals(getCommitReminder(), getSelectedItem()) || isPopupVisible();
    }

	public boolean isArrowVisible() {
		return arrowVisible;
	}

	public void setArrowVisible(
			boolean arrowVisible) {
		// The property change is fired only when the value actually changes.
		boolean oldArrowVisible = this.arrowVisible;
		this.arrowVisible = arrowVisible;

		if (oldArrowVisible != this.arrowVisible)
			firePropertyChange("arrowVisible", oldArrowVisible, arrowVisible);
	}

	/**
	 * Unterdrückt Commits, solange der Fokus innerhalb der ComboBox liegt und das Ereignis von ihr selbst stammt.
	 */

	@Override
	protected void processFocusEvent(
			FocusEvent e) {
		// Walks up the parents from the current focus owner, so focus in the editor text field
		// also counts as being inside the box.
		boolean inhibit = false;
		for (Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(); c != null; c = c
				.getParent()) {
			if (c == this) {
				inhibit = true;
				break;
			}
		}

		inhibitCommit = inhibit && e.getSource() == this;
		try {
			super.processFocusEvent(e);
		}
		finally {
			// Reset in finally so an exception from a focus listener cannot leave commits blocked.
			inhibitCommit = false;
		}
	}

    @Override
    public void actionPerformed(ActionEvent e){
        // In full-text search with the popup open, the editor text is replaced by the popup's
        // highlighted entry before JComboBox turns the editor item into the selection, so Enter
        // picks that entry rather than the typed text.
        if(getEditMode() == ComboBoxEditMode.EDIT_FULLTEXT_SEARCH && isPopupVisible())
            getEditor().setItem(getUI().getPopupSelection());
        super.actionPerformed(e);
    }
}

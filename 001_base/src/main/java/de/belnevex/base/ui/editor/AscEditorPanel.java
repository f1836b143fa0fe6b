/*
 * A Swing HTML text editor panel with three parts: a scrollable toolbar row on top, a tabbed pane
 * holding the editable rich-text pane and a read-only HTML source view, and an optional row for
 * the character counter. Every editor command is a library action kept in one ActionList under a
 * string id. Toolbar buttons, drop-down menus and key bindings all look actions up by that id.
 * updateActions recomputes which actions are enabled after document, caret, focus, mouse and tab
 * changes. The constructor builds the component tree at once, then queues action creation and the
 * filling of the toolbar and menus on the event thread, in that order. Text goes in and out
 * through setText, getText and their variants, which cut after the closing html tag, keep a
 * baseline for change detection and pass character-limit questions to a helper object.
 */
package de.belnevex.base.ui.editor;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.TextComponentMenuEventQueue;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.editor.action.AscHTMLFontSizeAction;
import de.belnevex.base.ui.editor.action.AscHyperlinkEinfuegen;
import de.belnevex.base.ui.editor.action.AscHyperlinkLoeschen;
import de.belnevex.base.ui.editor.action.AscPasteAction;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.editor.listener.WoBinIchCaretListener;
import de.belnevex.base.ui.editor.listener.ZeichenZaehlKeyListener;
import de.belnevex.base.ui.editor.util.MaxZeichenImplementation;
import de.belnevex.base.ui.editor.util.MaxZeichenInterface;
import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbar;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.menuitem.AscToolbarMenu;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.undo.UndoManager;

import net.atlanticbb.tantlinger.ui.DefaultAction;
import net.atlanticbb.tantlinger.ui.text.CompoundUndoManager;
import net.atlanticbb.tantlinger.ui.text.IndentationFilter;
import net.atlanticbb.tantlinger.ui.text.SourceCodeEditor;
import net.atlanticbb.tantlinger.ui.text.actions.CopyAction;
import net.atlanticbb.tantlinger.ui.text.actions.CutAction;
import net.atlanticbb.tantlinger.ui.text.actions.FindReplaceAction;
import net.atlanticbb.tantlinger.ui.text.actions.HTMLAlignAction;
import net.atlanticbb.tantlinger.ui.text.actions.HTMLBlockAction;
import net.atlanticbb.tantlinger.ui.text.actions.HTMLFontAction;
import net.atlanticbb.tantlinger.ui.text.actions.HTMLFontColorAction;
import net.atlanticbb.tantlinger.ui.text.actions.HTMLFontSizeAction;
import net.atlanticbb.tantlinger.ui.text.actions.HTMLHorizontalRuleAction;
import net.atlanticbb.tantlinger.ui.text.actions.HTMLImageAction;
import net.atlanticbb.tantlinger.ui.text.actions.HTMLInlineAction;
import net.atlanticbb.tantlinger.ui.text.actions.HTMLLineBreakAction;
import net.atlanticbb.tantlinger.ui.text.actions.HTMLLinkAction;
import net.atlanticbb.tantlinger.ui.text.actions.SelectAllAction;
import net.atlanticbb.tantlinger.ui.text.actions.SpecialCharAction;

import novaworx.syntax.SyntaxFactory;
import novaworx.textpane.SyntaxDocument;

import org.bushe.swing.action.ActionList;
import org.bushe.swing.action.BasicAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the mandatory-field and max-character contracts by forwarding calls to the embedded
 * editor and to a lazily built MaxZeichenImplementation, so these calls do not keep any state of
 * their own in the panel.
 */
public class AscEditorPanel extends JMABPanel implements IPflichtFeld, MaxZeichenInterface {
    private static final long serialVersionUID = -4491973513114499815L;

    private static final Logger log = LoggerFactory.getLogger(AscEditorPanel.class);

    /**
     * Chooses where insertEditorAction places an action. TOOLBAR targets the button strip, and
     * EDIT, FORMAT and INSERT target the three drop-down menus on it. GROESSE, STYLE, AUSRICHTUNG
     * and LISTE target the submenus that the default format configuration hangs under the format
     * menu.
     */
    public enum ToolbarMenuEnum {
        TOOLBAR,
        EDIT,
        FORMAT,
        GROESSE,
        STYLE,
        AUSRICHTUNG,
        LISTE,
        INSERT
    }

    /**
     * Menu & Element in der Menüleiste des Editors
     */
    public class ToolbarMenuElement {
        private final ToolbarMenuEnum id;
        private final String name;
        private JMenu menu;

        private ToolbarMenuElement(ToolbarMenuEnum id, String name) {
            this.id = id;
            this.name = name;
        }

        public ToolbarMenuEnum getId() {
            return this.id;
        }

        /**
         * Builds the submenu on the first call through the static helper, so it does not take
         * focus, and keeps it afterwards. configureFormatToolbarMenuForDefault clears and refills
         * this same instance, and insertEditorAction inserts into it.
         */
        public JMenu getMenu() {
            if (menu == null) {
                menu = AscEditorPanel.getMenu(name);
            }

            return this.menu;
        }
    }

    /* Toolbar, die nicht in der Menuleiste liegt. */
    private final ToolbarMenuElement TOOLBAR = new ToolbarMenuElement(ToolbarMenuEnum.TOOLBAR, null);

    /* Menuleiste */
    private final ToolbarMenuElement EDIT = new ToolbarMenuElement(ToolbarMenuEnum.EDIT,
            StringUtils.translate("Bearbeiten"));
    /**
     * The captions are translated while the instance fields are initialised, which happens before
     * the constructor body runs.
     */
    private final ToolbarMenuElement FORMAT = new ToolbarMenuElement(ToolbarMenuEnum.FORMAT,
            StringUtils.translate("Format"));
    private final ToolbarMenuElement GROESSE = new ToolbarMenuElement(ToolbarMenuEnum.GROESSE,
            StringUtils.translate("Größe"));
    private final ToolbarMenuElement STYLE = new ToolbarMenuElement(ToolbarMenuEnum.STYLE,
            StringUtils.translate("Style"));
    private final ToolbarMenuElement AUSRICHTUNG = new ToolbarMenuElement(ToolbarMenuEnum.AUSRICHTUNG,
            StringUtils.translate("Ausrichtung"));
    private final ToolbarMenuElement LISTE = new ToolbarMenuElement(ToolbarMenuEnum.LISTE,
            StringUtils.translate("List"));
    private final ToolbarMenuElement INSERT = new ToolbarMenuElement(ToolbarMenuEnum.INSERT,
            StringUtils.translate("Einfügen"));

    /**
     * Ids under which initActions registers the actions. The toolbar, the menus, setActionEnabled
     * and removeEditorAction all look actions up by these strings, so a new id must be registered
     * before any of them refer to it.
     */
    public static final String CUT = "CUT";
    public static final String COPY = "COPY";
    public static final String PASTE = "PASTE";
    public static final String PASTE_PLAIN_TEXT_ONLY = "PASTE_PLAIN_TEXT_ONLY";
    public static final String SELECT_ALL = "SELECT_ALL";
    public static final String FIND_REPLACE = "FIND_REPLACE";

    /**
     * Font size ids, each bound to an AscHTMLFontSizeAction and shown as one radio item of the
     * exclusive size group in the size submenu.
     */
    public static final String XXSMALL = "XXSMALL";
    public static final String XSMALL = "XSMALL";
    public static final String SMALL = "SMALL";
    public static final String MEDIUM = "MEDIUM";
    public static final String LARGE = "LARGE";
    public static final String XLARGE = "XLARGE";
    public static final String XXLARGE = "XXLARGE";

    /**
     * The actions under BOLD to UNDERLINE and LEFT to JUSTIFY appear twice, as toolbar toggles and
     * as menu items, and their selection is kept in step through the action's SELECTED value.
     */
    public static final String BOLD = "BOLD";
    public static final String ITALIC = "ITALIC";
    public static final String UNDERLINE = "UNDERLINE";
    public static final String COLOR = "COLOR";
    public static final String FONT = "FONT";

    public static final String LEFT = "LEFT";
    public static final String CENTER = "CENTER";
    public static final String RIGHT = "RIGHT";
    public static final String JUSTIFY = "JUSTIFY";

    public static final String UNORDERED_LIST = "UNORDERED_LIST";
    public static final String ORDERED_LIST = "ORDERED_LIST";

    public static final String HYPERLINK = "HYPERLINK";
    public static final String INSERT_EDIT_HYPERLINK = "INSERT_EDIT_HYPERLINK";
    public static final String DELETE_HYPERLINK = "DELETE_HYPERLINK";

    public static final String IMAGE = "IMAGE";

    public static final String TABLE = "TABLE";

    public static final String LINE_BREAK = "LINE_BREAK";
    public static final String HORIZONTAL_RULE = "HORIZONTAL_RULE";

    public static final String SPECIAL_CHAR = "SPECIAL_CHAR";

    /**
     * Height of toolbar row 0 in the table layout. The viewport resize listener picks 41 while the
     * toolbar scroller's horizontal scrollbar is showing (16 pixels more than the normal 25 to
     * make room for the bar) and 0 while the toolbar is hidden.
     */
    public static final double NORMAL_TOOLBAR_HEIGHT = 25.0;
    public static final double SCROLLBAR_TOOLBAR_HEIGHT = 41.0;

    /**
     * These indexes match the order of addTab in getTabbedPane, editor first and source view
     * second. updateActions compares the selected index against TAB_SOURCE_CODE.
     */
    private static final int TAB_EDITOR = 0;
    private static final int TAB_SOURCE_CODE = 1;

    private final Translator translator;
    private final MeisGraphic meisGraphic;
    /**
     * Border that a fresh JScrollPane gets from the look and feel, captured in the constructor.
     * setCaptionTranslated reuses it as the inner border when a caption is set.
     */
    private final Border defaultBorder;

    private String captionTranslated;
    /**
     * Created lazily by getActionList. It holds every registered editor action by id, and all
     * enabling and disabling of actions goes through it.
     */
    private ActionList actionList;
    /**
     * Ids the caller has switched off. updateActions disables these after the general enable pass,
     * so they stay off whatever the caret or selection is.
     */
    private List<String> disabledActionIdList;
    /**
     * Helper that decides character limits and owns the counter label. It is created lazily
     * together with the editor it watches.
     */
    private MaxZeichenImplementation maxZeichenInterface;
    private List<EditorListener> editorListenerList;
    private WoBinIchCaretListener woBinIchCaretListener;
    /**
     * Text last passed to setText, kept as the baseline for isTextReallyChanged. It is null until
     * setText is first called.
     */
    private String cachedEditorText;

    private TableLayout tableLayout;
    private JxTabbedPane tabbedPane;
    private DefaultToolbar editorToolbar;
    private JMABScrollPane editorToolbarScroller;
    private AscTextPaneHtml editor;
    private JMABScrollPane editorScroller;
    private SourceCodeEditor sourceCodeEditor;
    private JMABScrollPane sourceCodeEditorScroller;
    private AscToolbarMenu editTableMenu;
    private AscToolbarMenu formatTableMenu;
    private AscToolbarMenu insertTableMenu;

    /**
     * Builds the visible components right away, but queues action creation and the toolbar and
     * menu fill-in on the event thread, so these run after the constructor returns. The queued
     * tasks run in the order they were posted, so the configure tasks find the actions that
     * initActions registered. Any earlier lookup would only get placeholder actions from
     * getActionById.
     */
    public AscEditorPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic meisGraphic) {
        super(rrmHandler);

        this.translator = translator;
        this.meisGraphic = meisGraphic;

        // Borrows the look-and-feel border of a throwaway JScrollPane so the panel looks like a
        // scrolled text field, and remembers it as defaultBorder.
        setBorder(new JScrollPane().getBorder());
        this.defaultBorder = getBorder();

        // Setting -1 (no limit) creates the max-character helper, and with it the editor, before
        // rebuildGui reads getMaxZeichen to choose between a two-row and a three-row layout.
        setMaxZeichen(-1);

        // Runs before rebuildGui, which calls TranslatorTexteEditor.translate for the counter
        // label's tooltip when a limit is set.
        TranslatorTexteEditor.createAndGetInstance(translator);

        rebuildGui();

        initActions();

        configureToolbarForDefault();
        configureEditToolbarMenuForDefault();
        configureFormatToolbarMenuForDefault();
        configureInsertToolbarMenuForDefault();
    }


    /**
     * Passes the module image id and its arguments to the inner editor first and then to the panel
     * itself, so both carry the same id.
     */
    @Override
    public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
        getEditor().setEMPSModulAbbildId(empsModulAbbildId, args);
        super.setEMPSModulAbbildId(empsModulAbbildId, args);
    }

    /**
     * Only a non-writeable state touches the enabled flag here, disabling the whole panel through
     * setEnabled(false). A writeable state leaves the enabled flag as it is, so re-enabling takes
     * an explicit setEnabled(true).
     */
    @Override
    public void setReadWriteState(ReadWriteState state) {
        if (!state.isWriteable()) {
            setEnabled(false);
        }
        super.setReadWriteState(state);
    }

    public Translator getTranslator() {
        return translator;
    }

    public MeisGraphic getMeisGraphic() {
        return meisGraphic;
    }

    public Border getDefaultBorder() {
        return defaultBorder;
    }

    public String getCaptionTranslated() {
        return captionTranslated;
    }

    /**
     * A null or empty caption restores the plain border. Any other caption is drawn as a
     * CaptionBorder outside the default border, so the scroll-pane look stays inside the titled
     * frame.
     */
    public void setCaptionTranslated(String captionTranslated) {
        this.captionTranslated = captionTranslated;

        if (getCaptionTranslated() == null || getCaptionTranslated().isEmpty()) {
            setBorder(getDefaultBorder());
        } else {
            setBorder(
                    BorderFactory.createCompoundBorder(
                            new CaptionBorder(getCaptionTranslated()),
                            getDefaultBorder()
                    )
            );
        }
    }

    /**
     * Synchronized so that lazy creation yields a single list even when several callers reach it
     * first at the same time. The listeners wired in getEditor and every queued task call it.
     */
    protected synchronized ActionList getActionList() {
        if (this.actionList == null) {
            this.actionList = new ActionList("editor-actions") {
                @Override
                public void setEnabledForAll(boolean b) {
                    super.setEnabledForAll(b);
                    CompoundUndoManager.UNDO.setEnabled(b);
                    CompoundUndoManager.REDO.setEnabled(b);
                }

                // Never returns null. An unknown id, or one asked for before initActions has run,
                // yields a new DefaultAction named "Name". Callers such as the configure tasks and
                // removeEditorAction therefore need no null checks, but such a placeholder belongs
                // to no component and is not in the list.
                @Override
                public Action getActionById(Object id) {
                    Action action = super.getActionById(id);
                    if (action == null) {
                        action = new DefaultAction();
                        action.putValue("Name", "Name");
                    }
                    return action;
                }
            };
        }
        return this.actionList;
    }

    /**
     * Runs on the event thread after any tasks already queued, so when it is called right after
     * construction the new action lands after the defaults. Each case gives the action its id and
     * adds it to the action list, so updateActions switches it along with the others and
     * setActionEnabled and removeEditorAction can find it. The action is then placed into the
     * component chosen by the enum at the given position.
     */
    public void insertEditorAction(DefaultAction action, ToolbarMenuEnum id, String actionId, int position) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                switch (id) {
                    case TOOLBAR:
                        action.setId(actionId);
                        getActionList().add(action);

                        // The toolbar case appends the button and does not use position.
                        // configToolbarButton strips its text and makes it non-focusable, like the
                        // default buttons.
                        JButton button = getEditorToolbar().insertToolbarJButton(action);
                        configToolbarButton(button, false);
                        break;
                    case EDIT:
                        action.setId(actionId);
                        getActionList().add(action);

                        getEditToolbarMenu().insert(action, position);
                        break;
                    case FORMAT:
                        action.setId(actionId);
                        getActionList().add(action);

                        getFormatToolbarMenu().insert(action, position);
                        break;
                    // The submenu cases insert into the element's lazily built JMenu, the same
                    // instance that the default format configuration puts under the format menu.
                    case GROESSE:
                        action.setId(actionId);
                        getActionList().add(action);

                        GROESSE.getMenu().insert(action, position);
                        break;
                    case STYLE:
                        action.setId(actionId);
                        getActionList().add(action);

                        STYLE.getMenu().insert(action, position);
                        break;
                    case AUSRICHTUNG:
                        action.setId(actionId);
                        getActionList().add(action);

                        AUSRICHTUNG.getMenu().insert(action, position);
                        break;
                    case LISTE:
                        action.setId(actionId);
                        getActionList().add(action);

                        LISTE.getMenu().insert(action, position);
                        break;
                    case INSERT:
                        action.setId(actionId);
                        getActionList().add(action);

                        getInsertToolbarMenu().insert(action, position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Looks the action up again for each container and removes its component from the toolbar and
     * from the edit, format and insert menus. Submenus such as GROESSE are not searched, and the
     * action stays in the action list. An unknown id resolves to a placeholder action, so nothing
     * matches and nothing is removed.
     */
    public void removeEditorAction(String actionId) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getEditorToolbar().removeComponentByAction(getActionList().getActionById(actionId));
                getEditToolbarMenu().removeComponentByAction(getActionList().getActionById(actionId));
                getFormatToolbarMenu().removeComponentByAction(getActionList().getActionById(actionId));
                getInsertToolbarMenu().removeComponentByAction(getActionList().getActionById(actionId));

                // Recomputes the enabled flags once the toolbar and menus have changed.
                updateActions();
            }
        });
    }

    /**
     * Created on demand and returned as the live list. Adding or removing ids directly takes
     * effect on the next updateActions; setActionEnabled triggers that call itself.
     */
    public List<String> getDisabledActionIdList() {
        if (this.disabledActionIdList == null) {
            this.disabledActionIdList = new ArrayList<>();
        }

        return this.disabledActionIdList;
    }

    /**
     * Keeps each id at most once: disabling BOLD twice leaves one entry, and a single enable
     * removes it. The list can only force actions off, so enabling an id just lets the normal
     * context-based rule decide again.
     */
    public void setActionEnabled(String actionId, boolean enabled) {
        if (enabled == true) {
            getDisabledActionIdList().remove(actionId);
        } else {
            if (!getDisabledActionIdList().contains(actionId)) {
                getDisabledActionIdList().add(actionId);
            }
        }

        updateActions();
    }

    /**
     * One caret listener per panel, created on demand and given the panel. getEditor attaches it
     * to the pane.
     */
    public WoBinIchCaretListener getWoBinIchCaretListener() {
        if (this.woBinIchCaretListener == null) {
            this.woBinIchCaretListener = new WoBinIchCaretListener(this);
        }

        return this.woBinIchCaretListener;
    }

    /**
     * Builds the layout on demand and installs it on the panel. It has one fill column. The rows
     * are the toolbar at 25 pixels and the tabbed pane filling the rest, plus a 23-pixel counter
     * row when getMaxZeichen is not -1. rebuildGui clears the field to force a new layout.
     */
    private TableLayout getTableLayout() {
        if (this.tableLayout == null) {
            double[][] cells = { { TableLayout.FILL }, { NORMAL_TOOLBAR_HEIGHT, TableLayout.FILL } };

            if (getMaxZeichen() != -1) {
                double[][] newCells = { { TableLayout.FILL }, { NORMAL_TOOLBAR_HEIGHT, TableLayout.FILL, 23.0 } };
                cells = newCells;
            }

            this.tableLayout = new TableLayout(cells);
            setLayout(this.tableLayout);
        }

        return this.tableLayout;
    }

    protected DefaultToolbar getEditorToolbar() {
        if (this.editorToolbar == null) {
            this.editorToolbar = new DefaultToolbar(super.getRRMHandler());
            this.editorToolbar.setToolbarFloatable(false);
        }

        return this.editorToolbar;
    }

    /**
     * Wraps the toolbar in a borderless scroll pane with no vertical bar, so a toolbar wider than
     * the panel scrolls horizontally instead of being cut off.
     */
    protected JMABScrollPane getEditorToolbarScroller() {
        if (this.editorToolbarScroller == null) {
            this.editorToolbarScroller = new JMABScrollPane(super.getRRMHandler(), getEditorToolbar().getJToolBar());
            this.editorToolbarScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            this.editorToolbarScroller.setBorder(null);

            // Keeps the height of row 0 in step with the viewport size: 41 while the horizontal
            // scrollbar shows, 25 without it, and 0 when the toolbar is hidden. Only
            // componentResized acts; the other callbacks are empty.
            this.editorToolbarScroller.getViewport().addComponentListener(new ComponentListener() {
                @Override
                public void componentShown(ComponentEvent e) {

                }

                @Override
                public void componentResized(ComponentEvent e) {
                    if (getEditorToolbar().getJToolBar().isVisible()) {
                        if (getEditorToolbarScroller().getHorizontalScrollBar().isVisible()) {
                            setToolbarHeight(SCROLLBAR_TOOLBAR_HEIGHT);
                        } else {
                            setToolbarHeight(NORMAL_TOOLBAR_HEIGHT);
                        }
                    } else {
                        setToolbarHeight(0);
                    }
                }

                @Override
                public void componentHidden(ComponentEvent e) {

                }

                @Override
                public void componentMoved(ComponentEvent e) {

                }
            });
        }

        return this.editorToolbarScroller;
    }

    /**
     * Reports the toolbar's own visibility, not the scroller's; setVisibleToolbar sets both to the
     * same value.
     */
    public boolean isVisibleToolbar() {
        return getEditorToolbar().getJToolBar().isVisible();
    }

    /**
     * Hides or shows the toolbar and its scroller together. The height of the toolbar row is
     * adjusted by the resize listener on the scroller's viewport.
     */
    public void setVisibleToolbar(boolean show) {
        getEditorToolbar().getJToolBar().setVisible(show);
        getEditorToolbarScroller().setVisible(show);
    }

    /**
     * Creates the HTML text pane on the first call and wires it up: caret tracking, undo
     * recording, listeners that refresh action state, and the character-counting key listener.
     * Most other methods reach the editor through here, so the first call to any of them builds
     * it.
     */
    public AscTextPaneHtml getEditor() {
        if (this.editor == null) {

            this.editor = new AscTextPaneHtml(super.getRRMHandler(), getTranslator()) {
                private static final long serialVersionUID = 1L;

                // Routes every paste on the pane through the registered PASTE action, so pasted
                // content takes the AscPasteAction path together with the max-character helper it
                // was given. The action receives a null event.
                @Override
                public void paste() {
                    AscEditorPanel.this.getActionList().getActionById(PASTE).actionPerformed(null);
                }

                // Re-entry guard. The panel's default objectLinkPressed calls back into this pane,
                // and on that second entry the flag is already set, so the pane's own handling
                // runs instead of looping forever. A subclass of the panel can override
                // objectLinkPressed and still call super.
                private boolean inObjectLinkPressed;

                @Override
                public void objectLinkPressed(String admileoObjectLink) {
                    if (inObjectLinkPressed) {
                        super.objectLinkPressed(admileoObjectLink);
                        return;
                    }
                    inObjectLinkPressed = true;
                    try {
                        AscEditorPanel.this.objectLinkPressed(admileoObjectLink);
                    } finally {
                        inObjectLinkPressed = false;
                    }
                }
            };
            this.editor.addCaretListener(getWoBinIchCaretListener());

            // Casts the pane's document to HTMLDocument and registers a CompoundUndoManager as its
            // undoable-edit listener, so edits on this document are recorded for undo. The same
            // document is then set back on the pane.
            HTMLDocument htmlDocument = (HTMLDocument) getDocument();
            CompoundUndoManager cuh = new CompoundUndoManager(htmlDocument, new UndoManager());
            htmlDocument.addUndoableEditListener(cuh);
            setDocument(htmlDocument);

            // Every insert, removal or attribute change refreshes the action state and the
            // remaining-character label.
            getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void changedUpdate(DocumentEvent e) {
                    updateActions();
                    updateMaxZeichenLabel();
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    updateActions();
                    updateMaxZeichenLabel();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    updateActions();
                    updateMaxZeichenLabel();
                }
            });

            // Caret moves, focus changes and all five mouse events also refresh the action state,
            // so enabled flags follow the current caret and selection.
            this.editor.addCaretListener(new CaretListener() {
                @Override
                public void caretUpdate(CaretEvent e) {
                    updateActions();
                }
            });

            this.editor.addFocusListener(new FocusListener() {
                @Override
                public void focusLost(FocusEvent e) {
                    updateActions();
                }

                @Override
                public void focusGained(FocusEvent e) {
                    updateActions();
                }
            });

            this.editor.addMouseListener(new MouseListener() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    updateActions();
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    updateActions();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    updateActions();
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    updateActions();
                }

                @Override
                public void mouseClicked(MouseEvent e) {
                    updateActions();
                }
            });

            // The key listener receives the panel, which gives it access to the max-character
            // methods. Focus is requested for the pane once, when it is created.
            this.editor.addKeyListener(new ZeichenZaehlKeyListener(this));
            this.editor.requestFocusInWindow();
        }

        return this.editor;
    }

    /**
     * Default link handling hands the link to the pane; see the re-entry guard in getEditor.
     */
    protected void objectLinkPressed(String admileoObjectLink) {
        getEditor().objectLinkPressed(admileoObjectLink);
    }

    protected JMABScrollPane getEditorScroller() {
        if (this.editorScroller == null) {
            this.editorScroller = new JMABScrollPane(super.getRRMHandler(), getEditor());
            this.editorScroller.setBorder(null);
        }

        return this.editorScroller;
    }

    /**
     * Read-only source view, made from an HTML syntax document with an indentation filter. Its
     * text is replaced from the editor on each tab change, so nothing typed here could flow back.
     */
    private SourceCodeEditor getSourceCodeEditor() {
        if (this.sourceCodeEditor == null) {
            this.sourceCodeEditor = new SourceCodeEditor();
            this.sourceCodeEditor.setBorder(null);
            this.sourceCodeEditor.setEditable(false);

            SyntaxDocument doc = new SyntaxDocument();
            doc.setSyntax(SyntaxFactory.getSyntax("html"));
            doc.setDocumentFilter(new IndentationFilter());
            this.sourceCodeEditor.setDocument(doc);
        }

        return this.sourceCodeEditor;
    }

    private JMABScrollPane getSourceCodeEditorScroller() {
        if (this.sourceCodeEditorScroller == null) {
            this.sourceCodeEditorScroller = new JMABScrollPane(super.getRRMHandler(), getSourceCodeEditor());
            this.sourceCodeEditorScroller.setBorder(null);
        }

        return this.sourceCodeEditorScroller;
    }

    /**
     * Tabs sit at the bottom and scroll instead of wrapping. The tabbed pane itself is not
     * focusable, so clicking a tab does not move keyboard focus onto it.
     */
    private JxTabbedPane getTabbedPane() {
        if (this.tabbedPane == null) {
            this.tabbedPane = new JxTabbedPane(getRRMHandler());
            this.tabbedPane.setBorder(null);
            this.tabbedPane.setFocusable(false);
            this.tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
            this.tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

            this.tabbedPane.addTab(translator.translate("Editor"), getEditorScroller());
            this.tabbedPane.addTab(translator.translate("Quellcode"), getSourceCodeEditorScroller());

            // Fires on every tab switch in either direction. The current editor HTML is copied
            // into the source view with the caret at the start, and updateActions then turns every
            // action off while the source tab is shown.
            this.tabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    getSourceCodeEditor().setText(getEditor().getText());
                    getSourceCodeEditor().setCaretPosition(0);

                    updateActions();
                }
            });
        }

        return this.tabbedPane;
    }

    /**
     * Each of the three drop-down menus is built once, with an icon composed by getAddImageYellow
     * from a navigation icon. Its button does not take focus, so clicking it leaves focus in the
     * editor.
     */
    private AscToolbarMenu getEditToolbarMenu() {
        if (this.editTableMenu == null) {
            this.editTableMenu = new AscToolbarMenu(getRRMHandler());
            this.editTableMenu.setIcon(
                    getMeisGraphic().getIconsForNavigation().getTextEditor().getAddImageYellow(
                            getMeisGraphic().getIconsForNavigation().getEdit(), false)
            );
            this.editTableMenu.getButton().setFocusable(false);
            this.editTableMenu.getButton().setFocusPainted(false);
        }

        return this.editTableMenu;
    }

    private AscToolbarMenu getFormatToolbarMenu() {
        if (this.formatTableMenu == null) {
            this.formatTableMenu = new AscToolbarMenu(getRRMHandler());
            this.formatTableMenu.setIcon(
                    getMeisGraphic().getIconsForNavigation().getTextEditor().getAddImageYellow(
                            getMeisGraphic().getIconsForNavigation().getFavoriten(), false)
            );
            this.formatTableMenu.getButton().setFocusable(false);
            this.formatTableMenu.getButton().setFocusPainted(false);
        }

        return this.formatTableMenu;
    }

    private AscToolbarMenu getInsertToolbarMenu() {
        if (this.insertTableMenu == null) {
            this.insertTableMenu = new AscToolbarMenu(getRRMHandler());
            this.insertTableMenu.setIcon(
                    getMeisGraphic().getIconsForNavigation().getTextEditor().getAddImageYellow(
                            getMeisGraphic().getIconsForNavigation().getPaste(), false)
            );
            this.insertTableMenu.getButton().setFocusable(false);
            this.insertTableMenu.getButton().setFocusPainted(false);
        }

        return this.insertTableMenu;
    }

    /**
     * Hands the item to TextComponentMenuEventQueue keyed by this panel's editor, which adds it to
     * that editor's context menu.
     */
    public void addAditionalItemToContextMenu(JMenuItem menuItem) {
        TextComponentMenuEventQueue.addAditionalItem(getEditor(), menuItem);
    }

    /**
     * Tears down and recreates the layout so the row count matches the current limit. Components
     * are detached from the old layout, the field is cleared so getTableLayout builds a fresh one,
     * and the toolbar, the tabs and, when a limit is set, the counter label are added again. The
     * max-character helper's own rebuildGui also leads here.
     */
    private void rebuildGui() {
        getTableLayout().removeLayoutComponent(getTabbedPane());
        getTableLayout().removeLayoutComponent(getEditorToolbarScroller());
        getTableLayout().removeLayoutComponent(getMaxZeichenLabel());
        setLayout(null);
        this.tableLayout = null;

        setLayout(getTableLayout());
        this.add(getEditorToolbarScroller(), "0,0");
        this.add(getTabbedPane(), "0,1");
        // The counter row exists only when a limit is set, since -1 means none. With a limit of
        // 1500 the next rebuild yields three rows; with -1 it yields two.
        if (getMaxZeichen() != -1) {
            getMaxZeichenLabel().setToolTipText(
                    TranslatorTexteEditor.translate(
                            "Hier wird die maximale Zeichenanzahl abgebildet und automatisch runtergezählt, sobald weitere Zeichen eingegeben werden.", true),
                    TranslatorTexteEditor.translate(MAX_ZEICHEN_PREFIX, true)
            );
            this.add(getMaxZeichenLabel(), "0,2");
        }

        // Refreshes the label text and the action state for the new layout.
        updateMaxZeichenLabel();
        updateActions();
    }

    /**
     * Recomputes action state in four passes, each later pass overriding the earlier ones. First
     * the editor is published as context value. Then each action decides from its context when the
     * panel is enabled, or all actions go off when it is not. Next each id in the disabled list is
     * forced off. Finally everything goes off while the source tab is selected. Reordering the
     * passes would let an earlier one re-enable what a later one must keep off.
     */
    protected void updateActions() {
        try {
            // A failure while publishing the context is ignored, so the enable passes still run.
            getActionList().putContextValueForAll("editor", getEditor());
        } catch (Exception e) {
        }

        if (isEnabled()) {
            getActionList().updateEnabledForAll();
        } else {
            getActionList().setEnabledForAll(false);
        }

        for (String actionId : getDisabledActionIdList()) {
            Action a = getActionList().getActionById(actionId);
            if (a != null) {
                a.setEnabled(false);
            }
        }

        if (getTabbedPane().getSelectedIndex() == TAB_SOURCE_CODE) {
            getActionList().setEnabledForAll(false);
        }
    }

    /**
     * Changes only row 0; revalidate and repaint make the new height visible.
     */
    private void setToolbarHeight(double toolbarHeight) {
        getTableLayout().setRow(0, toolbarHeight);
        revalidate();
        repaint();
    }

    /**
     * Tooltips are copied to the editor and the toolbar as well, so hovering over either shows the
     * same text as the panel.
     */
    @Override
    public void setToolTipText(String text) {
        getEditor().setToolTipText(text);
        getEditorToolbar().setToolTipText(text);
        super.setToolTipText(text);
    }

    @Override
    public void setToolTipText(String title, String text) {
        getEditor().setToolTipText(title, text);
        getEditorToolbar().setToolTipText(title, text);
        super.setToolTipText(title, text);
    }

    /**
     * Returns the pane's full HTML without cutting anything; getTextAlsHtmlCode cuts it after the
     * closing html tag.
     */
    public String getText() {
        return getEditor().getText();
    }

    /**
     * Produces a one-line form of the HTML. Whole head and title elements are dropped, then tabs,
     * newlines, form feeds and carriage returns are deleted, then each pair of spaces is deleted.
     * Pairs are removed, not collapsed: "a  b" becomes "ab", while "a   b" with three spaces
     * becomes "a b", because only the first two spaces form a match.
     */
    public String getTextEinzeilig() {
        String text = getEditor().getText();

        text = StringUtils.replaceAllCompleteTag("head", text);
        text = StringUtils.replaceAllCompleteTag("title", text);
        text = text.replaceAll("[\t\n\f\r]", "");
        text = text.replaceAll("  ", "");

        return text;
    }

    /**
     * Null becomes empty text. Anything past the first closing html tag is cut, the text is stored
     * as the baseline for isTextReallyChanged, and the pane is loaded. The caret is placed
     * afterwards on the event thread.
     */
    public void setText(String text) {
        if (text == null || text.equals("")) {
            text = "";
        }

        // endIndex is one past the end of the seven-character tag. For "<html>x</html>\nzz" the
        // tag starts at 7, and endIndex 15 is below length 17, so exactly one trailing character,
        // the newline, is kept. For "<html>x</html>\n" the length equals 15, so substring(0, 14)
        // ends at the tag. For text ending right at the tag, endIndex is one past the length and
        // the whole text is kept.
        if (text.contains("</html>")) {
            int endIndex = text.indexOf("</html>") + 8;

            if (endIndex < text.length()) {
                text = text.substring(0, endIndex);
            } else {
                text = text.substring(0, endIndex - 1);
            }
        }

        setCachedEditorText(text);
        getEditor().setText(text);

        // Position 1 is tried first and position 0 if that throws; a failure at 0 is ignored as
        // well.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    getEditor().setCaretPosition(1);
                } catch (Exception e) {
                    try {
                        getEditor().setCaretPosition(0);
                    } catch (Exception exception) {
                        // Wenn das mit pos 0 nicht klappt probiere einfach sonst nix.
                    }
                }
            }
        });

    }

    /**
     * Replaces the current selection with the text, starting at the selection start. With no
     * selection, start equals end and this is a plain insert. The text goes in through
     * Document.insertString, so it is stored as character content and not parsed as HTML, after
     * the same cut past the closing html tag as in setText. A bad offset is logged and the insert
     * is dropped.
     */
    public void insertText(String text) {
        if (text.contains("</html>")) {
            int endIndex = text.indexOf("</html>") + 8;

            if (endIndex < text.length()) {
                text = text.substring(0, endIndex);
            } else {
                text = text.substring(0, endIndex - 1);
            }
        }

        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();

        try {
            // Removing first keeps the selection start valid as the insert offset; an empty
            // selection removes zero characters.
            getDocument().remove(selStart, selEnd - selStart);
            getDocument().insertString(selStart, text, null);
        } catch (BadLocationException e) {
            log.error(
                    "EXCEPTION: AscEditorPanel ---> insertText(String)\n" +
                    "\tBadLocationException. DIESE EXCEPTION SOLLTE KEIN PROBLEM DARSTELLEN!!!"
            );
        }
    }

    public boolean isTextPaneEmpty() {
        return getEditor().isTextPaneEmpty();
    }

    public String getTextOrNull() {
        return getEditor().getTextOrNull();
    }

    /**
     * Applies the same cut after the closing html tag as setText, this time to the current editor
     * text.
     */
    public String getTextAlsHtmlCode() {
        String text = getText();

        if (text.contains("</html>")) {
            int endIndex = text.indexOf("</html>") + 8;

            if (endIndex < text.length()) {
                text = text.substring(0, endIndex);
            } else {
                text = text.substring(0, endIndex - 1);
            }
        }

        return text;
    }

    /**
     * Compares the baseline from setText with the current text after both have passed through
     * StringUtils.makeHTMLTextComparable. Differences that this function normalises away do not
     * count as a change.
     */
    public boolean isTextReallyChanged() {
        if (
                !ObjectUtils.equals(
                        StringUtils.makeHTMLTextComparable(getCachedEditorText()),
                        StringUtils.makeHTMLTextComparable(getText())
                )
        ) {
            return true;
        }

        return false;
    }

    public String getCachedEditorText() {
        return this.cachedEditorText;
    }

    /**
     * Lets subclasses move the baseline without reloading the pane.
     */
    protected void setCachedEditorText(String cachedEditorText) {
        this.cachedEditorText = cachedEditorText;
    }

    /**
     * Created once with this panel's editor and translator. Its rebuildGui is redirected to the
     * panel's rebuildGui, so a layout change the helper asks for rebuilds this panel. Every
     * MaxZeichenInterface method of the panel delegates here.
     */
    private MaxZeichenInterface getMaxZeichenInterface() {
        if (this.maxZeichenInterface == null) {
            this.maxZeichenInterface = new MaxZeichenImplementation(super.getRRMHandler(), getEditor(), getTranslator()) {
                @Override
                public void rebuildGui() {
                    AscEditorPanel.this.rebuildGui();
                }
            };
        }

        return this.maxZeichenInterface;
    }

    /**
     * Decides whether the given text may go into the given pane under the current limit; the
     * helper gives the answer.
     */
    @Override
    public boolean getDarfTextEingefuegtWerden(String einzufuegenderText, JTextPane textPane) {
        return getMaxZeichenInterface().getDarfTextEingefuegtWerden(einzufuegenderText, textPane);
    }

    @Override
    public int getMaxZeichen() {
        return getMaxZeichenInterface().getMaxZeichen();
    }

    @Override
    public void setMaxZeichen(int maxZeichen) {
        getMaxZeichenInterface().setMaxZeichen(maxZeichen);
    }

    @Override
    public JMABLabel getMaxZeichenLabel() {
        return getMaxZeichenInterface().getMaxZeichenLabel();
    }

    @Override
    public int getAnzahlSichtbarerZeichen() {
        return getMaxZeichenInterface().getAnzahlSichtbarerZeichen();
    }

    @Override
    public void updateMaxZeichenLabel() {
        getMaxZeichenInterface().updateMaxZeichenLabel();
    }

    /**
     * Document access always goes through the editor, creating it if needed. setDocument is
     * private and is used only while wiring up the pane in getEditor.
     */
    public Document getDocument() {
        return getEditor().getDocument();
    }

    private void setDocument(Document document) {
        getEditor().setDocument(document);
    }

    public void addDocumentListener(DocumentListener listener) {
        getDocument().addDocumentListener(listener);
    }

    public void removeDocumentListener(DocumentListener listener) {
        getDocument().removeDocumentListener(listener);
    }

    /**
     * Pushes the current text to every registered EditorListener in the order they were added. The
     * panel's own document, caret and key wiring does not call this, so the call has to come from
     * elsewhere.
     */
    public void updateText() {
        for (EditorListener editorListener : getEditorListener()) {
            editorListener.textChanged(getText());
        }
    }

    public void addEditorListener(EditorListener listener) {
        getEditorListener().add(listener);
    }

    public void removeEditorListener(EditorListener listener) {
        getEditorListener().remove(listener);
    }

    /**
     * Created on demand and returned as the live list. Adding the same listener twice gets it
     * notified twice, and a remove drops one occurrence.
     */
    public List<EditorListener> getEditorListener() {
        if (this.editorListenerList == null) {
            this.editorListenerList = new ArrayList<>();
        }

        return this.editorListenerList;
    }

    /**
     * The mandatory-field state is held by the editor; the panel only forwards the calls.
     */
    @Override
    public void setIsPflichtFeld(boolean isPflichtFeld) {
        getEditor().setIsPflichtFeld(isPflichtFeld);
    }

    @Override
    public boolean getIsPflichtFeld() {
        return getEditor().getIsPflichtFeld();
    }

    @Override
    public boolean hasValue() {
        return getEditor().hasValue();
    }

    /**
     * Queued on the event thread. It creates each default action, gives it its id and adds it to
     * the action list, then binds accelerator keys into the editor. The constructor queues it
     * before the configure tasks, which look these actions up by id.
     */
    private void initActions() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DefaultAction action = null;

                // Tab SELECT_EDITOR_TAB
                action = new DefaultAction("SELECT_EDITOR_TAB") {
                    private static final long serialVersionUID = -1L;

                    @Override
                    protected void execute(ActionEvent evt) throws Exception {
                        getTabbedPane().setSelectedIndex(TAB_EDITOR);
                    }
                };

                // Tab SELECT_SOURCE_CODE_TAB
                action = new DefaultAction("SELECT_SOURCE_CODE_TAB") {
                    private static final long serialVersionUID = -1L;

                    @Override
                    protected void execute(ActionEvent evt) throws Exception {
                        getTabbedPane().setSelectedIndex(TAB_SOURCE_CODE);
                    }
                };

                // Edit CUT
                action = new CutAction();
                // Clipboard, select-all and find/replace actions come from the library and take no
                // editor argument.
                action.setId(CUT);
                getActionList().add(action);

                // Edit COPY
                action = new CopyAction();
                action.setId(COPY);
                getActionList().add(action);

                // Edit PASTE
                action = new AscPasteAction(getEditor(), getTranslator(), getMaxZeichenInterface(), getMeisGraphic());
                // PASTE is the action that the pane's paste() override invokes.
                action.setId(PASTE);
                getActionList().add(action);

                // Edit PASTE_PLAIN_TEXT_ONLY
                action = new AscPasteAction(getEditor(), getTranslator(), getMaxZeichenInterface(), getMeisGraphic());
                ((AscPasteAction) action).setPlainTextInsert(true);
                // A second paste action on the same editor, switched to plain-text insertion, so
                // it has its own id, button and enabled state.
                action.setId(PASTE_PLAIN_TEXT_ONLY);
                getActionList().add(action);

                // SelectAll
                action = new SelectAllAction();
                action.setId(SELECT_ALL);
                getActionList().add(action);

                // Edit Find/Replace
                action = new FindReplaceAction(false);
                action.setId(FIND_REPLACE);
                getActionList().add(action);

                // Format XXSMALL
                action = new AscHTMLFontSizeAction(HTMLFontSizeAction.XXSMALL);
                // Font size actions use the Asc subclass, each passed the library's matching size
                // constant.
                action.setId(XXSMALL);
                getActionList().add(action);

                // Format XSMALL
                action = new AscHTMLFontSizeAction(HTMLFontSizeAction.XSMALL);
                action.setId(XSMALL);
                getActionList().add(action);

                // Format SMALL
                action = new AscHTMLFontSizeAction(HTMLFontSizeAction.SMALL);
                action.setId(SMALL);
                getActionList().add(action);

                // Format MEDIUM
                action = new AscHTMLFontSizeAction(HTMLFontSizeAction.MEDIUM);
                action.setId(MEDIUM);
                getActionList().add(action);

                // Format LARGE
                action = new AscHTMLFontSizeAction(HTMLFontSizeAction.LARGE);
                action.setId(LARGE);
                getActionList().add(action);

                // Format XLARGE
                action = new AscHTMLFontSizeAction(HTMLFontSizeAction.XLARGE);
                action.setId(XLARGE);
                getActionList().add(action);

                // Format XXLARGE
                action = new AscHTMLFontSizeAction(HTMLFontSizeAction.XXLARGE);
                action.setId(XXLARGE);
                getActionList().add(action);

                // Format BOLD
                action = new HTMLInlineAction(HTMLInlineAction.BOLD);
                // Inline style actions. The same objects back the toolbar toggles and the
                // checkboxes of the style submenu.
                action.setId(BOLD);
                getActionList().add(action);

                // Format ITALIC
                action = new HTMLInlineAction(HTMLInlineAction.ITALIC);
                action.setId(ITALIC);
                getActionList().add(action);

                // Format UNDERLINE
                action = new HTMLInlineAction(HTMLInlineAction.UNDERLINE);
                action.setId(UNDERLINE);
                getActionList().add(action);

                // Format COLOR
                action = new HTMLFontColorAction();
                action.setId(COLOR);
                getActionList().add(action);

                // Format FONT
                action = new MyHTMLFontAction();
                // FONT uses the private subclass MyHTMLFontAction.
                action.setId(FONT);
                getActionList().add(action);

                // Format LEFT
                action = new HTMLAlignAction(HTMLAlignAction.LEFT);
                // Alignment actions. The same objects back the alignment toggles and the radio
                // items of the alignment submenu.
                action.setId(LEFT);
                getActionList().add(action);

                // Format CENTER
                action = new HTMLAlignAction(HTMLAlignAction.CENTER);
                action.setId(CENTER);
                getActionList().add(action);

                // Format RIGHT
                action = new HTMLAlignAction(HTMLAlignAction.RIGHT);
                action.setId(RIGHT);
                getActionList().add(action);

                // Format JUSTIFY
                action = new HTMLAlignAction(HTMLAlignAction.JUSTIFY);
                action.setId(JUSTIFY);
                getActionList().add(action);

                // Format UNORDERED_LIST
                action = new HTMLBlockAction(HTMLBlockAction.UNORDERED_LIST);
                // List actions, shown as checkboxes in the list submenu.
                action.setId(UNORDERED_LIST);
                getActionList().add(action);

                // Format ORDERED_LIST
                action = new HTMLBlockAction(HTMLBlockAction.ORDERED_LIST);
                action.setId(ORDERED_LIST);
                getActionList().add(action);

                // Format HYPERLINK
                action = new HTMLLinkAction();
                action.setId(HYPERLINK);
                getActionList().add(action);

                // Insert INSERT_EDIT_HYPERLINK
                action = new AscHyperlinkEinfuegen(getRRMHandler(), (Window) null, getTranslator(), getMeisGraphic(), AscEditorPanel.this) {
                    private static final long serialVersionUID = 1L;

                    // After the dialog step, OK applies the link. Cancel hides and disposes the
                    // dialog and drops the reference to it.
                    @Override
                    protected void execute(ActionEvent evt) throws Exception {
                        super.execute(evt);

                        if (getOkButtonPressed()) {
                            doIt();
                        } else {
                            getAscHyperlinkEinfuegenDialog().setVisible(false);
                            getAscHyperlinkEinfuegenDialog().dispose();
                            this.ascHyperlinkEinfuegenDialog = null;
                        }
                    }
                };
                action.setId(INSERT_EDIT_HYPERLINK);
                getActionList().add(action);

                // Insert DELETE_HYPERLINK
                action = new AscHyperlinkLoeschen(getMeisGraphic(), AscEditorPanel.this);
                // The delete action receives the panel it works on.
                action.setId(DELETE_HYPERLINK);
                getActionList().add(action);

                // Insert IMAGE
                action = new HTMLImageAction();
                action.setId(IMAGE);
                getActionList().add(action);

                // Insert LINE_BREAK
                action = new HTMLLineBreakAction();
                action.setId(LINE_BREAK);
                getActionList().add(action);

                // Insert HORIZONTAL_RULE
                action = new HTMLHorizontalRuleAction();
                action.setId(HORIZONTAL_RULE);
                getActionList().add(action);

                // Insert SPECIAL_CHAR
                action = new SpecialCharAction();
                action.setId(SPECIAL_CHAR);
                getActionList().add(action);

                // Binds each DefaultAction's accelerator in the editor. The input map maps the
                // keystroke to the action's name, and the action map maps that name to the action,
                // so the shortcut fires while the editor has focus. Actions without a KeyStroke
                // accelerator are skipped. Two actions with the same name share one action-map
                // slot, and the later one wins.
                for (Object actionObject : getActionList()) {
                    if (actionObject instanceof DefaultAction) {
                        DefaultAction a = (DefaultAction) actionObject;

                        if (a.getValue("AcceleratorKey") instanceof KeyStroke) {
                            KeyStroke ks = (KeyStroke) a.getValue("AcceleratorKey");

                            getEditor().getInputMap().put(ks, a.getValue("Name"));
                            getEditor().getActionMap().put(a.getValue("Name"), a);
                        }
                    }
                }

                // UNDO
                Action a = CompoundUndoManager.UNDO;
                // Undo and redo are bound the same way, but without the instanceof check; their
                // AcceleratorKey is cast directly.
                getEditor().getInputMap().put((KeyStroke) a.getValue("AcceleratorKey"), a.getValue("Name"));
                getEditor().getActionMap().put(a.getValue("Name"), a);

                // REDO
                a = CompoundUndoManager.REDO;
                getEditor().getInputMap().put((KeyStroke) a.getValue("AcceleratorKey"), a.getValue("Name"));
                getEditor().getActionMap().put(a.getValue("Name"), a);
            }
        });
    }

    /**
     * Queued after initActions, so getActionById finds the real actions. Fills the toolbar from
     * left to right: the three drop-down menu buttons, then the clipboard buttons, the style
     * toggles, the alignment toggles and the line-break button, with separators between the
     * groups.
     */
    private void configureToolbarForDefault() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DefaultAction action = null;
                JButton button = null;
                JToggleButton toggleButton = null;

                getEditorToolbar().insertToolbarComponent(getEditToolbarMenu().getButton());
                getEditorToolbar().insertToolbarComponent(getFormatToolbarMenu().getButton());
                getEditorToolbar().insertToolbarComponent(getInsertToolbarMenu().getButton());
                getEditorToolbar().insertToolbarJSeparator();
                button = getEditorToolbar().insertToolbarJButton(getActionList().getActionById(CUT));
                configToolbarButton(button, false);
                button = getEditorToolbar().insertToolbarJButton(getActionList().getActionById(COPY));
                configToolbarButton(button, false);
                button = getEditorToolbar().insertToolbarJButton(getActionList().getActionById(PASTE));
                configToolbarButton(button, false);
                button = getEditorToolbar().insertToolbarJButton(getActionList().getActionById(PASTE_PLAIN_TEXT_ONLY));
                configToolbarButton(button, false);
                getEditorToolbar().insertToolbarJSeparator();
                // Toggle buttons are flagged selectable, so configToolbarButton ties their state
                // to the action's SELECTED value, which the matching menu items share.
                toggleButton = getEditorToolbar().insertToolbarJToggleButton(getActionList().getActionById(BOLD));
                configToolbarButton(toggleButton, true);
                toggleButton = getEditorToolbar().insertToolbarJToggleButton(getActionList().getActionById(ITALIC));
                configToolbarButton(toggleButton, true);
                toggleButton = getEditorToolbar().insertToolbarJToggleButton(getActionList().getActionById(UNDERLINE));
                configToolbarButton(toggleButton, true);
                getEditorToolbar().insertToolbarJSeparator();
                toggleButton = getEditorToolbar().insertToolbarJToggleButton(getActionList().getActionById(LEFT));
                configToolbarButton(toggleButton, true);
                toggleButton = getEditorToolbar().insertToolbarJToggleButton(getActionList().getActionById(CENTER));
                configToolbarButton(toggleButton, true);
                toggleButton = getEditorToolbar().insertToolbarJToggleButton(getActionList().getActionById(RIGHT));
                configToolbarButton(toggleButton, true);
                toggleButton = getEditorToolbar().insertToolbarJToggleButton(getActionList().getActionById(JUSTIFY));
                configToolbarButton(toggleButton, true);
                getEditorToolbar().insertToolbarJSeparator();
                button = getEditorToolbar().insertToolbarJButton(getActionList().getActionById(LINE_BREAK));
                configToolbarButton(button, false);
            }
        });
    }

    /**
     * Inserting at getMenuComponentCount appends, so the entries appear in call order: undo and
     * redo, then the clipboard actions, select all and find/replace, with separators between the
     * groups.
     */
    private void configureEditToolbarMenuForDefault() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getEditToolbarMenu().insert(CompoundUndoManager.UNDO, getEditToolbarMenu().getMenuComponentCount());
                getEditToolbarMenu().insert(CompoundUndoManager.REDO, getEditToolbarMenu().getMenuComponentCount());
                getEditToolbarMenu().insertSeparator(getEditToolbarMenu().getMenuComponentCount());
                getEditToolbarMenu().insert(getActionList().getActionById(CUT), getEditToolbarMenu().getMenuComponentCount());
                getEditToolbarMenu().insert(getActionList().getActionById(COPY), getEditToolbarMenu().getMenuComponentCount());
                getEditToolbarMenu().insert(getActionList().getActionById(PASTE), getEditToolbarMenu().getMenuComponentCount());
                getEditToolbarMenu().insert(getActionList().getActionById(PASTE_PLAIN_TEXT_ONLY), getEditToolbarMenu().getMenuComponentCount());
                getEditToolbarMenu().insertSeparator(getEditToolbarMenu().getMenuComponentCount());
                getEditToolbarMenu().insert(getActionList().getActionById(SELECT_ALL), getEditToolbarMenu().getMenuComponentCount());
                getEditToolbarMenu().insertSeparator(getEditToolbarMenu().getMenuComponentCount());
                getEditToolbarMenu().insert(getActionList().getActionById(FIND_REPLACE), getEditToolbarMenu().getMenuComponentCount());
            }
        });
    }

    /**
     * Builds the format menu by appending, in this order, the size submenu, the style submenu, the
     * colour and font entries, the alignment submenu and the list submenu.
     */
    private void configureFormatToolbarMenuForDefault() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JMenu menu = GROESSE.getMenu();
                // Each submenu is cleared first, so running this again rebuilds its content
                // instead of duplicating it. The JMenu instance itself comes from the element and
                // stays the same.
                menu.removeAll();
                // The size radio items share one ButtonGroup, so at most one size is checked at a
                // time. The alignment items below get their own group.
                ButtonGroup buttonGroup = new ButtonGroup();

                JRadioButtonMenuItem radioButtonMenuItem = getRadioButtonMenuItem(getActionList().getActionById(XXSMALL));

                buttonGroup.add(radioButtonMenuItem);
                menu.add(radioButtonMenuItem);

                radioButtonMenuItem = getRadioButtonMenuItem(getActionList().getActionById(XSMALL));

                buttonGroup.add(radioButtonMenuItem);
                menu.add(radioButtonMenuItem);

                radioButtonMenuItem = getRadioButtonMenuItem(getActionList().getActionById(SMALL));

                buttonGroup.add(radioButtonMenuItem);
                menu.add(radioButtonMenuItem);

                radioButtonMenuItem = getRadioButtonMenuItem(getActionList().getActionById(MEDIUM));

                buttonGroup.add(radioButtonMenuItem);
                menu.add(radioButtonMenuItem);

                radioButtonMenuItem = getRadioButtonMenuItem(getActionList().getActionById(LARGE));

                buttonGroup.add(radioButtonMenuItem);
                menu.add(radioButtonMenuItem);

                radioButtonMenuItem = getRadioButtonMenuItem(getActionList().getActionById(XLARGE));

                buttonGroup.add(radioButtonMenuItem);
                menu.add(radioButtonMenuItem);

                radioButtonMenuItem = getRadioButtonMenuItem(getActionList().getActionById(XXLARGE));

                buttonGroup.add(radioButtonMenuItem);
                menu.add(radioButtonMenuItem);
                getFormatToolbarMenu().add(menu);

                menu = STYLE.getMenu();
                menu.removeAll();
                // Style and list entries are checkboxes without a group, so several can be checked
                // at once.
                menu.add(getCheckBoxMenuItem(getActionList().getActionById(BOLD)));
                menu.add(getCheckBoxMenuItem(getActionList().getActionById(ITALIC)));
                menu.add(getCheckBoxMenuItem(getActionList().getActionById(UNDERLINE)));
                getFormatToolbarMenu().add(menu);
                getFormatToolbarMenu().insert(getActionList().getActionById(COLOR), getFormatToolbarMenu().getMenuComponentCount());
                getFormatToolbarMenu().insert(getActionList().getActionById(FONT), getFormatToolbarMenu().getMenuComponentCount());

                menu = AUSRICHTUNG.getMenu();
                menu.removeAll();
                buttonGroup = new ButtonGroup();
                radioButtonMenuItem = getRadioButtonMenuItem(getActionList().getActionById(LEFT));

                buttonGroup.add(radioButtonMenuItem);
                menu.add(radioButtonMenuItem);

                radioButtonMenuItem = getRadioButtonMenuItem(getActionList().getActionById(CENTER));

                buttonGroup.add(radioButtonMenuItem);
                menu.add(radioButtonMenuItem);

                radioButtonMenuItem = getRadioButtonMenuItem(getActionList().getActionById(RIGHT));

                buttonGroup.add(radioButtonMenuItem);
                menu.add(radioButtonMenuItem);

                radioButtonMenuItem = getRadioButtonMenuItem(getActionList().getActionById(JUSTIFY));

                buttonGroup.add(radioButtonMenuItem);
                menu.add(radioButtonMenuItem);
                getFormatToolbarMenu().add(menu);

                menu = LISTE.getMenu();
                menu.removeAll();
                menu.add(getCheckBoxMenuItem(getActionList().getActionById(UNORDERED_LIST)));
                menu.add(getCheckBoxMenuItem(getActionList().getActionById(ORDERED_LIST)));
                getFormatToolbarMenu().add(menu);
            }
        });
    }

    /**
     * Appends the insert menu entries in order: edit/insert hyperlink, delete hyperlink, line
     * break, horizontal rule and special character.
     */
    private void configureInsertToolbarMenuForDefault() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getInsertToolbarMenu().insert(getActionList().getActionById(INSERT_EDIT_HYPERLINK), getInsertToolbarMenu().getMenuComponentCount());
                getInsertToolbarMenu().insert(getActionList().getActionById(DELETE_HYPERLINK), getInsertToolbarMenu().getMenuComponentCount());
                getInsertToolbarMenu().insert(getActionList().getActionById(LINE_BREAK), getInsertToolbarMenu().getMenuComponentCount());
                getInsertToolbarMenu().insert(getActionList().getActionById(HORIZONTAL_RULE), getInsertToolbarMenu().getMenuComponentCount());
                getInsertToolbarMenu().insert(getActionList().getActionById(SPECIAL_CHAR), getInsertToolbarMenu().getMenuComponentCount());
            }
        });
    }

    /**
     * Toolbar buttons show only their icon, use the action name as tooltip and never take focus.
     * For toggle buttons flagged selectable, the action is marked as a toggle and two-way
     * selection syncing is installed.
     */
    protected void configToolbarButton(AbstractButton button, boolean isSelectableButton) {
        button.setText(null);
        button.setFocusable(false);
        button.setFocusPainted(false);
        Action a = button.getAction();

        if (a != null) {
            // The name is read through toString, so an action placed here must carry a NAME value.
            button.setToolTipText(a.getValue(Action.NAME).toString());
        }

        if (isSelectableButton && button instanceof JToggleButton) {
            JToggleButton toggleButton = (JToggleButton) button;
            a.putValue("BUTTON_TYPE", "toggle");
            addToSelectionSynchronisation(a, toggleButton);
        }
    }

    /**
     * Creates a submenu that neither takes focus nor paints a focus ring.
     */
    private static JMenu getMenu(String text) {
        JMenu menu = new JMenu(text);
        menu.setFocusable(false);
        menu.setFocusPainted(false);
        return menu;
    }

    /**
     * Radio and checkbox menu items are built from the action, made non-focusable and synced with
     * the action's selection.
     */
    private JRadioButtonMenuItem getRadioButtonMenuItem(Action action) {
        JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(action);
        menuItem.setFocusable(false);
        menuItem.setFocusPainted(false);
        addToSelectionSynchronisation(action, menuItem);

        return menuItem;
    }

    private JCheckBoxMenuItem getCheckBoxMenuItem(Action action) {
        JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(action);
        menuItem.setFocusable(false);
        menuItem.setFocusPainted(false);
        addToSelectionSynchronisation(action, menuItem);

        return menuItem;
    }

    /**
     * Two-way link between a selectable button and an action. The button's item events set the
     * action's selection when the action is a BasicAction, and a SELECTED property change on the
     * action sets the button. The equality check skips setSelected when the button already
     * matches, which ends the round trip. One action can be linked to several buttons, such as
     * BOLD to its toolbar toggle and its style checkbox, which then follow each other.
     */
    protected void addToSelectionSynchronisation(final Action action, final AbstractButton selectableButton) {
        selectableButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Null events and actions that are not BasicAction are ignored.
                if (e != null && action instanceof BasicAction) {
                    BasicAction basicAction = (BasicAction) action;

                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        basicAction.setSelected(true);
                    } else {
                        basicAction.setSelected(false);
                    }
                }
            }
        });

        action.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                if (e != null && e.getPropertyName() != null && e.getPropertyName().equals("SELECTED")) {
                    Object selectedObj = action.getValue("SELECTED");

                    if (selectedObj instanceof Boolean) {
                        Boolean selected = (Boolean) selectedObj;

                        if (!selected.equals(selectableButton.isSelected())) {
                            selectableButton.setSelected(selected);
                        }
                    }
                }
            }
        });
    }

    /**
     * Switches the toolbar, the scrollers and the editor. Enabling also makes the editor editable,
     * while disabling leaves the editable flag as it is. Action flags are set later on the event
     * thread: first all to the given value, and when enabling, each action then recomputes from
     * its context. The panel's own flag is set last.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        getEditorToolbarScroller().setEnabled(enabled);
        getEditorToolbar().getJToolBar().setEnabled(enabled);
        getEditorScroller().setEnabled(enabled);
        getEditor().setEnabled(enabled);

        if (enabled) {
            getEditor().setEditable(enabled);
        }

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getActionList().setEnabledForAll(enabled);

                if (enabled) {
                    getActionList().updateEnabledForAll();
                }
            }
        });

        super.setEnabled(enabled);
    }

    public int getSelectionStart() {
        return getEditor().getSelectionStart();
    }

    public int getSelectionEnd() {
        return getEditor().getSelectionEnd();
    }

    /**
     * Returns the editor's current background override colour; the method below changes it.
     */
    public Color setBackgroundOverride() {
        return getEditor().getBackgroundOverride();
    }

    public void setBackgroundOverride(Color backgroundOverride) {
        getEditor().setBackgroundOverride(backgroundOverride);
    }

    /**
     * Stand-alone demo using the system look and feel, a null handler and translator, and icons
     * from res/icons.jar under the working directory when that file exists. It sets limits of
     * 2000, -1 and 1500 in turn, then disables and re-enables the panel. It ends with a
     * 1500-character limit and an enabled panel in a 400 by 350 frame.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            log.error("Exception", e);
        }

        NullRRMHandler rrmHandler = new NullRRMHandler();
        NullTranslator translator = new NullTranslator();

        MeisGraphic meisGraphic = null;

        String FILE_SEP = System.getProperties().getProperty("file.separator");
        String APP_PATH = System.getProperties().getProperty("user.dir");
        String RES_PATH = APP_PATH + FILE_SEP + "res";
        File file = new File(RES_PATH + FILE_SEP + "icons.jar");

        // Without the jar the graphic is created from null.
        if (file.exists()) {
            meisGraphic = MeisGraphic.createGraphic(file);
        } else {
            meisGraphic = MeisGraphic.createGraphic(null);
        }

        AscEditorPanel ascEditorPanel = new AscEditorPanel(rrmHandler, translator, meisGraphic);
        ascEditorPanel.setMaxZeichen(2000);
        ascEditorPanel.setMaxZeichen(-1);
        ascEditorPanel.setMaxZeichen(1500);
        ascEditorPanel.setIsPflichtFeld(true);
        ascEditorPanel.setVisibleToolbar(true);
        ascEditorPanel.setEnabled(false);
        ascEditorPanel.setEnabled(true);

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
        frame.getContentPane().add(ascEditorPanel, "0,0");
        frame.setSize(new Dimension(400, 350));
        frame.setVisible(true);
    }

    /**
     * Font action subclass whose wysiwygEditPerformed passes straight to the library
     * implementation.
     */
    private class MyHTMLFontAction extends HTMLFontAction {
        private static final long serialVersionUID = 6096484762033357817L;

        @Override
        protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
            super.wysiwygEditPerformed(e, editor);
        }
    }
}

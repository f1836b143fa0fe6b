/*
 * Provides an HTML text component that edits through the WYSIWYG editor kit with the
 * description-panel style sheet and trims the markup it stores and returns. getText and setText
 * pass HTML through the same cleanup chain. isTextPaneEmpty and getTextOrNull judge emptiness from
 * the visible document text, and hasValue builds on them for the mandatory-field contract. The
 * background colour follows a fixed priority of override, disabled, mandatory and default, and an
 * optional caption replaces the border. Hyperlinks are handled only after addHyperlinkListener
 * registers a lazily built AscHyperlinkController, which reports object links back to
 * objectLinkPressed.
 */
package de.belnevex.base.ui.ascTextPanHtml;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.TextComponentMenuEventQueue;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.EMPSStyleSheets;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABTextPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.StringReader;
import java.lang.reflect.Field;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.FlowView;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ParagraphView;
import javax.swing.text.html.StyleSheet;

import net.atlanticbb.tantlinger.ui.text.HTMLUtils;
import net.atlanticbb.tantlinger.ui.text.WysiwygHTMLEditorKit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscTextPaneHtml extends JMABTextPane implements IPflichtFeld, AscHyperlinkController.AscObjectLinkInterface {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(AscTextPaneHtml.class);
	
	private Color backgroundOverride;
	/**
	 * Never shown; only its background is borrowed as the disabled colour in getBackground.
	 */
	private final Component label = new JLabel("dummy");
	private final Translator translator;
	private boolean isPflichtFeld;
	private AscHyperlinkController ascHyperlinkController;
	private final Border defaultBorder;
	private String captionTranslated;
	/**
	 * Set while the pane is disabled: whether it was editable before, so enabling restores it.
	 */
	private Boolean editableBeforeDisabled;
	

	/**
	 * Erzeugt eine AscTextPaneHtml ohne Caption.
	 * Eine Caption für den Border kann nach dem Erzeugen mit setCaptionTranslated gesetzt werden.
	 * @param rrmHandler
	 * @param translator
	 */
	public AscTextPaneHtml(final RRMHandler rrmHandler, final Translator translator) {
		super(rrmHandler);
		this.translator = translator;
		// Captured before init, so defaultBorder holds the look-and-feel border that
		// setCaptionTranslated restores when the caption is cleared.
		defaultBorder = getBorder();
		// init is overridable and runs from this constructor, so an override runs before any field
		// of its own subclass has been assigned.
		init();
	}

	protected void init() {
		setContentType("text/html");		
		setIsPflichtFeld(false);
		setTransferHandler(new TextTransferHandler());		
		TextComponentMenuEventQueue.getInstance().setTranslator(getTranslator());
		
		WysiwygHTMLEditorKit wysiwygHTMLEditorKit = new WysiwygHTMLEditorKit();
		
		StyleSheet styleSheet = new EMPSStyleSheets().addRuleCSS4DescriptionPanelToStyleSheet(wysiwygHTMLEditorKit.getStyleSheet());
		wysiwygHTMLEditorKit.setStyleSheet(styleSheet);
		
		setEditorKit(wysiwygHTMLEditorKit);	
		setBackground(Color.WHITE);
		
		try {
			// Seeds the new document with an empty paragraph; errors are dropped here, and
			// insertHTML already logs its own failures. The paragraph follows the head, so the caret
			// goes behind it, where typed text lands in the body.
			insertHTML(this, "<p></p>", 0);
			setCaretPosition(getDocument().getLength());
		} catch (Exception e) {
		}
	}
	
	@Override
	public Dimension getPreferredScrollableViewportSize() {
		Dimension preferredScrollableViewportSize = super.getPreferredScrollableViewportSize();
		// Fixed at 100 x 100, so the enclosing scroll pane does not size itself to the content.
		preferredScrollableViewportSize.width = 100;
		preferredScrollableViewportSize.height = 100;
		return preferredScrollableViewportSize;
	}
	
	public Border getDefaultBorder() {
		return defaultBorder;
	}
	
	public String getCaptionTranslated() {
		return captionTranslated;
	}

	public void setCaptionTranslated(String captionTranslated) {
		this.captionTranslated = captionTranslated;
		
		// A null or empty caption falls back to the original border; otherwise the caption frames
		// the border of a newly built text field, so this pane matches the other text fields.
		if (getCaptionTranslated() != null && !getCaptionTranslated().isEmpty()) {
			setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(getCaptionTranslated()), new TextFieldBuilderText(getRRMHandler(), translator).get().getBorder()));
		} else {
			setBorder(getDefaultBorder());
		}
	}

	public void insertHTML(JEditorPane editor, String html, int location) {
		try {
			HTMLEditorKit kit = (HTMLEditorKit)editor.getEditorKit();
			Document doc = editor.getDocument();
			// The HTML goes through HTMLUtils.jEditorPaneizeHTML before the kit parses it into the
			// document at location; the editor must use an HTMLEditorKit, otherwise the cast fails
			// and the error is only logged.
			StringReader reader = new StringReader(HTMLUtils.jEditorPaneizeHTML(html));			
			kit.read(reader, doc, location);
		} catch (Exception ex) {
			log.error("Caught Exception", ex);
		}
	}
	
	private Translator getTranslator() {
		return translator;
	}
	
	private AscHyperlinkController getAscHyperlinkController() {
		if (ascHyperlinkController == null) {
			// This pane acts as both the object link handler and the text pane, so object links
			// reach objectLinkPressed and "_self" links load into this pane.
			ascHyperlinkController = new AscHyperlinkController(getTranslator(), this, this);
		}
		return ascHyperlinkController;
	}
	
	public void addHyperlinkListener() {
		addHyperlinkListener(getAscHyperlinkController());
	}
	

	/**
	 * Wird bei Objektlinks aufgerufen, sofern addHyperlinkListener() aufgerufen wurde.
	 * In der Methode hat man die Möglichkeit Obejektlinks zu handeln.
	 */
	@Override
	public void objectLinkPressed(String source) {
	}
	
	@Override
	public void setEditable(boolean editable_) {
		super.setEditable(editable_);
		if(editable_) {
			setFocusable(true);
			setOpaque(true);
		} else {
			setFocusable(true);   //Dies ist absichtlich gelassen worden! - Der Text soll selektiert werden können
			// Read-only text is drawn without its own background, so the container shows through.
			setOpaque(false);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled_) {
		super.setEnabled(true); //Dies ist absichtlich gelassen worden! - Der Text soll selektiert werden können
		if(enabled_) {
			setFocusable(true);
			setOpaque(true);
			// Enabling again gives back the editing that disabling took away.
			if (Boolean.TRUE.equals(editableBeforeDisabled)) {
				setEditable(true);
			}
			editableBeforeDisabled = null;
		} else {
			// Disabling becomes read-only mode (selectable, focusable and transparent), because
			// the super call above always enables the component.
			if (editableBeforeDisabled == null) {
				editableBeforeDisabled = isEditable();
			}
			setEditable(false);
		}
	}

	@Override
	public boolean getIsPflichtFeld() {
		return isPflichtFeld;
	}

	@Override
	public void setIsPflichtFeld(final boolean isPflichtFeld) {
		this.isPflichtFeld = isPflichtFeld;
		validate();
		repaint();
	}

	@Override
	public boolean hasValue() {
		return getTextOrNull() != null;
	}
	
	public Color getBackgroundOverride() {
		return backgroundOverride;
	}
	
	public void setBackgroundOverride(final Color backgroundOverride) {
		this.backgroundOverride = backgroundOverride;
		repaint();	
	}

	@Override
	public Color getBackground() {
		// Priority: the override colour first, then the label background when disabled, then
		// MANDATORY_COLOR for mandatory fields, then the normal background.
		if (getBackgroundOverride() != null) {
			return getBackgroundOverride();
		}

		if (!isEnabled()) {
			return label.getBackground();
		}

		if (getIsPflichtFeld()) {
			return MANDATORY_COLOR;
		}

		return super.getBackground();
	}

	@Override
	public void paint(Graphics g) {
		if (getBackgroundOverride() != null) {
			// With an override set, the whole component area, in local coordinates from 0,0, is
			// filled first, so the colour also shows when the pane is not opaque.
			Rectangle clip = getBounds();
			clip.setLocation(0, 0);

			g.setColor(getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
			
			// The pale red outline marks used elements only while
			// MabInterfaceImpl.signalUsedElements() is on.
			if(used && MabInterfaceImpl.signalUsedElements()) {
				Rectangle clip2 = g.getClipBounds();
				g.setColor(new Color(255, 128, 128));
				g.drawRect(clip2.x, clip2.y, clip2.width - 1, clip2.height - 1);
			}
		}

		super.paint(g);
	}
	
	@Override
	public Document getDocument() {
		return super.getDocument();
	}
	
	/**
	 * Prüft, ob der Text des Dokuments ohne Leerzeichen leer ist
	 */
	public boolean isTextPaneEmpty() {
		// Starts at 1, so a failed read counts as not empty.
		int length = 1;
		try {
			String text = getDocument().getText(0, getDocument().getLength());			
			// Removes whitespace as matched by \p{Space}, so a document holding only line breaks
			// and blanks has length 0 and counts as empty.
			text = text.replaceAll("\\p{Space}", "");			
			length = text.length();
		} catch (BadLocationException e) {
		}
		return length <= 0;
	}
	
	public String getTextOrNull() {
		// Whitespace-only content gives null; otherwise the cleaned markup from getText is
		// returned.
		if (isTextPaneEmpty()) {
			return null;
		}
		return getText();
	}
	
	@Override
	public String getText() {		
		String text = super.getText();
				
		if (text != null) {
			// Cleanup chain, identical in setText: cut what follows the closing HTML tag, drop
			// comments made only of letters, digits and spaces (<!-- note 1 --> goes, <!-- a-b -->
			// stays because of the hyphen), remove title and style elements with their content,
			// and strip img tags.
			text = StringUtils.entferneAlleZeichenNachHTMLSchliessenTag(text);
			text = text.replaceAll("<!--[a-zA-Z0-9 ]*-->", "");			
			text = StringUtils.replaceAllCompleteTag("title", text);
			text = StringUtils.replaceAllCompleteTag("style", text);
			text = StringUtils.replaceAllStartAndEndTag("img", text);			
		}
		
		return text;
	}
	
	@Override
	public void setText(String text) {
		if (text != null) {			
			// Same cleanup as getText, so markup is trimmed both on the way in and on the way out.
			text = StringUtils.entferneAlleZeichenNachHTMLSchliessenTag(text);			
			text = text.replaceAll("<!--[a-zA-Z0-9 ]*-->", "");			
			text = StringUtils.replaceAllCompleteTag("title", text);
			text = StringUtils.replaceAllCompleteTag("style", text);
			text = StringUtils.replaceAllStartAndEndTag("img", text);			
		}
		super.setText(text);
	}

	/**
	 * Flow Strategie, die vor dem Layout layoutChanged für die Achse des FlowView aufruft,
	 * siehe {@link MyHTMLEditorKit} 
	 */
	private class FlowStrategy2 extends FlowView.FlowStrategy {
		@Override
		public void layout(FlowView fv) {
			// Marks the layout along the view's axis as invalid before each pass, so the paragraph
			// is laid out afresh every time.
			fv.layoutChanged(fv.getAxis());
			super.layout(fv);
		}
	}
	
	/**
	 * Erzeugt eine HTML-Factory für das JEditorPane, die bei jeder {@link ParagraphView} die
	 * FlowStrategy durch {@link FlowStrategy2} ersetzt.
	 */
	private class MyHTMLEditorKit extends WysiwygHTMLEditorKit {
		private static final long serialVersionUID = -2209159645600762703L;
		private ViewFactory viewFactory;
		
		@Override
		public ViewFactory getViewFactory() {
			// Built once per kit and then reused; each ParagraphView it creates gets FlowStrategy2
			// written into FlowView's private strategy field by reflection.
			if (viewFactory == null) {
				viewFactory = new HTMLEditorKit.HTMLFactory() {
					public View create(Element elem) {
						View vv = super.create(elem);

						if (vv instanceof ParagraphView) {
							try {
								// try to replace running FlowStrategy with
								// FlowStrategy2 in ParagraphView
								Field strategy = FlowView.class.getDeclaredField("strategy");
								strategy.setAccessible(true);
								strategy.set(vv, new FlowStrategy2());
							} catch (Exception e) {
								// If reflection fails, the view keeps its default strategy and
								// only the error is logged.
								log.error("Caught Exception", e);
							}
						}

						return vv;
					};
				};
			}

			return viewFactory;
		}
	}
	
	/**
	 * Opens the pane in a 400 x 350 frame with a NullRRMHandler and a NullTranslator, and with
	 * hyperlink handling switched on.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		
		NullRRMHandler rrmHandler = new NullRRMHandler();
		NullTranslator translator = new NullTranslator();
		AscTextPaneHtml ascTextPaneHtml = new AscTextPaneHtml(rrmHandler, translator);
		ascTextPaneHtml.addHyperlinkListener();
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL}}));
		frame.getContentPane().add(ascTextPaneHtml, "0,0");
		frame.setSize(new Dimension(400, 350));
		frame.setVisible(true);
		ascTextPaneHtml.setCaretPosition(1);
	}
}

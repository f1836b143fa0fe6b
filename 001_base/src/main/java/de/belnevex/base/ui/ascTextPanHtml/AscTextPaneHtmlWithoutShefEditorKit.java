/*
 * Builds the same HTML text pane on a plain Swing HTMLEditorKit instead of the WYSIWYG kit. It
 * keeps the description-panel style sheet, the mandatory-field setup and the transfer handler. Its
 * kit swaps the flow strategy of every paragraph view for one that invalidates the layout before
 * each pass. Unlike the parent's init, it neither sets the translator on
 * TextComponentMenuEventQueue nor seeds an empty paragraph.
 */
package de.belnevex.base.ui.ascTextPanHtml;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.EMPSStyleSheets;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Color;
import java.lang.reflect.Field;

import javax.swing.text.Element;
import javax.swing.text.FlowView;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ParagraphView;
import javax.swing.text.html.StyleSheet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscTextPaneHtmlWithoutShefEditorKit extends AscTextPaneHtml {
	
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(AscTextPaneHtmlWithoutShefEditorKit.class);

	public AscTextPaneHtmlWithoutShefEditorKit(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}

	/**
	 * Replaces the parent's init entirely and runs from the parent constructor, so the shared
	 * setup steps are repeated here instead of inherited.
	 */
	@Override
	protected void init() {
		setContentType("text/html");		
		setIsPflichtFeld(false);
		setTransferHandler(new TextTransferHandler());

		MyHTMLEditorKit myHTMLEditorKit = new MyHTMLEditorKit();
		
		StyleSheet styleSheet = new EMPSStyleSheets().addRuleCSS4DescriptionPanelToStyleSheet(myHTMLEditorKit.getStyleSheet());
		myHTMLEditorKit.setStyleSheet(styleSheet);
		
		setEditorKit(myHTMLEditorKit);	
		setBackground(Color.WHITE);				
	}
	
	/**
	 * Erzeugt eine HTML-Factory für das JEditorPane, die bei jeder {@link ParagraphView} die
	 * FlowStrategy durch {@link FlowStrategy2} ersetzt.
	 */
	private class MyHTMLEditorKit extends HTMLEditorKit {
	  private static final long serialVersionUID = -3851174980291023616L;
    private ViewFactory viewFactory;
    
    @Override
    public ViewFactory getViewFactory() {
      
      // The factory is created on the first request and reused for every later view.
      if (viewFactory == null) {
        viewFactory = new HTMLEditorKit.HTMLFactory() {
          public View create(Element elem) {
            View vv = super.create(elem);

            if (vv instanceof ParagraphView) {
              try {
                // try to replace running FlowStrategy with FlowStrategy2 in
                // ParagraphView
                Field strategy = FlowView.class.getDeclaredField("strategy");
                // Writes FlowStrategy2 into FlowView's private strategy field; on any failure the
                // default strategy stays and the error is logged.
                strategy.setAccessible(true);
                strategy.set(vv, new FlowStrategy2());
              } catch (Exception e) {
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
   * Flow Strategie, die vor dem Layout layoutChanged für die Achse des FlowView aufruft,
   * siehe {@link MyHTMLEditorKit} 
   */
  private class FlowStrategy2 extends FlowView.FlowStrategy {
    @Override
    public void layout(FlowView fv) {
      // Invalidates the layout along the view's axis before every pass, so the paragraph is always
      // laid out afresh.
      fv.layoutChanged(fv.getAxis());
      super.layout(fv);
    }
  }
}

/*
 * ComponentTree with a single node titled with the translated word "Information" and the
 * "infokasten" icon. Its content is a disabled HTML text pane showing the given info text. Each
 * constructor builds that node through addNode and then sets the text; setNodeName, setIcon and
 * setText later act on that one node or pane.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public class InformationComponentTree extends ComponentTree {

	private AscTextPaneHtml ascTextPaneHtml;
	private final ComponentTreeNode node;
	private final Translator translator;

	public InformationComponentTree(RRMHandler rrmHandler, final Translator translator, String infoText) {
		this(rrmHandler, translator, infoText, false);
	}

	public InformationComponentTree(final RRMHandler rrmHandler, final Translator translator, String infoText, final boolean expandThisNode) {
		super(rrmHandler, null, null);
		// Must be assigned before addNode runs, because getTextPane hands the translator to the
		// new pane.
		this.translator = translator;
		this.node = addNode(translator.translate("Information"), getTextPane(), expandThisNode, false);
		this.node.setIcon((Icon) MeisGraphic.getIcons().get("infokasten"));
		this.setText(infoText);
	}
	
	public InformationComponentTree(RRMHandler rrmHandler, final Translator translator, final String infoText, final boolean expandThisNode, double constraint) {
		super(rrmHandler, null, null);
		this.translator = translator;
		// Same as the other constructor, with the extra constraint passed on to addNode.
		this.node = addNode(translator.translate("Information"), getTextPane(), expandThisNode, false, constraint);
		this.node.setIcon((Icon) MeisGraphic.getIcons().get("infokasten"));
		this.setText(infoText);
	}

	/**
	 * Created once and reused. It has an outer empty border of 5/0/10/10, then a light grey line,
	 * then inner padding of 3/5/3/3. It is non-opaque so the tree's background shows through, and
	 * disabled so it does not take input.
	 */
	private AscTextPaneHtml getTextPane() {
		if (ascTextPaneHtml == null) {
			ascTextPaneHtml = new AscTextPaneHtml(getRRMHandler(), translator);
			final Border emptyBorder = BorderFactory.createEmptyBorder(5, 0, 10, 10);
			final Border emptyBorderText = BorderFactory.createEmptyBorder(3, 5, 3, 3);
			final Border lineBorder = BorderFactory.createLineBorder(Color.lightGray);
			final CompoundBorder textBorder = BorderFactory.createCompoundBorder(lineBorder, emptyBorderText);
			ascTextPaneHtml.setBorder(BorderFactory.createCompoundBorder(emptyBorder, textBorder));
			ascTextPaneHtml.setOpaque(false);
			ascTextPaneHtml.setEnabled(false);
		}
		return ascTextPaneHtml;
	}

	public void setNodeName(String name) {
		this.node.setName(name);
	}
	
	public void setText(String text) {
		getTextPane().setText(text);
	}

	public void setIcon(JxImageIcon icon) {
		this.node.setIcon(icon);
	}

	
}

/*
 * A Swing tree cell renderer that draws SimpleTreeNode values: the text is the node name plus
 * optional bracketed child counts, the icon is picked from the icon key through MeisGraphic, and
 * the tooltip comes from markers in the icon key or from the node's own tooltip.
 * getTreeCellRendererComponent lets the superclass prepare the component first and then overwrites
 * font, text, icon, tooltip and finally the overrides from the node's user-data map, so later
 * steps win. Values that are not SimpleTreeNode keep the default rendering apart from the plain
 * font. setIcon is protected, so subclasses can change the icon mapping.
 */
package de.belnevex.base.ui.tree;

import de.belnevex.base.ui.ApZuordnungIcon;
import de.belnevex.base.ui.ArbitraryProjektIcon;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.NichtPlanbarIcon;
import de.belnevex.base.ui.VerstorbenIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleTreeCellRendererBase extends DefaultTreeCellRenderer {
	private static final Logger log = LoggerFactory.getLogger(SimpleTreeCellRendererBase.class);

	/**
	 * Wenn true, wird der Onlinestatus dargestellt
	 */
	protected boolean isDarstellungLoggedOn = false;

	protected final MeisGraphic graphic;


	public SimpleTreeCellRendererBase(MeisGraphic graphic) {
		super();
		this.graphic = graphic;
		setBackgroundSelectionColor(Color.LIGHT_GRAY);
		setTextSelectionColor(Color.BLACK);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// The renderer is one component reused for every cell, so the font is reset to plain each
		// time; otherwise bold or italic from a previous cell would carry over.
		setFont(getFont().deriveFont(Font.PLAIN));

		if (value instanceof SimpleTreeNode) {
			SimpleTreeNode node = (SimpleTreeNode) value;
			String toolTip = null;

			CharSequence treeNodeName = node.getTreeNodeName();
			// A missing name is shown as "n/a" and logged with a stack trace so the caller that
			// built the node can be found.
			if (treeNodeName == null) {
				treeNodeName = "n/a";
				log.error("Name nicht gesetzt", new RuntimeException("Name nicht gesetzt"));
			}

			// For example the name "Team" with child-count components [3, 5] gives the text "Team
			// [3 5]".
			setText(treeNodeName + getChildCountString(node.getChildCountComponents()));

			toolTip = getToolTipFromIconKey(node);
			String iconKey = node.getTreeNodeIconKey();
			if (iconKey != null) {
				setIcon(node, iconKey);
			} else{
				log.error("kein Iconkey gesetzt fuer: {}", treeNodeName, new Exception("kein Iconkey gesetzt fuer: " + treeNodeName));
			}

			// Precedence is the tooltip derived from the icon key, then the node's tooltip text;
			// otherwise the tooltip is cleared explicitly because the reused component would keep
			// the previous cell's tooltip.
			if (toolTip != null) {
				setToolTipText(toolTip);
			} else if(node.getTooltipText() != null){
				setToolTipText(node.getTooltipText().toString());
			} else {
				setToolTipText(null);
			}

			if (node.getUserData() instanceof Map) {
				Map map = (Map)node.getUserData();
				if (map.containsKey(SimpleTreeNode.KEY.FOREGROUND_COLORED)) {
					setForeground(Colors.makeColorFromString((String) map.get(SimpleTreeNode.KEY.FOREGROUND_COLORED)));
				}
				if (map.containsKey(SimpleTreeNode.KEY.BOLD)) {
					setFont(getFont().deriveFont(Font.BOLD));
				}
				if (map.containsKey(SimpleTreeNode.KEY.ITALIC)) {
					// The italic flag is ORed into the current style, so a node marked both BOLD
					// and ITALIC is drawn bold italic.
					setFont(getFont().deriveFont(getFont().getStyle() | Font.ITALIC));
				}
				// A TOOLTIP entry overrides every tooltip chosen above; concatenating with ""
				// turns any value into text, a null value into "null".
				if (map.containsKey(SimpleTreeNode.KEY.TOOLTIP)) {
					setToolTipText(map.get(SimpleTreeNode.KEY.TOOLTIP) + "");
				}
			}
		}

		return c;
	}

	/**
	 * Each marker substring in the icon key adds a line prefixed with "<br />", and the first
	 * prefix is removed before wrapping in html; "man_imhaus_geburtstag" gives "<html>Anwesend<br
	 * />Hat heute Geburtstag</html>". The online line appears only when isDarstellungLoggedOn is
	 * set.
	 */
	private String getToolTipFromIconKey(SimpleTreeNode node) {
		String string = "";
		String treeNodeIconKey = node.getTreeNodeIconKey();
		if (treeNodeIconKey != null) {
			if (treeNodeIconKey.contains("_imhaus")) {
				string += "<br />Anwesend";
			}
			if (treeNodeIconKey.contains("_ausserhaus")) {
				string += "<br />Abwesend";
			}
			if (treeNodeIconKey.contains("_online") && isDarstellungLoggedOn) {
				string += "<br />Online in admileo";
			}
			if (treeNodeIconKey.contains("_geburtstag")) {
				string += "<br />Hat heute Geburtstag";
			}
			if (treeNodeIconKey.contains("_verstorben")) {
				string += "<br />Ist verstorben";
			}
			if (treeNodeIconKey.contains("projekt_")) {
				string += getToolTipFromWarnLevels(node);
			}

			// Nothing appended leaves the empty string, and null tells the caller to fall back to
			// the node's tooltip text.
			if (string.length() < 2) {
				return null;
			} else {
				return "<html>" + string.replaceFirst("<br />", "") + "</html>";
			}
		} else {
			return null;
		}
	}

	/**
	 * The last three characters of the icon key are read as levels for schedule, cost and
	 * planned-hours monitoring. A key ending in "241" yields: schedule kept, costs exceeded, hours
	 * monitoring not active. A leading '0' means no project section at all.
	 */
	private String getToolTipFromWarnLevels(SimpleTreeNode node) {
		String ret = "";
		char[] warnlevels = new char[3];
		if (node != null && node.getTreeNodeIconKey() != null) {
			node.getTreeNodeIconKey().getChars(node.getTreeNodeIconKey().length() - 3, node.getTreeNodeIconKey().length(), warnlevels, 0);
		}
		if ((warnlevels.length < 3) || (warnlevels[0] == '0')) {
			return ret;
		}

		ret += "<br /><strong>" + node.getTreeNodeName()+ "</strong><br />";
		ret += "<u>Termin-Überwachung</u><br />";
		if (warnlevels[0] == '1') {
			ret += "Die Termin-Überwachung ist nicht aktiv.";
		}
		if (warnlevels[0] == '2') {
			ret += "Die Plantermine werden eingehalten.";
		}
		if (warnlevels[0] == '3') {
			ret += "Die Plantermine sind wegen Unterschreitung des Fortschrittsfaktors gefährdet.";
		}
		if (warnlevels[0] == '4') {
			ret += "Die Plantermine sind überschritten.";
		}

		// Cost and hours know only levels '1', '2' and '4'; any other digit leaves the heading
		// with no text under it.
		ret += "<br /><u>Kosten-Überwachung</u><br />";
		if (warnlevels[1] == '1') {
			ret += "Die Kosten-Überwachung ist nicht aktiv.";
		}
		if (warnlevels[1] == '2') {
			ret += "Die Plankosten werden eingehalten.";
		}
		if (warnlevels[1] == '4') {
			ret += "Die Plankosten sind überschritten.";
		}

		ret += "<br /><u>Planstunden-Überwachung</u><br />";
		if (warnlevels[2] == '1') {
			ret += "Die Planstunden-Überwachung ist nicht aktiv.";
		}
		if (warnlevels[2] == '2') {
			ret += "Die Planstunden werden eingehalten.";
		}
		if (warnlevels[2] == '4') {
			ret += "Die Planstunden sind überschritten.";
		}

		return ret;
	}

	/**
	 * The first matching branch wins, so order matters: "_gray" is tested before the person names,
	 * and "woman_ex" and "woman" come before "man_ex" and "man" because "woman" contains "man".
	 */
	protected void setIcon(SimpleTreeNode node, String iconKey) {
		if (iconKey.startsWith("map") || iconKey.startsWith("tap") || iconKey.startsWith("qap")) {
			// Assignment keys are semicolon-separated as prefix;male;extern;status;bookable, e.g.
			// "tap;true;false;2;true" gives a TAP icon for a male, internal, bookable assignment
			// with status 2. Boolean.valueOf yields false for anything but "true" in any case, and
			// Integer.parseInt throws on a non-numeric status.
			String[] split = iconKey.split(";");
			boolean male = Boolean.valueOf(split[1]);
			boolean isExtern = Boolean.valueOf(split[2]);
			int apStatus = Integer.parseInt(split[3]);
			boolean isBuchbar = Boolean.valueOf(split[4]);
			setIcon(new ApZuordnungIcon(graphic, apStatus, split[0].equals("map") ? ApZuordnungIcon.ApArt.MAP : split[0].equals("tap") ? ApZuordnungIcon.ApArt.TAP : ApZuordnungIcon.ApArt.QAP, male, isExtern, isBuchbar, false));
		} else if (iconKey.startsWith("nicht_planbar_")) {
			// The closed variant is chosen only when the key starts with the longer
			// "_abgeschlossen" form of the prefix.
			boolean abgs = iconKey.startsWith("nicht_planbar_abgeschlossen");
			NichtPlanbarIcon npi = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectBlau());
			npi.setAbgeschlossen(abgs);
			setIcon(npi);
		} else if (iconKey.startsWith("prj_personalvermittlung")) {
			boolean abgs = iconKey.startsWith("prj_personalvermittlung_abgeschlossen");
			NichtPlanbarIcon npi = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectGruen());
			npi.setAbgeschlossen(abgs);
			setIcon(npi);
		} else if (iconKey.startsWith("zukunftsprojekt")) {
			boolean abgs = iconKey.startsWith("zukunftsprojekt_abgeschlossen");
			ArbitraryProjektIcon zpi = new ArbitraryProjektIcon(graphic.getIconsForProject().getZukunftsProject());
			zpi.setAbgeschlossen(abgs);
			setIcon(zpi);
		} else if (iconKey.equalsIgnoreCase("projektportfolio")) {
			setIcon(graphic.getIconsForProject().getPortfolio());
		} else if (iconKey.equalsIgnoreCase("projektidee")) {
			setIcon(graphic.getIconsForProject().getProjektIdee());
		} else if (iconKey.equalsIgnoreCase("projektidee_abgeschlossen")) {
			ArbitraryProjektIcon api = new ArbitraryProjektIcon(graphic.getIconsForProject().getProjektIdee());
			api.setAbgeschlossen(true);
			setIcon(api);
		} else if (iconKey.endsWith("_abwesend")) {
			setIcon(graphic.getIconsForPerson().getHoliday());
		} else if (iconKey.endsWith("bewerbung")) {
			setIcon(graphic.getIconsForPerson().getBewerbung());
		} else if (iconKey.equalsIgnoreCase("stelle")) {
			setIcon(graphic.getIconsForPerson().getStellenausschreibung());
		} else if (iconKey.equalsIgnoreCase("istelle")) {
			setIcon(graphic.getIconsForPerson().getAuswahlverfahren());
		} else if (iconKey.equalsIgnoreCase("bewerbung")) {
			setIcon(graphic.getIconsForPerson().getBewerbung());
		} else if (iconKey.endsWith("_gray")) {
			setIcon(getPersonWithGray(iconKey));
		} else if (iconKey.contains("woman_ex")) {
			setIcon(graphic.getIconsForPerson().getWomanExtern());
		} else if (iconKey.contains("woman")) {
			setIcon(graphic.getIconsForPerson().getWoman());
		} else if (iconKey.contains("man_ex")) {
			setIcon(graphic.getIconsForPerson().getManExtern());
		} else if (iconKey.contains("man")) {
			setIcon(graphic.getIconsForPerson().getMan());
		} else if (iconKey.endsWith("earth")) {
			setIcon(graphic.getIconsForLocation().getEarth());
		} else if (iconKey.endsWith("question")) {
			setIcon(graphic.getIconsForAnything().getQuestion());
		} else if (iconKey.endsWith("country")) {
			setIcon(graphic.getIconsForLocation().getCountry());
		} else if (iconKey.endsWith("state")) {
			setIcon(graphic.getIconsForLocation().getState());
		} else if (iconKey.endsWith("cityelement")) {
			setIcon(graphic.getIconsForLocation().getCity());
		} else if (iconKey.endsWith("city")) {
			setIcon(graphic.getIconsForLocation().getCity());
		} else if (iconKey.endsWith("location")) {
			setIcon(graphic.getIconsForLocation().getLocation());
		} else if (iconKey.endsWith("continent")) {
			setIcon(graphic.getIconsForLocation().getContinent());
		} else if (iconKey.endsWith("building")) {
			setIcon(graphic.getIconsForLocation().getBuiding());
		} else if (iconKey.endsWith("room")) {
			setIcon(graphic.getIconsForLocation().getRaum());
		} else if (iconKey.equalsIgnoreCase("bewertung")) {
			setIcon(graphic.getIconsForPerson().getBewertung());
		} else if (iconKey.equalsIgnoreCase("account")) {
			setIcon(graphic.getIconsForProject().getAccount());
		} else if (iconKey.equalsIgnoreCase("plankosten")) {
			setIcon(graphic.getIconsForAnything().getEuro());
		} else if (iconKey.equalsIgnoreCase("activity")) {
			setIcon(graphic.getIconsForPerson().getActivity());
		} else if (iconKey.equalsIgnoreCase("stundensatz")) {
			setIcon(graphic.getIconsForPerson().getStundensatz());
		} else if (iconKey.equalsIgnoreCase("laetreenode")) {
			setIcon(graphic.getIconsForAnything().getCoins());
		} else if (iconKey.equalsIgnoreCase("xleistungsartkostenstelle")) {
			setIcon(graphic.getIconsForPerson().getCostCentre());
		} else if (iconKey.equalsIgnoreCase("risiken")) {
			setIcon(graphic.getIconsForProject().getRisiken());
		} else if (iconKey.equalsIgnoreCase("chancen")) {
			setIcon(graphic.getIconsForProject().getChancen());
		} else if (iconKey.equalsIgnoreCase("risiko")) {
			setIcon(graphic.getIconsForProject().getRisiko());
		} else if (iconKey.equalsIgnoreCase("chance")) {
			setIcon(graphic.getIconsForProject().getChance());
		} else if (iconKey.equalsIgnoreCase("risiko_beeinflussbar")) {
			setIcon(graphic.getIconsForProject().getRisiko());
		} else if (iconKey.equalsIgnoreCase("chance_beeinflussbar")) {
			setIcon(graphic.getIconsForProject().getChance());
		} else {
			// Keys matched by no rule above are looked up by name in MeisGraphic.
			setIcon(graphic.getIconByName(iconKey));
		}

		// The deceased overlay wraps whichever icon was chosen above; it tests the node's own icon
		// key, not the iconKey parameter.
		if (node != null && node.getTreeNodeIconKey() != null && node.getTreeNodeIconKey().contains("_verstorben")) {
			setIcon(new VerstorbenIcon(getIcon()));
		}
	}

	/**
	 * After "_gray" is stripped, only the four person keys below are mapped, and the chosen icon
	 * is brightened by 70.
	 */
	private JxImageIcon getPersonWithGray(String iconKey) {
		JxImageIcon icon = null;
		iconKey = iconKey.replace("_gray", "");
		if (iconKey.equalsIgnoreCase("man_ex")) {
			icon = graphic.getIconsForPerson().getManExtern();
		} else if (iconKey.equalsIgnoreCase("woman")) {
			icon = graphic.getIconsForPerson().getWoman();
		} else if (iconKey.equalsIgnoreCase("man")) {
			icon = graphic.getIconsForPerson().getMan();
		} else if (iconKey.equalsIgnoreCase("woman_ex")) {
			icon = graphic.getIconsForPerson().getWomanExtern();
		}

		icon = icon.brighter(70);
		return icon;
	}

	/**
	 * Builds " [a b c]" from the components; null or an empty list gives "", so the name is shown
	 * without a count suffix.
	 */
	private String getChildCountString(List<Integer> components) {
		String ret = "";
		if (components != null) {
			for (int i = 0; i < components.size(); i++) {
				if (i == 0)  ret = " [";
				ret += components.get(i);
				if (i == components.size() - 1) {
					ret += "]";
				} else {
					ret += " ";
				}
			}
		}
		return ret;
	}
}

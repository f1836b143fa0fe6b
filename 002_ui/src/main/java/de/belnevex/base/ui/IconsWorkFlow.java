/*
 * Lazily loads and caches the icons for a workflow editor: start, end, activity, decision, split,
 * and/or joins and message activities, each in a plain and a selected variant, plus connection
 * cursors and general workflow icons. create builds an instance around an optional icon map and
 * records it in a static field. Each getter checks its own field, and on first use asks getURL,
 * which prefers an entry from the map and otherwise loads the file from the workFlow resource
 * folder next to MeisGraphic. Later calls return the stored icon without loading again.
 */
package de.belnevex.base.ui;

import java.util.HashMap;

public class IconsWorkFlow {

	/**
	 * Overwritten by every call to create, so it refers to the most recently built instance.
	 */
	private static IconsWorkFlow instance;

	private JxImageIcon activity;

	private JxImageIcon activitySelected;

	private JxImageIcon end;

	private JxImageIcon endSelected;

	private JxImageIcon decision;

	private JxImageIcon decisionSelected;

	private JxImageIcon orJoin;

	private JxImageIcon orJoinSelected;

	private JxImageIcon start;

	private JxImageIcon startSelected;

	private JxImageIcon andJoin;

	private JxImageIcon andJoinSelected;
	
	private JxImageIcon split;
	
	private JxImageIcon splitSelected;
	
	private JxImageIcon nachrichtPassiv;
	
	private JxImageIcon nachrichtPassivSelected;
	
	private JxImageIcon nachrichtAktiv;
	
	private JxImageIcon nachrichtAktivSelected;
	
	/**
	 * Optional preloaded icons keyed by backslash-separated paths; may be null, in which case
	 * every icon comes from the class path.
	 */
	private final HashMap<String, JxImageIcon> iconMap;

	// Connection Cursor

	private JxImageIcon connectionCursor;

	private JxImageIcon connectionCursorGood;

	private JxImageIcon connectionCursorBad;

	// Allgemeine Icons

	private JxImageIcon workflow;

	private JxImageIcon workflowPlanung;

	private JxImageIcon workflowAbstract;

	private JxImageIcon workflowKategorie;
	
	private IconsWorkFlow(final HashMap<String, JxImageIcon> iconMap) {
		this.iconMap = iconMap;
	}

	/**
	 * Resolves a file name in two steps: first the map under the key "image\icons\workFlow\" plus
	 * the name, then, when the map is absent or has no entry, the class resource
	 * "image/icons/workFlow/" plus the name relative to MeisGraphic. For "Start_klein.png" the key
	 * is "image\icons\workFlow\Start_klein.png" and the resource path is
	 * "image/icons/workFlow/Start_klein.png".
	 */
	private JxImageIcon getURL(final String fileName) {
		JxImageIcon icon = null;
		if (iconMap != null) {
			icon = iconMap.get("image\\icons\\workFlow\\" + fileName);
		}
		if (icon == null) {
			icon = IconCreator.getIcon(MeisGraphic.class.getResource("image/icons/workFlow/" + fileName));
		}
		return icon;

	}

	/**
	 * Builds a fresh instance on each call rather than reusing an earlier one, so icons cached by
	 * a previous instance are not shared.
	 */
	public static IconsWorkFlow create(final HashMap<String, JxImageIcon> iconMap) {
		instance = new IconsWorkFlow(iconMap);
		
		if(instance == null){
			return null;
		}
		
		return instance;
	}
	/**
	 * Loads on the first call only; if getURL yields null the field stays null and the next call
	 * tries again. The other getters follow the same pattern with their own file name.
	 */
	public JxImageIcon getActivity() {
		if (activity == null) {
			activity = getURL("Aktivitaet_klein.png");
		}
		return activity;
	}

	public JxImageIcon getActivitySelected() {
		if (activitySelected == null) {
			activitySelected = getURL("Aktivitaet_selected_klein.png");
		}
		return activitySelected;
	}

	public JxImageIcon getAndJoin() {
		if (andJoin == null) {
			andJoin = getURL("UND_Sammler_klein.png");
		}
		return andJoin;
	}

	public JxImageIcon getAndJoinSelected() {
		if (andJoinSelected == null) {
			andJoinSelected = getURL("UND_Sammler_selected_klein.png");
		}
		return andJoinSelected;
	}

	public JxImageIcon getDecision() {
		if (decision == null) {
			decision = getURL("Entscheidung_klein.png");
		}
		return decision;
	}

	public JxImageIcon getDecisionSelected() {
		if (decisionSelected == null) {
			decisionSelected = getURL("Entscheidung_selected_klein.png");
		}
		return decisionSelected;
	}

	public JxImageIcon getEnd() {
		if (end == null) {
			end = getURL("Ende_klein.png");
		}
		return end;
	}

	public JxImageIcon getEndSelected() {
		if (endSelected == null) {
			endSelected = getURL("Ende_selected_klein.png");
		}
		return endSelected;
	}

	public JxImageIcon getOrJoin() {
		if (orJoin == null) {
			orJoin = getURL("ODER_Sammler_klein.png");
		}
		return orJoin;
	}

	public JxImageIcon getOrJoinSelected() {
		if (orJoinSelected == null) {
			orJoinSelected = getURL("ODER_Sammler_selected_klein.png");
		}
		return orJoinSelected;
	}

	public JxImageIcon getSplit() {
		if (split == null) {
			split = getURL("Verteiler_klein.png");
		}
		return split;
	}

	public JxImageIcon getSplitSelected() {
		if (splitSelected == null) {
			splitSelected = getURL("Verteiler_selected_klein.png");
		}
		return splitSelected;
	}

	public JxImageIcon getStart() {
		if (start == null) {
			start = getURL("Start_klein.png");
		}
		return start;
	}

	public JxImageIcon getStartSelected() {
		if (startSelected == null) {
			startSelected = getURL("Start_selected_klein.png");
		}
		return startSelected;
	}
	
	public JxImageIcon getMessagePassive() {
		if (nachrichtPassiv == null) {
			nachrichtPassiv = getURL("Aktivitaet_nachricht_passiv_klein.png");
		}
		return nachrichtPassiv;
	}

	/**
	 * The selected message icons put "selected" before "aktiv" or "passiv" in the file name,
	 * unlike the other selected variants, which put it before "klein".
	 */
	public JxImageIcon getMessageActiveSelected() {
		if (nachrichtAktivSelected == null) {
			nachrichtAktivSelected = getURL("Aktivitaet_nachricht_selected_aktiv_klein.png");
		}
		return nachrichtAktivSelected;
	}
	
	public JxImageIcon getMessageActive() {
		if (nachrichtAktiv == null) {
			nachrichtAktiv = getURL("Aktivitaet_nachricht_aktiv_klein.png");
		}
		return nachrichtAktiv;
	}

	public JxImageIcon getMessagePassiveSelected() {
		if (nachrichtPassivSelected == null) {
			nachrichtPassivSelected = getURL("Aktivitaet_nachricht_selected_passiv_klein.png");
		}
		return nachrichtPassivSelected;
	}
	
	/********************
	 * Cursor
	 ********************/
	public JxImageIcon getConnectionCursor() {
		// Neutral, OK and bad cursor images are cached in separate fields, so switching between
		// them reloads nothing once each has been fetched.
		if (connectionCursor == null) {
			connectionCursor = getURL("CursorNeutral.png");
		}
		return connectionCursor;
	}

	public JxImageIcon getConnectionCursorGood() {
		if (connectionCursorGood == null) {
			connectionCursorGood = getURL("CursorOK.png");
		}
		return connectionCursorGood;
	}

	public JxImageIcon getConnectionCursorBad() {
		if (connectionCursorBad == null) {
			connectionCursorBad = getURL("CursorSchlecht.png");
		}
		return connectionCursorBad;
	}

	/**
	 * General workflow icons use lowercase file names and go through the same map-then-resource
	 * lookup.
	 */
	public JxImageIcon getWorkflow() {
		if (workflow == null) {
			workflow = getURL("workflow.png");
		}
		return workflow;
	}
	
	public JxImageIcon getWorkflowPlanung() {
		if (workflowPlanung == null) {
			workflowPlanung = getURL("workflow_planung.png");
		}
		return workflowPlanung;
	}
	
	public JxImageIcon getWorkflowAbstract() {
		if (workflowAbstract == null) {
			workflowAbstract = getURL("workflow_abstract.png");
		}
		return workflowAbstract;
	}
	
	public JxImageIcon getWorkflowKategorie() {
		if (workflowKategorie == null) {
			workflowKategorie = getURL("workflow_kategorie.png");
		}
		return workflowKategorie;
	}
}

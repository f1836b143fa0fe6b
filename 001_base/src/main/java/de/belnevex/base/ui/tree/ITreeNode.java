package de.belnevex.base.ui.tree;

import java.util.Map;

/**
 * Was der Renderer eines Baumknotens braucht: den Schlüssel seines Icons und zusätzliche Daten
 * (Farbe, Schrift, Tooltip ... unter den Schlüsseln aus {@link SimpleTreeNode.KEY}).
 */
public interface ITreeNode {

	public String getTreeNodeIconKey();

	public Map<?, ?> getUserData();
}

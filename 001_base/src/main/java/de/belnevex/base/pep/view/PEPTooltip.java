/*
 * Holds tooltip content for one element: a title name plus an ordered, growable list of
 * PEPTooltipElement entries, which the panels render as one line per entry after the name.
 */
package de.belnevex.base.pep.view;

import java.util.ArrayList;
import java.util.List;

public class PEPTooltip {
    
    private final String name;
    private final List<PEPTooltipElement> elements = new ArrayList<PEPTooltipElement>();

    public PEPTooltip(String name) {
        super();
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
    
    public void addElement(PEPTooltipElement element) {
        elements.add(element);
    }
    
    public List<PEPTooltipElement> getElements() {
        return elements;
    }

}

/*
 * One line of a PEPTooltip: a caption with the period it names, shown as "name: start - end".
 */
package de.belnevex.base.pep.view;

import java.util.Date;

public class PEPTooltipElement {

    private final String name;
    private final Date startDate;
    private final Date endDate;

    public PEPTooltipElement(String name, Date startDate, Date endDate) {
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}

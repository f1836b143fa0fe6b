/*
 * Holds one cell's tooltip text, with null meaning not yet computed. A pending state counts as
 * initializing for 100 ms (100,000,000 ns) after it is created, and as loading after that.
 */
package de.belnevex.base.ui.table.tooltip;

class TooltipState {
    private String tooltip;

    private long originated = System.nanoTime();

    public TooltipState() {

    }

    public TooltipState(final String text) {
        this.tooltip = text;
    }

    public boolean isInitializing() {
        return !isFinished() && System.nanoTime() - originated < 100 * 1000 * 1000;
    }

    public boolean isLoading() {
        return !isFinished() && !isInitializing();
    }

    public boolean isFinished() {
        return getTooltip() != null;
    }

    public String getTooltip() {
        return tooltip;
    }
}

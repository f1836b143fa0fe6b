/*
 * Supplies the corner, top, left and center panels of one chart; finish completes the output.
 */
package de.belnevex.base.pep.view;

public interface PEPView {

    PEPPanel getCenterPanel();
    PEPPanel getTopPanel();
    PEPPanel getLeftPanel();
    PEPPanel getCornerPanel();

    void finish();

}

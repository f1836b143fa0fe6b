/*
 * Callback run after the current panel accepts finish, before disposal.
 */
package de.belnevex.base.ui.wizard;

public interface AscWizardFinishedListener {
    void finished();
}

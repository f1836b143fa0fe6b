/*
 * Menu bar carrying a module-image id, arguments and a read/write state for an RRMHandler, with
 * the same tooltip switching as the other components. Separators are small panels holding a
 * one-pixel etched line.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.DisplaysMultilineTooltip;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolTip;

public class JMABMenuBar extends JMenuBar implements MabInterface, DisplaysMultilineTooltip {

	private static final long serialVersionUID = -5692284496790131915L;

	private String empsModulAbbildId;
	private ReadWriteState rwState;
	private ModulabbildArgs[] args;
	private final RRMHandler rrmHandler;

    public static class Separator extends JPanel {

        public Separator() {
            // Three narrow columns, with the line label placed in the middle cell "1,0" so there
            // is space on either side of it.
            double[][] size = {{2,2,2}, //Spalten
                               {TableLayout.PREFERRED}}; //Zeilen
            this.setLayout(new TableLayout(size));
            JLabel sepa = new JLabel();
            sepa.setPreferredSize(new Dimension(1, 23));
            sepa.setBorder(BorderFactory.createEtchedBorder());
            this.add(sepa, "1,0");
        }
    }

    public void addSeparator() {
        this.add(new Separator());
    }

    public JMABMenuBar(RRMHandler rrmHandler) {
        super();
        this.rrmHandler = rrmHandler;
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(StringUtils.toolTipTextHMTL(text));
    }

    @Override
    public String getEMPSModulAbbildId() {
        return this.empsModulAbbildId;
    }

    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        // The first call's arguments are stored and reused when later calls pass none; later
        // non-empty arguments are used but not stored.
        if(this.args != null) {
        	if(args == null || args.length == 0) {
        		args = this.args;
        	}
        } else {
        	this.args = args;
        }
        this.empsModulAbbildId = id;
        // The id is stored whatever the handler returns, and the result is not used.
        rrmHandler.handleVisibility(this, this.empsModulAbbildId, args);
    }

	@Override
	public ReadWriteState getReadWriteState() {
		return this.rwState;
	}

    @Override
    public void setReadWriteState(ReadWriteState state) {
        // The state is only stored; here it triggers no repaint, no visibility change and no
        // enabled event.
        this.rwState = state;
    }

    @Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return args;
	}

    private boolean automaticToolTipWrap;

    @Override
	public void setToolTipText(String title, String text) {
		// From now on createToolTip returns a multi-line tooltip, also for later single-argument
		// texts.
		this.automaticToolTipWrap = true;
        super.setToolTipText(MultiLineToolTipUI.getToolTipText(title, text));
    }

    @Override
	public JToolTip createToolTip() {
		if (this.automaticToolTipWrap) {
			JMultiLineToolTip tip = new JMultiLineToolTip();
			tip.setComponent(this);
			return tip;
		}
		else {
			return super.createToolTip();
		}
	}

	@Override
	public RRMHandler getRRMHandler() {
		return this.rrmHandler;
	}
}

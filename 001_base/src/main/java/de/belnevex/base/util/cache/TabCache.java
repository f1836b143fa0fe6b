/*
 * Swing panel that shows JVM memory figures and the counters of a CacheStatistics object as a
 * two-column grid of captions and right-aligned values. A daemon java.util.Timer calls update once
 * at construction and then every second, so every value is read afresh on the timer's thread. Two
 * buttons act directly: one requests a garbage collection, the other passes a reset to the
 * statistics object.
 */
package de.belnevex.base.util.cache;

import de.belnevex.base.ui.BorderedLabel;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TabCache extends JPanel {
	private final Runtime rt;
	/**
	 * Wraps a caption in a right-aligned FlowLayout panel so the text sits flush against its value
	 * cell instead of filling the grid cell.
	 */
	private JComponent createAsFlowLayout(JComponent target) {
		JComponent ret = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ret.add(target);
		return ret;
	}
	
	JLabel txtRuntimeMaxMemory = new BorderedLabel();
	JLabel txtRuntimeTotalMemory = new BorderedLabel();
	JLabel txtRuntimeFreeMemory = new BorderedLabel();
	JLabel txtRuntimeBelegtMemory = new BorderedLabel();
	JLabel txtRuntimeBelegtMemoryProzent = new BorderedLabel();
	JButton butGarbageCollector = new JButton("Garbage Collector");
	JLabel txtCacheMaxSize = new BorderedLabel();
	JLabel txtCacheSpareSize = new BorderedLabel();
	JLabel txtCacheMinSize = new BorderedLabel();
	JLabel txtCacheObjectCount = new BorderedLabel();
	JLabel txtCacheHit = new BorderedLabel();
	JLabel txtCacheMiss = new BorderedLabel();
	JLabel txtCacheOverflow = new BorderedLabel();
	JLabel txtCacheRemove = new BorderedLabel();
	JButton butCacheReset = new JButton("Reset");
	NumberFormat numberFormat = new DecimalFormat("00");
	Date startUpTime;
	CacheStatistics cs;
	/**
	 * Reads Runtime and the statistics afresh and writes every value label; it is called only by
	 * the timer task.
	 */
	private void update() {
		// Memory figures are bytes divided by 1024 with integer division, so 1,535 bytes shows as
		// 1 k.
		txtRuntimeMaxMemory.setText(rt.maxMemory() / 1024 + " k");
		txtRuntimeTotalMemory.setText(rt.totalMemory() / 1024 +" k");
		txtRuntimeFreeMemory.setText(rt.freeMemory() / 1024 +" k");
		
		// Used memory is what the heap currently holds minus its free part; the percentage is
		// taken against maxMemory, the ceiling the heap may grow to, not against totalMemory.
		long belegtMemory =rt.totalMemory()-rt.freeMemory();
		// The division is done on longs before widening to float, so the fraction is lost: 150 MB
		// used of 1024 MB gives 15000 / 1024 = 14, shown as 14.0 %.
		float prozentBelegt=(belegtMemory*100)/rt.maxMemory();
		
		txtRuntimeBelegtMemory.setText(belegtMemory / 1024 +" k");
		txtRuntimeBelegtMemoryProzent.setText(prozentBelegt +" %");
		
		txtCacheMaxSize.setText(""+ cs.getCacheMaxSize() );
		txtCacheSpareSize.setText(""+ cs.getCacheSpareSize() );
		txtCacheMinSize.setText(""+ cs.getCacheMinSize() );
		txtCacheObjectCount.setText(""+ cs.getObjectsInCache() );
		txtCacheHit.setText("" + cs.getTotalCacheHits());
		txtCacheMiss.setText("" + cs.getTotalCacheMisses());
		txtCacheOverflow.setText("" + cs.getTotalCacheOverflow());
		txtCacheRemove.setText(""+ cs.getCacheRemove());
		
		 
	}
	public TabCache(CacheStatistics cs) {
		this.cs = cs;
		rt = Runtime.getRuntime();
		
		setLayout(new FlowLayout(FlowLayout.CENTER));
		
		startUpTime = Calendar.getInstance().getTime(); 
		JPanel content = new JPanel();
		// Fifteen rows of caption and value; with the row count fixed, a sixteenth pair would make
		// GridLayout reflow into three columns.
		content.setLayout(new GridLayout(15,2,5,5));
		
		content.add(createAsFlowLayout(new JLabel("Runtime maxMem:")));
		content.add(txtRuntimeMaxMemory);
		content.add(createAsFlowLayout(new JLabel("Runtime totalMem:")));
		content.add(txtRuntimeTotalMemory);
		content.add(createAsFlowLayout(new JLabel("Runtime freeMem:")));
		content.add(txtRuntimeFreeMemory);
		
		content.add(createAsFlowLayout(new JLabel("Runtime belegtMem:")));
		content.add(txtRuntimeBelegtMemory);
		content.add(createAsFlowLayout(new JLabel("Runtime belegtMem %:")));
		content.add(txtRuntimeBelegtMemoryProzent);		
		
		content.add(createAsFlowLayout(new JLabel("Speicher freigeben")));
		content.add(butGarbageCollector);
		
		content.add(createAsFlowLayout(new JLabel("Cache maxSize:")));
		content.add(txtCacheMaxSize);
		content.add(createAsFlowLayout(new JLabel("Cache spareSize:")));
		content.add(txtCacheSpareSize);
		content.add(createAsFlowLayout(new JLabel("Cache minSize:")));
		content.add(txtCacheMinSize);
		
		content.add(createAsFlowLayout(new JLabel("Objects in Cache:")));
		content.add(txtCacheObjectCount);		
		content.add(createAsFlowLayout(new JLabel("Hit count:")));
		content.add(txtCacheHit);
		content.add(createAsFlowLayout(new JLabel("Miss count:")));
		content.add(txtCacheMiss);
		content.add(createAsFlowLayout(new JLabel("Overflow count:")));
		content.add(txtCacheOverflow);
		content.add(createAsFlowLayout(new JLabel("Remove count:")));
		content.add(txtCacheRemove);
		content.add(createAsFlowLayout(new JLabel("Statistik")));
		content.add(butCacheReset);
		
		txtRuntimeMaxMemory.setHorizontalAlignment(SwingConstants.RIGHT);
		txtRuntimeTotalMemory.setHorizontalAlignment(SwingConstants.RIGHT);
		txtRuntimeFreeMemory.setHorizontalAlignment(SwingConstants.RIGHT);
		txtRuntimeBelegtMemory.setHorizontalAlignment(SwingConstants.RIGHT);
		txtRuntimeBelegtMemoryProzent.setHorizontalAlignment(SwingConstants.RIGHT);

		// The listener fields are already set here, since instance field initializers run before
		// the constructor body regardless of where they appear.
		butGarbageCollector.addActionListener(alButGarbageCollector);
		
		txtCacheMaxSize.setHorizontalAlignment(SwingConstants.RIGHT);
		txtCacheSpareSize.setHorizontalAlignment(SwingConstants.RIGHT);
		txtCacheMinSize.setHorizontalAlignment(SwingConstants.RIGHT);
		
		txtCacheObjectCount.setHorizontalAlignment(SwingConstants.RIGHT);
		txtCacheHit.setHorizontalAlignment(SwingConstants.RIGHT);
		txtCacheMiss.setHorizontalAlignment(SwingConstants.RIGHT);
		txtCacheOverflow.setHorizontalAlignment(SwingConstants.RIGHT);
		txtCacheRemove.setHorizontalAlignment(SwingConstants.RIGHT);

		
		
		butCacheReset.addActionListener(alButCacheReset);
		
		
		// Daemon timer, so it does not keep the JVM alive; delay 0 fills the labels immediately,
		// then every 1000 ms.
		Timer t = new Timer(true);
		t.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				update();				
			}
		}, 0, 1000);
		
		add(content);
	}
	/**
	 * Hands the reset to cs.clear; the labels show the result on the next tick.
	 */
	ActionListener alButCacheReset = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			cs.clear();			
		}
	};
	/**
	 * Runtime.gc only requests a collection; any freed memory shows up at the next timer tick.
	 */
	ActionListener alButGarbageCollector = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
			rt.gc();			
		}
	};
}

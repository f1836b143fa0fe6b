/*
 * Label that plays a list of images as an animation driven by a Swing timer firing every 36 ms
 * with no initial delay. Each tick advances the frame index, wrapping to zero, and shows that
 * frame scaled to the label's fixed width and height. Scaled frames are held only through soft
 * references, so the garbage collector may drop them and getPic rebuilds them on demand. start and
 * stop only switch the timer when it is not already in the wanted state.
 */
package de.belnevex.base.ui;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.Timer;

public class AnimationLabel extends JLabel implements ActionListener {
	private int position;
	private final Timer timer;
	private final int width;
	private final int height;
	private final List<ImageIcon> pictures;
	private final List<SoftReference<ImageIcon>> softReferences;

	public AnimationLabel(List<ImageIcon> vectorpics, int width) {
		// Keeps the first image's aspect ratio, for example width 80 with a 40x20 image gives 80 *
		// (20 / 40f) = 40; an empty list fails here at get(0).
		this(vectorpics, width, (int)((width * (vectorpics.get(0).getIconHeight() / (vectorpics.get(0).getIconWidth()*1f) ))));
	}

	public AnimationLabel(List<ImageIcon> vectorpics, int width, int height) {
		this.pictures = vectorpics;
		this.width = width;
		this.height = height;
		
		timer = new Timer(36, this);
		timer.setInitialDelay(0);
		
		softReferences = new ArrayList<SoftReference<ImageIcon>>();
		// One null slot per frame, so getPic can get and set by index before any frame has been
		// scaled.
		softReferences.addAll(Collections.nCopies(pictures.size(), (SoftReference<ImageIcon>)null));

		setIcon(getPic(0));
	}
	
	private ImageIcon getPic(int index) {
		ImageIcon theIcon = null;
		SoftReference<ImageIcon> softReference = softReferences.get(index);
		if (softReference != null) { 
			theIcon = softReference.get();
		}
		if(theIcon == null) {
			// A slot that was never filled or was cleared by the collector is rebuilt by scaling
			// the source image and cached again.
			theIcon = new ImageIcon(pictures.get(index).getImage().getScaledInstance(width, height, Image.SCALE_DEFAULT));
			softReferences.set(index, new SoftReference<ImageIcon>(theIcon));
		}
		return theIcon;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Wraps to the first frame after the last, so a list with one image keeps showing frame 0.
		position++;

		if(position >= pictures.size()) {
			position = 0;
		}
		setIcon(getPic(position));
	}

	public void start() {
		if(!timer.isRunning()) {
			timer.start();
		}
	}

	public void stop() {
		if(timer.isRunning()) {
			timer.stop();
		}
	}
}

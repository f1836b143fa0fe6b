/*
 * A background thread that, at a fixed interval, scans each bundle subdirectory of a source
 * directory. When a bundle's contents no longer match the XML file list stored inside it, the
 * thread rewrites that list. When any bundle changed, it notifies the registered listeners. A
 * semaphore file in the source directory is written before listeners run and deleted after they
 * all return. If that file is still present at the next cycle, the thread skips the scan and
 * notifies again.
 */
package de.belnevex.base.deployment.control;

import de.belnevex.base.deployment.data.FileList;
import de.belnevex.base.deployment.data.FileListFile;
import de.belnevex.base.util.ObjectUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileListSynchronizerThread extends Thread {
	private final static Logger log = LoggerFactory.getLogger(FileListSynchronizerThread.class);
	private static final String TRANSFER_IN_PROGRESS_SEMAPHORE_FILENAME = ".transfering";

	private final File sourcePath;
	private final int intervalMS;
	private final String fileListName;
	private final List<BundleChangedListener> bundleChangedListeners = new LinkedList<>();

	public FileListSynchronizerThread(File sourcePath, String fileListName, int intervalMS) {
		super("Deployment Synchronizer");

		this.sourcePath = sourcePath;
		this.fileListName = fileListName;
		this.intervalMS = intervalMS;
	}

	@Override
	public void run() {
		while (true) {
			try {
				// The sleep comes first, so the first scan happens one interval after start.
				// Interrupting the sleep ends the loop through the catch below.
				Thread.sleep(getIntervalMS());

				if( getSourcePath() != null && getSourcePath().exists() && getSourcePath().isDirectory()) {
					boolean bundleChanged = false;

					// A semaphore left behind means a notification did not complete, so listeners
					// are fired again without rescanning.
					if( getTransferSemaphoreFile().exists()) {
						// a transfer semaphore has been found (maybe from a previous run), so notify that bundle has changed
						bundleChanged = true;
					} else {
						File[] bundles = getSourcePath().listFiles();
						if( bundles != null ) {
							for( File bundlePath : bundles ) {
								// Only subdirectories whose name contains no dot are treated as
								// bundles.
								if( bundlePath.isDirectory() && !bundlePath.getName().contains(".")) {
									File fileListForBundle = new File(bundlePath, fileListName);

									String bundle = bundlePath.getName();

									FileList fromPath = FileList.createFromPath(bundlePath);
									FileList fromFile = null;
									try {
										if( !fileListForBundle.exists()) {
											fromFile = FileList.createEmptyFileList();
										} else {
											fromFile = FileList.createFromFile(fileListForBundle);
										}
									} catch (JAXBException e) {
										log.error("JAXB Exception", e);
									}

									// The list file is removed from both sides before comparing.
									// Otherwise its own size and timestamp would differ on every
									// cycle, and the list would be rewritten endlessly.
									if( fromPath != null ) {
										fromPath.remove(fileListName);
									}
									if( fromFile != null ) {
										fromFile.remove(fileListName);
									}

									// A list file that does not exist yet compares as an empty
									// list, so any non-empty bundle gets a new list written.
									if( !ObjectUtils.equals(fromPath, fromFile)) {
										log.info("File List in bundle \"{}\" is not up to date.", bundle);

										try {
											// The written list names itself with the current time
											// and size 1. That entry is stripped again before the
											// next comparison.
											fromPath.add(new FileListFile(new Date(), 1, fileListName));

											byte[] xmlData = fromPath.getXML().getBytes();
											try (BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(fileListForBundle))) {
												os.write(xmlData);
												os.flush();
											}

											// A change is flagged only after the write succeeded;
											// any failure is logged and the bundle is checked
											// again next cycle.
											bundleChanged = true;
										} catch (FileNotFoundException e) {
											log.error("File Not Found Exception", e);
										} catch (IOException e) {
											log.error("IO Exception", e);
										} catch (JAXBException e) {
											log.error("JAXB Exception", e);
										}
									}
								}
							}
						}
					}

					if( bundleChanged ) {
						FileWriter writer = null;
						try {
							// create semaphore
							writer = new FileWriter(getTransferSemaphoreFile(), false);
							writer.write("TransferInProgress");
							writer.flush();
							writer.close();

							fireBundleChanged();

							// all listeners have finished
							writer = null;

							// delete semaphore
							getTransferSemaphoreFile().delete();
						} catch (IOException e) {
							log.error("IO Exception", e);
						} finally {
							if( writer != null ) {
								try {
									writer.flush();
									writer.close();
								} catch (IOException e) {
									log.error("IO Exception", e);
								}
							}
						}
					}
				}
			} catch (InterruptedException e) {
				log.error("Interrupted Exception", e);
				// An interrupt is logged and permanently stops this thread.
				break;
			}
		}
	}

	private File getTransferSemaphoreFile() {
		return new File(getSourcePath(), TRANSFER_IN_PROGRESS_SEMAPHORE_FILENAME );
	}

	private void fireBundleChanged() {
		for (BundleChangedListener listener : bundleChangedListeners) {
			// Listeners receive the source directory, not the individual bundle that changed.
			listener.bundleChanged(sourcePath);
		}
	}

	private File getSourcePath() {
		return sourcePath;
	}

	private int getIntervalMS() {
		return intervalMS;
	}

	public void addBundleChangedListener(BundleChangedListener listener) {
		bundleChangedListeners.add(listener);
	}

	public void removeBundleChangedListener(BundleChangedListener listener) {
		bundleChangedListeners.remove(listener);
	}

}

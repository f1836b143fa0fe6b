/*
 * Copies or mirrors files between two FileTransferConnection endpoints, staging each file through
 * a local temp file. copy first walks the source tree with getToCopy, which creates missing target
 * directories as it goes. It then fetches attributes for the collected paths on both sides and
 * decides per file whether to overwrite. synchronize makes a recursive pass that fills a shared
 * delete list and upload map, then runs deletions before uploads. Paths are relative and joined
 * with "/". The ProgressMonitor is polled before each item, and cancelling skips the remaining
 * items but leaves directories already created.
 */
package de.belnevex.base.fileTransfer;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileCopy {
	@SuppressWarnings("unused")
	private static final Logger log = LoggerFactory.getLogger(FileCopy.class);

	public static Set<String> copy(final FileTransferConnection src, final FileTransferConnection trg, final boolean recursive,
			final String pattern, final boolean preserveTimestamp, final boolean skipExistingFiles, final ProgressMonitor progressMonitor,
			final Logger logger, boolean copyViaTempFile, Integer nurNeuereAlsDiesAlter) throws IOException {
		// Directories are created on the target during this walk, before any file is copied.
		final List<String> filesToCopy = getToCopy(src, trg, "", recursive, pattern, progressMonitor, logger, nurNeuereAlsDiesAlter);
		final int totalFilesToCopy = filesToCopy.size();
		int totalFilesCopied = 0;

		// Attributes are fetched in one batch per side. A path with no target entry counts as
		// absent and is always copied.
		final Map<String, FileAttributes> trgAttr = trg.getFileAttributes(filesToCopy);
		final Map<String, FileAttributes> srcAttr = src.getFileAttributes(filesToCopy);

		for (final String ftc : filesToCopy) {

			if (!progressMonitor.isCancelled()) {

				FileAttributes ftcAttr = trgAttr.get(ftc);

				boolean needToCopy = false;
				Date keepTimestamp = null;

				if (ftcAttr == null) {
					needToCopy = true;
				} else {
					if (skipExistingFiles) {
						final FileAttributes srcAttrFtc = srcAttr.get(ftc);
						// The comparison uses millisecond timestamps. If the source is newer, the
						// target is deleted and copied again; if it is equal or older, the file is
						// skipped. Both entries must exist and carry non-null dates here.
						if (srcAttrFtc.getChangedDate().getTime() <= ftcAttr.getChangedDate().getTime()) {
							logger.info("File \"{}\" is unchanged. Skipping...", ftc);
						} else {
							needToCopy = true;
							trg.delete(ftc);
							keepTimestamp = preserveTimestamp ? srcAttrFtc.getChangedDate() : null;
						}
					} else {
						needToCopy = true;
						trg.delete(ftc);
						keepTimestamp = preserveTimestamp ? srcAttr.get(ftc).getChangedDate() : null;
					}
				}

				if (needToCopy) {
					copyFile(src, trg, ftc, keepTimestamp, logger, copyViaTempFile);
				}

				// Skipped files count toward progress too. For example, after 3 of 8 files,
				// (int)(100d*3/8) gives 37.
				progressMonitor.setProgress((int) (100d * ++totalFilesCopied / totalFilesToCopy));
			}
		}

		// Returns every candidate path, including files skipped as unchanged or not reached after
		// a cancel.
		return new HashSet<>(filesToCopy);
	}

	/**
	 * Recursively collects relative file paths under path that pass the pattern and age filters.
	 * Subdirectories are descended only when recursive is true.
	 */
	private static List<String> getToCopy(final FileTransferConnection src, final FileTransferConnection trg, final String path,
			final boolean recursive, final String pattern, final ProgressMonitor progressMonitor, final Logger logger, Integer nurNeuereAlsDiesAlter) throws IOException {
		final List<String> srcFiles = src.getFileList(path);
		final List<String> ftc = new ArrayList<>();

		final List<String> pathNames = new ArrayList<String>();
		for (String name : srcFiles) {
			pathNames.add(makePathName(path, name));
		}

		final Map<String, FileAttributes> srcAttr = src.getFileAttributes(pathNames);
		final Map<String, FileAttributes> trgAttr = trg.getFileAttributes(pathNames);

		for (final String name : pathNames) {

			if (!progressMonitor.isCancelled()) {

				final FileAttributes attr = srcAttr.get(name);

				// Names the source lists but reports no attributes for are ignored.
				if (attr != null) { // only if source exists
					if (attr.isDirectory()) {
						if (recursive) {
							final FileAttributes trgAttr2 = trgAttr.get(name);
							if (trgAttr2 == null) {
								logger.info("Creating directory \"{}\"", name);
								trg.createDirectory(name);
							} else {
								// A plain file on the target where the source has a directory is
								// deleted first, so the directory can be created in its place.
								if (!trgAttr2.isDirectory()) { // delete file
									logger.info("Deleting file \"{}\"", name);
									trg.delete(name);
									logger.info("Creating directory \"{}\"", name);
									trg.createDirectory(name);
								}
							}
							ftc.addAll(getToCopy(src, trg, name, recursive, pattern, progressMonitor, logger, nurNeuereAlsDiesAlter));
						}
					} else {
						// String.matches must match the whole relative path, so "sub/a.txt"
						// matches ".*\\.txt" but not "a\\.txt". A null or empty pattern accepts
						// every file.
						if ((pattern == null) || pattern.isEmpty() || (name.matches(pattern))) {
							if (isNotOlderThan(nurNeuereAlsDiesAlter, attr)) {
								ftc.add(name);
							}
						}
					}
				}
			}
		}

		return ftc;
	}

	public static Set<String> synchronize(final FileTransferConnection src, final FileTransferConnection trg, final boolean recursive,
			final ProgressMonitor progressMonitor, final Logger logger,
			boolean copyViaTempFile, Integer nurNeuereAlsDiesAlter) throws IOException {
		final List<String> toDelete = new ArrayList<>();
		final Map<String, Date> toUpload = new HashMap<>();

		synchronize(src, trg, "", toDelete, toUpload, recursive, progressMonitor, logger, copyViaTempFile, nurNeuereAlsDiesAlter);

		final int totalFilesToWrite = toDelete.size() + toUpload.size();
		int totalFilesWritten = 0;

		// Deletions run first so that a target directory queued at a file's path is gone before
		// that file is uploaded.
		for (final String td : toDelete) {
			if (!progressMonitor.isCancelled()) {
				trg.delete(td);
				progressMonitor.setProgress((int) (100d * ++totalFilesWritten / totalFilesToWrite));
			}
		}

		for (final Map.Entry<String, Date> tu : toUpload.entrySet()) {
			if (!progressMonitor.isCancelled()) {
				// The source change date stored in the map is passed as keepTimestamp, so
				// synchronize always copies the source timestamp onto the target.
				copyFile(src, trg, tu.getKey(), tu.getValue(), logger, copyViaTempFile);
				progressMonitor.setProgress((int) (100d * ++totalFilesWritten / totalFilesToWrite));
			}
		}

		// Returns all queued uploads, even those not performed after a cancel.
		return toUpload.keySet();
	}

	/**
	 * The temp file is removed in finally even if the download or upload throws. In that case the
	 * timestamp step is never reached.
	 */
	private static void copyFile(final FileTransferConnection src, final FileTransferConnection trg, final String filename, final Date keepTimestamp,
			final Logger logger, boolean copyViaTempFile) throws IOException {
		final File tmp = File.createTempFile("sync", ".tmp");
		logger.info("Copying file \"{}\"", filename);
		try {
			src.downloadFile(tmp, filename);
			trg.uploadFile(tmp, filename, copyViaTempFile);
		} finally {
			tmp.delete();
		}

		if (keepTimestamp != null) {
			trg.setTimestamp(filename, keepTimestamp);
		}
	}

	private static void synchronize(final FileTransferConnection src, final FileTransferConnection trg, final String path,
			final List<String> toDelete, final Map<String, Date> toUpload,
			final boolean recursive, final ProgressMonitor progressMonitor, final Logger logger,
			boolean copyViaTempFile, Integer nurNeuereAlsDiesAlter)
					throws IOException {
		final List<String> srcList = makePathName(path, src.getFileList(path));
		final List<String> trgList = makePathName(path, trg.getFileList(path));
		final Map<String, FileAttributes> srcAttr = src.getFileAttributes(srcList);
		final Map<String, FileAttributes> trgAttr = trg.getFileAttributes(trgList);

		// Target entries missing from the source are queued for deletion. Directories are queued
		// only when recursive is true, and they get a trailing "/" if they lack one.
		for (String remote : trgList) {
			if (!progressMonitor.isCancelled()) {
				if (!srcList.contains(remote)) {
					FileAttributes attributes = trgAttr.get(remote);
					if (attributes != null) {
						if ((recursive == true) || (attributes.isDirectory() == false)) {
							logger.info("Deleting file \"{}\"", remote);
							if (attributes.isDirectory() && !remote.endsWith("/")) {
								remote += "/";
							}
							toDelete.add(remote);
						}
					}
				}
			}
		}

		for (String local : srcList) {
			if (!progressMonitor.isCancelled()) {
				final FileAttributes srcAttrFile = srcAttr.get(local);
				FileAttributes trgAttrFile = trgAttr.get(local);
				if (srcAttrFile != null) {
					if (srcAttrFile.isDirectory()) {
						if (recursive) {
							if (trgAttrFile != null) {
								// This is deleted at once rather than queued, because
								// createDirectory and the recursive call below need the path free
								// immediately.
								if (!trgAttrFile.isDirectory()) {
									logger.info("Deleting file \"{}\"", local);
									trg.delete(local);
									trgAttrFile = null;
								}
							}
							if (trgAttrFile == null) {
								logger.info("Creating directory \"{}\"", local);
								trg.createDirectory(local);
							}
							synchronize(src, trg, local, toDelete, toUpload, recursive, progressMonitor, logger, copyViaTempFile, nurNeuereAlsDiesAlter);
						}
					} else {
						if (trgAttrFile != null) {
							if (trgAttrFile.isDirectory()) {
								logger.info("Deleting directory \"{}\"", local);
								// A target directory where the source has a file is only queued.
								// The upload map still gets the file, because the attributes
								// differ.
								toDelete.add(local);
							}
						}
						// Uploads when the target entry is missing or differs in size, directory
						// flag or minute-rounded date, and the source passes the age filter.
						if (!ObjectUtils.equals(srcAttrFile, trgAttrFile)) {
							if (isNotOlderThan(nurNeuereAlsDiesAlter, srcAttrFile)) {
								toUpload.put(local, srcAttrFile.getChangedDate());
							}
						} else {
							logger.info("File \"{}\" is identical. Skipping...", local);
						}
					}
				}
			}
		}
	}

	/**
	 * A null age, null attributes or null date always pass. Otherwise the value is scaled by 60
	 * into minutes for DateUtil.addMinute; for example, 24 becomes addMinute(-1440), and the
	 * change date must fall after the result.
	 */
	private static boolean isNotOlderThan(Integer nurNeuereAlsDiesAlter, final FileAttributes srcAttrFile) {
		return (nurNeuereAlsDiesAlter == null)
				|| (srcAttrFile == null)
				|| (srcAttrFile.getChangedDate() == null)
				|| srcAttrFile.getChangedDate().after(new DateUtil().addMinute(-60 * nurNeuereAlsDiesAlter));
	}

	private static List<String> makePathName(final String path, final List<String> list) {
		return list.stream().map(t -> makePathName(path, t)).collect(Collectors.toList());
	}

	/**
	 * An empty or whitespace-only path yields the item alone, so "" with "a" gives "a", and "dir"
	 * with "a" gives "dir/a".
	 */
	private static String makePathName(final String path, final String item) {
		String pathname = "";
		if (path.trim().isEmpty()) {
			pathname = item;
		} else {
			pathname = path + "/" + item;
		}
		return pathname;
	}

}

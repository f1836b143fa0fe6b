/*
 * Immutable record of an entry's size, change date, directory flag and writable flag. Its equals
 * and hashCode compare the date only to the minute and ignore the writable flag, so
 * FileCopy.synchronize treats two entries as identical despite second-level timestamp differences.
 */
package de.belnevex.base.fileTransfer;

import java.util.Calendar;
import java.util.Date;

public class FileAttributes {
	private final long size;
	private final Date changedDate;
	private final boolean isDirectory;
	private final boolean isWritable;

	public FileAttributes(final long size, final Date changedDate,
			final boolean isDirectory, final boolean isWritable) {
		super();
		this.size = size;
		this.changedDate = changedDate;
		this.isDirectory = isDirectory;
		this.isWritable = isWritable;
	}

	public long getSize() {
		return size;
	}

	public Date getChangedDate() {
		return changedDate;
	}

	public boolean isDirectory() {
		return isDirectory;
	}

	public boolean isWritable() {
		return isWritable;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		int dateHash = 0;
		// Seconds and milliseconds are cleared exactly as in equals, so objects that are equal
		// also hash equally. Both use the default Calendar time zone.
		if (changedDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(changedDate);
			cal.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.SECOND, 0); // wie in equals nur minutengenau
			dateHash = cal.getTime().hashCode();
		}
		result = prime * result + dateHash;
		// The constants 1231 and 1237 are the ones Boolean.hashCode uses for true and false.
		result = prime * result + (isDirectory ? 1231 : 1237);
		result = prime * result + (int) (size ^ (size >>> 32));
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final FileAttributes other = (FileAttributes) obj;
		if (changedDate == null) {
			if (other.changedDate != null) {
				return false;
			}
		} else {
			if (changedDate == null) {
				return (other.changedDate == null);
			}

			if (other.changedDate == null) {
				return false;
			}

			// A shared Calendar truncates both dates. For example, 10:15:59 and 10:15:02 compare
			// equal, but 10:15:59 and 10:16:00 differ.
			Calendar cal = Calendar.getInstance();
			cal.setTime(changedDate);
			cal.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.SECOND, 0); // nur minutengenau vergleichen

			Date d1 = cal.getTime();

			cal.setTime(other.changedDate);
			cal.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.SECOND, 0);

			Date d2 = cal.getTime();
			if (!d1.equals(d2)) {
				return false;
			}
		}
		if (isDirectory != other.isDirectory) {
			return false;
		}
		if (size != other.size) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "FileAttributes [size=" + size + ", changedDate=" + changedDate
				+ ", isDirectory=" + isDirectory + ", isWritable="
				+ isWritable + "]";
	}

}

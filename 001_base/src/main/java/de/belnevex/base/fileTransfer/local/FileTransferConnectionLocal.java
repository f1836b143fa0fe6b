/*
 * Implements the same file transfer connection against the local file system, resolving every
 * remote path relative to the root directory given at construction. Download and upload are byte
 * copies between two files, and upload can optionally go through a ".tmp" name that replaces the
 * target only once the copy has completed. Listing, attributes, deletion, directory creation and
 * timestamps map to java.io.File calls, and shutdown does nothing because no connection is held.
 */
package de.belnevex.base.fileTransfer.local;

import de.belnevex.base.fileTransfer.FileAttributes;
import de.belnevex.base.fileTransfer.FileTransferConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Delegates to the local file-system. Useful if you want to interface with the local
 * filesystem.
 */
public class FileTransferConnectionLocal implements FileTransferConnection {

    private final File rootPath;

    /**
     * Paths are later joined with new File(rootPath, path), so a null root makes them resolve
     * against the working directory.
     */
    public FileTransferConnectionLocal(File rootPath) {
        this.rootPath = rootPath;
    }
    
    @Override
    public void downloadFile(File localFile, String remoteFile) throws IOException {
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        
        try {
            in = new BufferedInputStream(new FileInputStream(new File(rootPath, remoteFile)));
            // The local target is opened only after the source has opened, so a missing remote
            // file leaves the local file untouched.
            out = new BufferedOutputStream(new FileOutputStream(localFile));
            
            int next;
            while ((next = in.read()) >= 0) {
                out.write(next);
            }
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

    @Override
    public void uploadFile(File localFile, String remoteFile, boolean useTMPFiles) throws IOException {
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        String oldFileName = remoteFile;
        boolean completed = false;
        
        try {
            if (useTMPFiles) {
                remoteFile += ".tmp";
            }
            in = new BufferedInputStream(new FileInputStream(localFile));
            out = new BufferedOutputStream(new FileOutputStream(new File(rootPath, remoteFile)));
            int next;
            while ((next = in.read()) >= 0) {
                out.write(next);
            }
            // Set only after the last byte has been copied; the finally block renames only in that
            // case, so a failed copy leaves the target untouched and the .tmp file in place.
            completed = true;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.flush();
                out.close();
                
                // Update the remote file-name
                if (useTMPFiles && completed) {
                    // The old target is deleted first because renameTo can fail when the
                    // destination exists, and the delete result is ignored for the case where
                    // there was no old file.
                    new File(rootPath, oldFileName).delete();
                    if (!new File(rootPath, remoteFile).renameTo(new File(rootPath, oldFileName))) {
                        throw new IOException("Could not rename \"" + remoteFile + "\" to \"" + oldFileName + "\"");
                    }
                }
            }
        }        
    }

    @Override
    public List<String> getFileList(String remoteDir) throws IOException {
        File remoteDirFile = new File(rootPath, remoteDir);
        List<String> files = new ArrayList<String>();
        
        // Both a missing path and a path that is a plain file throw.
        if (remoteDirFile.exists() && remoteDirFile.isDirectory()) {
            for(File file : remoteDirFile.listFiles()) {
                files.add(file.getName());
            }
        } else {
            throw new IOException("Directory \"" + remoteDirFile.getAbsolutePath() + "\" does not exist");
        }
        return files;
    }

    @Override
    public FileAttributes getFileAttributes(String remoteFile) {
        File file = new File(rootPath, remoteFile);
        
        // Returns null for a missing path, which matches the FTP variant's result for an absent
        // entry.
        if (file.exists()) {
            boolean isDirectory = file.isDirectory();
            Date changedDate = new Date(file.lastModified());
            long size = file.length();
            boolean writeable = file.canWrite();

            return new FileAttributes(size, changedDate, isDirectory, writeable);
        }
        return null;
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void delete(String fileOrDirectoryPath) throws IOException {
        File file = new File(rootPath, fileOrDirectoryPath);

        //Directory -> delete every child
        if (file.isDirectory()) {
            // Children are deleted first because File.delete fails on a non-empty directory, and
            // each child path stays relative so the recursion resolves it against the root again.
            for (File child : file.listFiles()) {
                delete(fileOrDirectoryPath + File.separator + child.getName());
            }
        }
        
        //Delete
        if (!file.delete()) {
            throw new IOException("Could not delete \"" + fileOrDirectoryPath + "\"");
        }
    }

    @Override
    public void createDirectory(String pathName) throws IOException {
        File dir = new File(rootPath, pathName);
        // mkdirs also creates missing parents, so "a/b/c" with only "a" present creates "b" and
        // "c"; it returns false when the directory already exists, so that case throws as well.
        if (!dir.mkdirs()) {
            throw new IOException("Could not create directory \"" + dir.getAbsolutePath() + "\"");
        }
    }

    @Override
    public void setTimestamp(String pathName, Date changedDate) throws IOException {
        new File(rootPath, pathName).setLastModified(changedDate.getTime());
    }
}

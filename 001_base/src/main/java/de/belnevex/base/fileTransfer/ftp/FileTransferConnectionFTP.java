/*
 * Implements the file transfer connection over FTP with an Apache Commons Net client. The
 * constructor connects, logs in, switches to binary passive mode and optionally moves into a start
 * directory. Every later method sends commands on that one client, so calls must run one after
 * another and only after construction has succeeded. Streams from retrieve and store must be
 * closed and followed by completePendingCommand before the next command. Attributes come from
 * directory listings, delete walks directories depth first using those same listings, and shutdown
 * disconnects the client.
 */
package de.belnevex.base.fileTransfer.ftp;

import de.belnevex.base.fileTransfer.FileAttributes;
import de.belnevex.base.fileTransfer.FileTransferConnection;
import de.belnevex.base.util.ObjectUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP-Implementation des FileTransferConnection-Interfaces.
 */
public class FileTransferConnectionFTP implements FileTransferConnection {

    /**
     * Local reference to the ftpClient.
     */
    private final FTPClient ftpClient = new FTPClient();

    /**
     * Constructor. Creates an ftp connection to the given server with the
     * provided credentials.
     *
     * @param host The ftp server host
     * @param user The username of the ftp user
     * @param password The user's password
     * @param port The ftp server's port
     * @param path The server path to change to.
     * @throws java.io.IOException Thrown if a i/o error occurs.
     */
    public FileTransferConnectionFTP(String host, String user, String password, int port, String path) throws IOException {

        FTPClientConfig config = new FTPClientConfig();
        ftpClient.configure(config);

        // The reply code of the server greeting decides whether to continue: a positive completion
        // (2xx, such as 220) proceeds, while a reply such as 421 goes to the else branch.
        ftpClient.connect(host, port); //Connect to server
        int reply = ftpClient.getReplyCode();

        // Openening connection was successful
        if (FTPReply.isPositiveCompletion(reply)) {

            //Try login
            if(!ftpClient.login(user, password)) {
                // Each failure path disconnects before throwing, so no control socket stays open
                // when the constructor fails and the caller has no object to shut down.
                ftpClient.disconnect();
                throw new IOException("Invalid credentials");
            }
            // Binary type transfers bytes unchanged in both directions, and passive mode applies
            // to every later listing and transfer on this client.
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE); //Set filetype binary
            ftpClient.enterLocalPassiveMode();
            // a null or blank path stays in the login directory
            if (path != null && !path.trim().isEmpty() && !ftpClient.changeWorkingDirectory(path)) {
                ftpClient.disconnect();
                throw new IOException("Could not change to directory \"" + path + "\"");
            }
        } else {
            ftpClient.disconnect();
            throw new IOException("Error Connecting to server. Reply code: " + reply);
        }
    }

    /**
     * Guards downloadFile, uploadFile, getFileList and shutdown: it throws unless the client
     * reports both an open socket and a connected state, which no longer holds after shutdown has
     * disconnected.
     */
    private void checkConnected() throws IOException {
        boolean available = ftpClient.isAvailable();
        boolean connected = ftpClient.isConnected();

        if(!available || !connected) {
            throw new IOException("FTP Connection not established. Available=" + available + ", Connected=" + connected);
        }
    }
    
    @Override
    public void downloadFile(File localFile, String remoteFile) throws IOException {
        checkConnected();

        // the local file is opened only once the server sends the remote one, so a missing file leaves it as it was
        InputStream input = ftpClient.retrieveFileStream(remoteFile);
        // A null stream means the server refused the transfer, for example for a missing remote
        // file, and at this point no local file has been created.
        if (input == null) {
            throw new IOException("Failed to download file \"" + remoteFile + "\"");
        }
        boolean completed;
        try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(localFile))) {
            input.transferTo(outputStream);
        } finally {
            input.close();
            // Runs in finally so the transfer's final reply is always read after the data stream
            // is closed, even when the copy throws; otherwise the next command on the control
            // connection would receive this pending reply.
            completed = ftpClient.completePendingCommand();
        }
        if (!completed) {
            throw new IOException("Failed to download file \"" + remoteFile + "\"");
        }
    }

    @Override
    public void uploadFile(File localFile, String remoteFile, boolean useTMPFiles) throws IOException {
        checkConnected();
        
        OutputStream stream = null;
        BufferedInputStream input = null;
        try {
            // Keeps the target name: with temp files the data goes to "data.csv.tmp" and replaces
            // "data.csv" only after the server has confirmed the transfer.
            String oldFileName = remoteFile;
            if (useTMPFiles) {
                remoteFile += ".tmp";
            }
            
            //Upload file
            input = new BufferedInputStream(new FileInputStream(localFile));
            stream = ftpClient.storeFileStream(remoteFile);

            if (stream == null) {
                throw new IOException("No output stream for file \"" + remoteFile + "\"");
            }

            //write to whole file
            int next;
            while((next = input.read()) >= 0) {
                stream.write(next);
            }
            stream.flush();
            stream.close();
            input.close();
            // The data stream has to be closed before completePendingCommand, which reads the
            // server's final reply for the store.
            if (!ftpClient.completePendingCommand()) {
                throw new IOException("Failed to upload file \"" + remoteFile + "\"");
            }

            // Update the remote file-name
            if (useTMPFiles) {
                // The result of the delete is ignored, so an absent old file does not stop the
                // rename; the rename itself must succeed or the method throws, leaving the .tmp
                // file on the server.
                ftpClient.dele(oldFileName);
                if (!ftpClient.rename(remoteFile, oldFileName)) {
                    throw new IOException("Failed to rename file \"" + remoteFile + "\" to \"" + oldFileName + "\"");
                }
            }            
            
        } finally {
            if (stream != null) {
                stream.close();
            }
            if (input != null) {
                input.close();
            }
        }
    }

    @Override
    public List<String> getFileList(String remoteDir) throws IOException {
        checkConnected();
        
        List<String> files = new ArrayList<String>();
        // Returns only the entry names from the listing, without the directory prefix.
        for (FTPFile file : ftpClient.listFiles(remoteDir)) {
            files.add(file.getName());
        }
        return files;
    }

    /**
     * Resolves each path by listing its parent directory and matching the entry name. A listing is
     * reused while consecutive paths share the same directory, so passing paths grouped by
     * directory saves listing calls. Paths with no matching entry get no key in the map, and a
     * path given twice simply overwrites its own entry.
     */
    @Override
    public Map<String, FileAttributes> getFileAttributes(List<String> remoteFiles) throws IOException {
        Map<String, FileAttributes> ret = new HashMap<String, FileAttributes>();

        String currentDir = null;
        FTPFile[] currentList = null;

        for (String remoteFile : remoteFiles) {
            // a folder may come as "dir/deep/": its name is the part before the trailing slash
            String path = remoteFile.endsWith("/") ? remoteFile.substring(0, remoteFile.length() - 1) : remoteFile;
            int lastIndex = path.lastIndexOf('/');
            if (lastIndex < 0) {
                lastIndex = path.lastIndexOf('\\');
            }

            // Splits at the last '/' and falls back to '\' only when there is no '/': "dir/deep/"
            // becomes dir "dir/" and name "deep", while "a.txt" gives lastIndex -1, dir "" and
            // name "a.txt".
            String dir = path.substring(0, lastIndex + 1);
            String fileName = path.substring(lastIndex + 1);

            if (!ObjectUtils.equals(dir, currentDir)) {
                currentList = ftpClient.listFiles(dir);
                currentDir = dir;
            }

            for (FTPFile file : currentList) {
                if (file.getName().equals(fileName)) {
                    // The map is keyed by the path exactly as passed in, trailing slash included,
                    // so callers must look it up with the same string.
                    ret.put(remoteFile, new FileAttributes(file.getSize(), file.getTimestamp().getTime(), file.isDirectory(), file.hasPermission(FTPFile.USER_ACCESS, FTPFile.WRITE_PERMISSION)));
                }
            }
        }
        return ret;
    }

    @Override
    public FileAttributes getFileAttributes(String remoteFile) throws IOException {
        // A null result means the parent listing held no entry with that name.
        return getFileAttributes(Collections.singletonList(remoteFile)).get(remoteFile);
    }

    @Override
    public void shutdown() throws IOException {
        // Because of the connection check, a second shutdown, or one after the connection dropped,
        // throws instead of doing nothing.
        checkConnected();
        
        ftpClient.disconnect();
    }

    @Override
    public void delete(String fileOrDirectoryPath) throws IOException {
        // Looks up the type first so a missing path fails with its own message. A directory is
        // emptied depth first, with each child going through this method again, before
        // removeDirectory is called on it.
        FileAttributes attributes = getFileAttributes(fileOrDirectoryPath);
        if (attributes == null) {
            throw new IOException("File or directory \"" + fileOrDirectoryPath + "\" not found");
        }

        //Is it a file or a directory?
        if (attributes.isDirectory()) {

            //All files in directory must be deleted!
            for (String file : getFileList(fileOrDirectoryPath)) {
                delete(fileOrDirectoryPath +  "/" + file);
            }

            if (!ftpClient.removeDirectory(fileOrDirectoryPath)) {
                throw new IOException("Could not delete directory \"" + fileOrDirectoryPath + "\"");
            }
        } else {
            //Delete file
            if (!ftpClient.deleteFile(fileOrDirectoryPath)) {
                throw new IOException("Could not delete file \"" + fileOrDirectoryPath + "\"");
            }
        }
    }

    @Override
    public void createDirectory(String pathName) throws IOException {
        if (!ftpClient.makeDirectory(pathName)) {
            throw new IOException("Could not create directory \"" + pathName + "\"");
        }
    }

    @Override
    public void setTimestamp(String pathName, Date changedDate) throws IOException {
        // Formats the date as a 14-digit timestamp in UTC, whatever the JVM's default zone is,
        // which setModificationTime passes on to the server.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (!ftpClient.setModificationTime(pathName, fmt.format(changedDate))) {
            throw new IOException("Could not set timestamp of \"" + pathName + "\"");
        }
    }
}

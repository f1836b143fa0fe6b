package de.belnevex.base.fileTransfer.samba;

import de.belnevex.base.fileTransfer.FileAttributes;
import de.belnevex.base.fileTransfer.FileTransferConnection;
import de.belnevex.base.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class FileTransferConnectionSMB implements FileTransferConnection {
    /**
     * Base location, always ending in "/", against which every relative SmbFile in this class is
     * resolved.
     */
    private final SmbFile rootDirectory;

    public FileTransferConnectionSMB(String host, String domain, String user, String password, String path) throws IOException {
        StringBuilder urlBuilder = new StringBuilder();
        // Without the trailing slash, resolving "a.txt" against ".../share/dir" would replace
        // "dir" instead of descending into it.
        if(!path.endsWith("/")) {
            path = path + "/";
        }

        try {
            urlBuilder.append("smb://").append((domain != null) ? domain + ";" : "").append(user).append((password != null) ? ":" + URLEncoder.encode(password, "UTF-8") : "").append("@").append(host).append("/").append(path);
        } catch (UnsupportedEncodingException e) {
            throw new IOException(e);
        }

        rootDirectory = new SmbFile(urlBuilder.toString());
    }

    @Override
    public void downloadFile(File localFile, String remoteFile) throws IOException
    {
        // Leading slashes are removed so the name is resolved below rootDirectory and not as an
        // absolute path on the server.
        final SmbFile file = new SmbFile(rootDirectory, StringUtils.trimLeading(remoteFile, "/"));

        try(final InputStream in = new BufferedInputStream(file.getInputStream());
        	final OutputStream out = new BufferedOutputStream(new FileOutputStream(localFile))) {
        	int next;
            while((next = in.read()) >= 0) {
                out.write(next);
            }
            out.flush();
        }
    }

    @Override
    public void uploadFile(File localFile, String remoteFile, boolean useTMPFiles) throws IOException
    {
		// The final target name is kept before the ".tmp" suffix is appended, because the finally
		// block renames to it.
		final String oldFileName = remoteFile;
		
        if(useTMPFiles) {
            remoteFile = remoteFile + ".tmp";
        }

        final SmbFile file = new SmbFile(rootDirectory, StringUtils.trimLeading(remoteFile, "/"));
        InputStream in = null;
        OutputStream out = null;
        boolean copied = false;
        try {
            in = new BufferedInputStream(new FileInputStream(localFile));
            out = new BufferedOutputStream(file.getOutputStream());
            int next;
            while((next = in.read()) >= 0) {
                out.write(next);
            }
            copied = true;
        } finally {
          try {
            if(in != null) {
                in.close();
            }
          } finally {
            // The rename happens only after the output has been flushed and closed, so the whole
            // content is on the share before it takes the final name. An existing target is
            // deleted first so that renameTo can take its name.
            if(out != null) {
                try {
                    out.flush();
                } finally {
                    out.close();
                }
                if(useTMPFiles && copied) {
                	
                	final String oldFile = StringUtils.trimLeading(oldFileName, "/");
                	final SmbFile oldSmbFile = new SmbFile(rootDirectory, oldFile);
                	
                	if (oldSmbFile.exists()) {
                	    oldSmbFile.delete();
                	}
                	
                    file.renameTo(oldSmbFile);
                }
            }
          }
        }
    }

    @Override
    public List<String> getFileList(String remoteDir) throws IOException
    {
        final List<String> fileList = new ArrayList<>();
        remoteDir =  StringUtils.trimLeading(remoteDir, "/");
        // A non-empty directory name gets a trailing slash so the resolved SmbFile URL denotes a
        // directory; an empty name lists rootDirectory itself.
        if(!remoteDir.trim().isEmpty() && !remoteDir.endsWith("/"))
        {
        	remoteDir = remoteDir + "/";
        }
        
        final SmbFile dir = new SmbFile(rootDirectory, remoteDir);
        
        for (SmbFile file: dir.listFiles())
        {
            // jcifs reports directory names with a trailing slash; trimming slashes and
            // backslashes gives bare names such as "docs" instead of "docs/".
            fileList.add(StringUtils.trim(file.getName(), "\\/"));
        }

        return fileList;
    }

    @Override
    public FileAttributes getFileAttributes(String remoteFile) throws IOException
    {
        final SmbFile file = new SmbFile(rootDirectory, StringUtils.trimLeading(remoteFile, "/"));

        try {
            // Length, modification time, directory flag and write permission come straight from
            // the SmbFile.
            return new FileAttributes(file.length(), new Date(file.lastModified()), file.isDirectory(), file.canWrite());
        } catch (SmbException e) {
            // Any SmbException, such as a missing file, yields null instead of an exception.
            return null; 
        }
    }

    @Override
    public void shutdown() throws IOException { }

    @Override
    public void delete(String fileOrDirectoryPath) throws IOException {
        final String path = StringUtils.trimLeading(fileOrDirectoryPath, "/");
        SmbFile file = new SmbFile(rootDirectory, path);
        // jcifs deletes a directory only through a URL ending in "/"
        if (file.isDirectory() && !fileOrDirectoryPath.endsWith("/")) {
            file = new SmbFile(rootDirectory, path + "/");
        }
    	file.delete();
    }

    @Override
    public void createDirectory(String pathName) throws IOException {
        final SmbFile file = new SmbFile(rootDirectory, StringUtils.trimLeading(pathName, "/"));
    	// mkdirs also creates any missing parent directories.
    	file.mkdirs();
    }
    
    @Override
	public void setTimestamp(final String pathName, final Date changedDate) throws IOException
    {
        final SmbFile file = new SmbFile(rootDirectory, StringUtils.trimLeading(pathName, "/"));
    	// The Date is passed on as milliseconds since the epoch.
    	file.setLastModified(changedDate.getTime());
    }
}

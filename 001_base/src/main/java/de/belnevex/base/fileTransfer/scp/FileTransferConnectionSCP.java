/*
 * Carries out file operations on a remote host over one SSH session, opening a fresh exec channel
 * per call and running a shell command: scp in source or sink mode, ls, rm, mkdir or touch. The
 * session is connected in the constructor and reused until shutdown disconnects it. When a base
 * path was given, makeCmd prefixes each command with a cd into it. Downloads and uploads use the
 * scp byte protocol over the channel streams: a single zero byte acknowledges, text lines starting
 * with C, D or E describe files and directories, and a leading byte 1 or 2 carries an error.
 * Attribute queries parse one "ls -l" line with the Commons Net FTP entry parser.
 */
package de.belnevex.base.fileTransfer.scp;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import de.belnevex.base.fileTransfer.FileAttributes;
import de.belnevex.base.fileTransfer.FileTransferConnection;
import de.belnevex.base.fileTransfer.SSHUtils;
import de.belnevex.base.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileEntryParser;
import org.apache.commons.net.ftp.parser.DefaultFTPFileEntryParserFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileTransferConnectionSCP implements FileTransferConnection
{
    private static final Logger log = LoggerFactory.getLogger(FileTransferConnectionSCP.class);

    /**
     * Shared by all operations; set to null by shutdown, after which no further channels can be
     * opened.
     */
    private Session session;
    /**
     * Remote base directory; stays null when none or a blank one was given, and commands then run
     * in the login directory.
     */
    private String path;

    private static final byte LINE_FEED = 0x0a; //als Linux lf
    private static final int BUFFER_SIZE = 1024;
    /**
     * Seconds that waitForAck keeps polling for a status byte.
     */
    private static final int ACK_TIMEOUT = 5;

    public FileTransferConnectionSCP(String host, String user, String password, int port, String path) throws IOException {
        JSch jSch = SSHUtils.createJSch();
        try {
            session = jSch.getSession(user, host, port);
            session.setPassword(password);
            // The session is connected once here, so a failed login surfaces as an IOException
            // from the constructor.
            session.connect();

            if(path != null && !path.trim().isEmpty()) {
                this.path = path;
            }

        } catch (JSchException ex) {
            throw new IOException(ex);
        }
    }
    
    @Override
    public void downloadFile(File localFile, String remoteFile) throws IOException
    {
        ChannelExec channel = null;
        try
        {
            // scp -f makes the remote scp act as the source, which sends the named file after the
            // client's first zero byte.
            final String command = makeCmd("scp -f " + quote(StringUtils.trimLeading(remoteFile, "/")));

            channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand(command);
            
            final OutputStream out = channel.getOutputStream();
            final InputStream in = channel.getInputStream();
            
            channel.connect();
            
            // This first acknowledgement tells the remote source to start sending records.
            sendAck(out);

            // startFile is the local target: a C record is written to it, or inside it when it is
            // a directory. An E record moves it to its parent, while D records are only
            // acknowledged and leave it unchanged.
            File startFile = localFile;

            while(true)
            {
                final String serverResponse = getResponse(in);
                
                // The loop ends only when the remote side closes the stream.
                if(serverResponse == null)
                {
                	break;
                }
                
                if(serverResponse.charAt(0) == 'C')
                {
                    parseAndFetchFile(serverResponse, startFile, out,in);
                }
                else if(serverResponse.charAt(0) == 'D')
                {
                    sendAck(out);
                }
                else if(serverResponse.charAt(0) == 'E')
                {
                    startFile = startFile.getParentFile();
                    sendAck(out);
                }
                else if(serverResponse.charAt(0) == 1 || serverResponse.charAt(0) == 2)
                {
                    throw new IOException(serverResponse.substring(1));
                }
            }
        }
        catch (JSchException e)
        {
            throw new IOException(e);
        }
        finally
        {
            if(channel != null)
                channel.disconnect();
        }
    }

    /**
     * Joins the cd and the command with && so the command runs only if changing into the base path
     * succeeded.
     */
    private String makeCmd(String string)
    {
        if(path == null)
            return string;
        else
            return "cd " + quote(path) + " && " + string;
    }

    // Quotes a path for the remote shell; empty paths stay empty so that e.g. "ls" lists the current directory
    private static String quote(String value)
    {
        if(value == null || value.isEmpty())
            return value;
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Collects bytes up to a line feed and decodes them as UTF-8, without the feed. Returns null
     * at end of stream and drops any partial line read so far.
     */
    private String getResponse(final InputStream in) throws IOException, UnsupportedEncodingException
    {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();

        while(true)
        {
        	final int read = in.read();
        	
            if(read < 0)
            {
            	return null;
            }
            
            if((byte) read == LINE_FEED)
            {
            	final String serverResponse = stream.toString("UTF-8");
                return serverResponse;
            }
            
            stream.write(read);
        }
    }

    /**
     * Parses a C record of the form "C<mode> <size> <name>": the first space ends the mode, the
     * second ends the size, and the rest is the name. For example, "C0644 12 a.txt" gives filesize
     * 12 and filename "a.txt".
     */
    private void parseAndFetchFile(String serverResponse, File localFile, OutputStream out, InputStream in) throws IOException
    {
        int start = 0;
        int end = serverResponse.indexOf(" ", start+1);
        
        start = end + 1;
        end = serverResponse.indexOf(" ", start+1);
        
        final long filesize = Long.parseLong(serverResponse.substring(start, end));
        final String filename = serverResponse.substring(end+1);
        
        // When writing into a directory, the name comes from the server, so empty, ".", ".." or
        // names containing a separator are rejected to keep the written file directly inside
        // localFile.
        if(localFile.isDirectory() && (filename.isEmpty() || filename.equals(".") || filename.equals("..")
                || filename.indexOf('/') >= 0 || filename.indexOf('\\') >= 0))
        {
            throw new IOException("Invalid file name in server response: " + filename);
        }
        
        final File transferFile = localFile.isDirectory() ? new File(localFile, filename) : localFile;
        
        fetchFile(transferFile, filesize, out, in);
        // After the data, the source sends its own status byte; it is checked, then acknowledged
        // so the source moves on to the next record.
        waitForAck(in);
        sendAck(out);
    }

    /**
     * Reads one status byte. A 0 returns normally; 1, 2 or any other value reads the rest of the
     * line as a message and throws; end of stream after all polls throws.
     */
    protected void waitForAck(final InputStream in) throws IOException
    {
    	int count = 0;
        int b;
        
        // polls every 100 ms for ACK_TIMEOUT seconds
        while((b = in.read()) == -1 && count < ACK_TIMEOUT*10)
        {
        	count++;
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt flag so callers can still see it; later sleeps then throw
                // at once, so the remaining polls pass without delay.
                Thread.currentThread().interrupt();
                log.error("Exception while waiting for ACK", e);
            }
        }
        
        if(b == -1)
        {
        	throw new IOException("No response from server");
        }
        
        if (b != 0)
        {
            final StringBuffer sb = new StringBuffer();
            int c=in.read();
            
            // The message ends at a line feed, a zero byte or end of stream.
            while(c>0 && c!='\n')
            {
                sb.append((char) c);
                c=in.read();
            }
            
            if (b == 1)
            {
                throw new IOException("server indicated an error: " + sb.toString());
            }
            else if (b == 2)
            {
            	throw new IOException("server indicated a fatal error: " + sb.toString());
            }
            else
            {
            	throw new IOException("unknown response, code " + b + " message: " + sb.toString());
            }
        }
    }

    @SuppressWarnings("resource")
	private void fetchFile(final File localFile, long filesize, final OutputStream out, final InputStream in) throws IOException
    {
        final byte[] buf = new byte[BUFFER_SIZE];

        // This zero byte tells the source to start sending the data that follows the C record.
        sendAck(out);

        try (final FileOutputStream fos= new FileOutputStream(localFile)) {
            do
            {
                // Each read is capped at the bytes still expected, so data of the next record is
                // not consumed. For example, 2500 bytes are read in chunks of at most 1024, 1024
                // and 452.
                final int length = in.read(buf, 0, (int) Math.min( ((long) buf.length), filesize));
                
                if(length < 0)
                {
                	throw new EOFException("Unexpected end of stream.");
                }
                
                fos.write(buf, 0, length);
                
                filesize -= length;
            }
            while(filesize != 0);

            fos.flush();
        }
    }

    private void sendAck(final OutputStream out) throws IOException
    {
        out.write(new byte[]{0});
        out.flush();
    }

    /**
     * Reads the error stream until the channel closes and throws if the command ended with a
     * non-zero exit status.
     */
    private void checkExitStatus(final ChannelExec channel, final InputStream err) throws IOException
    {
        final String message = getResponse(err);
        while(err.read() >= 0)
        {
        }
        if(channel.getExitStatus() != 0)
        {
            throw new IOException("remote command failed, exit status " + channel.getExitStatus() + (message != null ? ": " + message : ""));
        }
    }

    @Override
    public void uploadFile(File localFile, String remoteFile, boolean useTMPFiles) throws IOException
    {
        // Opened first, so a missing local file fails before the remote one is touched.
        final FileInputStream fis = new FileInputStream(localFile);
        ChannelExec channel = null;
        try
        {
            // scp -t makes the remote scp act as the sink, which answers with a status byte once
            // it is ready; that byte is checked next.
            String command = makeCmd("scp -t " + quote(StringUtils.trimLeading(remoteFile, "/")));

			channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand(command);
            OutputStream out = channel.getOutputStream();
            InputStream in = channel.getInputStream();
            channel.connect();

            waitForAck(in);

            long filesize = localFile.length();
            // The C record carries mode 0644, the byte length and the local file name. For
            // example, a 12-byte "a.txt" gives "C0644 12 a.txt" followed by a line feed.
            command = "C0644 " + filesize + " ";
            command += localFile.getName();
            command += "\n";

            out.write(command.getBytes("UTF-8"));
            out.flush();

            waitForAck(in);

            byte[] buf = new byte[BUFFER_SIZE];

            while (true) {
                int len = fis.read(buf, 0, buf.length);
                if (len <= 0) break;
                out.write(buf, 0, len);
            }

            out.flush();
            // A trailing zero byte ends the data, and the final status byte confirms that the
            // sink stored the file.
            sendAck(out);
            waitForAck(in);
        }
        catch (JSchException e)
        {
            throw new IOException(e);
        }
        finally
        {
            fis.close();
            if(channel != null)
                channel.disconnect();
        }
    }

    @Override
    public List<String> getFileList(String remoteDir) throws IOException {
        return getFileList(remoteDir, false);
    }

    /**
     * longListing adds -l with ISO long timestamps (and -d, so a directory lists itself, not its contents), so the dates have the "yyyy-MM-dd HH:mm" form
     * that getFileAttributes expects.
     */
    private List<String> getFileList(String remoteDir, boolean longListing) throws IOException, UnsupportedEncodingException {
        ChannelExec channel = null;
        try
        {
            final String command = makeCmd("ls " + (longListing ? "-ld --time-style=long-iso " :"") + quote(StringUtils.trimLeading(remoteDir, "/")));
            channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand(command);

            final OutputStream out = channel.getOutputStream();
            final InputStream in = channel.getInputStream();
            channel.connect();

            // A zero byte is written before reading, as for the scp commands; each output line
            // then becomes one list entry.
            sendAck(out);

            final List<String> files = new ArrayList<>();
            while(true)
            {
            	final String serverResponse = getResponse(in);
            	
                if(serverResponse == null)
                {
                	break;
                }
                
                // Lines starting with byte 1 or 2 are treated as scp-style error messages.
                if(serverResponse.charAt(0) == 1 || serverResponse.charAt(0) == 2)
                {
                    throw new IOException(serverResponse.substring(1));
                }
                
                files.add(serverResponse);
            }
            
            sendAck(out);
            return files;

        } catch (JSchException e) {
            throw new IOException(e);
        } finally {
            if(channel != null) {
                channel.disconnect();
            }
        }
    }

    @Override
    public FileAttributes getFileAttributes(String remoteFile) throws IOException
    {
    	// Only the first output line is parsed; an empty listing gives null.
    	final List<String> fileList = getFileList(remoteFile, true);
    	
    	if(fileList.isEmpty())
    	{
    		return null;
    	}
    	
    	final String next = fileList.iterator().next();
    	
    	try
		{
    		final FTPClientConfig conf = new FTPClientConfig();
			// Matches the long-iso time style requested in getFileList.
			conf.setDefaultDateFormatStr("yyyy-MM-dd HH:mm");
			final FTPFileEntryParser parser = new DefaultFTPFileEntryParserFactory().createFileEntryParser(conf);
			final FTPFile ftpFile = parser.parseFTPEntry(next);
			
	    	// Write access is taken from the owner's permission bits of the listing.
	    	return new FileAttributes(ftpFile.getSize(), ftpFile.getTimestamp().getTime(), ftpFile.isDirectory(), ftpFile.hasPermission(FTPFile.USER_ACCESS, FTPFile.WRITE_PERMISSION));
		}
		catch (Exception e1) 
		{
			// Any parse failure returns null instead of throwing.
			return null;
		} 
    }

    @Override
    public void shutdown() throws IOException {
        // The null check lets shutdown be called more than once.
        if(session != null) {
            session.disconnect();
            session = null;
        }
    }

    @Override
    public void delete(String fileOrDirectoryPath) throws IOException {
    	// The attributes decide between a recursive rm -Rf for directories and rm -f for files.
    	final FileAttributes attributes = getFileAttributes(fileOrDirectoryPath);
        ChannelExec channel = null;
        try
        {
            final String command = makeCmd((attributes != null && attributes.isDirectory() ? "rm -Rf " : "rm -f ") + quote(StringUtils.trimLeading(fileOrDirectoryPath, "/")));
            
            channel = (ChannelExec) session.openChannel("exec");
            final InputStream err = channel.getErrStream();
            channel.setCommand(command);
            
            final OutputStream out = channel.getOutputStream();
            final InputStream in = channel.getInputStream();
            channel.connect();
            
            sendAck(out);
            // Reading one response line blocks until the command prints a line or closes its
            // output.
            getResponse(in);
            checkExitStatus(channel, err);
        }
        catch (JSchException e)
        {
            throw new IOException(e);
        }
        finally
        {
            if(channel != null)
                channel.disconnect();
        }
    }

    @Override
    public void createDirectory(String pathName) throws IOException {
        ChannelExec channel = null;
        try
        {
            final String command = makeCmd("mkdir -p " + quote(StringUtils.trimLeading(pathName, "/")));
            
            channel = (ChannelExec) session.openChannel("exec");
            final InputStream err = channel.getErrStream();
            channel.setCommand(command);
            
            final OutputStream out = channel.getOutputStream();
            final InputStream in = channel.getInputStream();
            channel.connect();
            
            sendAck(out);
            // mkdir -p also creates missing parents and does not fail if the directory already
            // exists.
            getResponse(in);
            checkExitStatus(channel, err);
        }
        catch (JSchException e)
        {
            throw new IOException(e);
        }
        finally
        {
            if(channel != null)
                channel.disconnect();
        }
    }
    
    @Override
	public void setTimestamp(final String pathName, final Date changedDate) throws IOException
    {
        ChannelExec channel = null;
        try
        {
        	// touch -t takes a two-digit year, month, day, hour and minute, then seconds after a
        	// dot, formatted in this JVM's default time zone.
        	final SimpleDateFormat fmt = new SimpleDateFormat("yyMMddHHmm.ss");
            final String command = makeCmd("touch -t" + fmt.format(changedDate) + " " + quote(StringUtils.trimLeading(pathName, "/")));
            
            channel = (ChannelExec) session.openChannel("exec");
            final InputStream err = channel.getErrStream();
            channel.setCommand(command);
            
            final OutputStream out = channel.getOutputStream();
            final InputStream in = channel.getInputStream();
            channel.connect();
            
            sendAck(out);
            getResponse(in);
            checkExitStatus(channel, err);
        }
        catch (JSchException e)
        {
            throw new IOException(e);
        }
        finally
        {
            if(channel != null)
                channel.disconnect();
        }
    }
}

/*
 * Measures round-trip latency to one host by running the system ping command on a background
 * thread, and keeps a rolling window of recent results whose mean callers can read. The
 * constructor starts that thread at once. Each pass sleeps for the interval, runs one ping unless
 * paused, and appends the result to a bounded queue. A one-permit semaphore guards that queue, and
 * getAverageLatency also takes the permit before averaging. Output that yields no number is stored
 * as -1 and counts toward the average.
 */
package de.belnevex.base.util.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PingChecker {
	private static final Logger log = LoggerFactory.getLogger(PingChecker.class);

	private final Semaphore synchronizer = new Semaphore(1);

	/**
	 * Holds the results oldest first, at most stacksize of them. LinkedList is not thread-safe, so
	 * the loop thread and readers reach it through synchronizer.
	 */
	private final Queue<Integer> latencies = new LinkedList<>();
	private final int interval;
	private final int stacksize;
	private final int packetsize;
	private String host;

	private boolean paused = false;

	private final Runnable proc = new Runnable() {
		@Override
		public void run() {
			while (true) {
				// This is reset to 0 on each pass, so every pass sleeps the full interval before
				// pinging.
				int latency = 0;

				try {
					Thread.sleep(interval - latency);

					if (!paused) {
						latency = ping(host, packetsize);

						synchronizer.acquire();

						latencies.offer(new Integer(latency));
						// With stacksize 10, the eleventh sample makes the size 11 and the oldest
						// is polled, which leaves ten.
						if (latencies.size() > stacksize)
							latencies.poll();	// remove oldest element

						synchronizer.release();
					}
				} catch (Exception ex) {
				    // An interrupt, or a ping process that cannot start, is logged here and the
				    // endless loop goes on, so that pass adds no sample.
				    log.error("Exception", ex);
				}
			}
		}
	};

	public PingChecker(String host, int packetSize, int interval, int stacksize) {
		this.interval = interval;
		this.stacksize = stacksize;
		this.host = host;
		this.packetsize = packetSize;

		// Started last, so the thread sees every field already assigned.
		new Thread(proc, "PingChecker").start();
	}

	public int getAverageLatency() {
		long latency;

		try {
			synchronizer.acquire();
		} catch (InterruptedException e) {
		    log.error("Interrupted Exception", e);
		}

		latency = 0;
		for (Iterator<Integer> iter = latencies.iterator(); iter.hasNext(); ) {
			Integer element = iter.next();
			latency += element.longValue();
		}

		// An empty window returns 0 instead of dividing by zero. For samples 20, 30 and 41 the sum
		// is 91, and integer division gives 30.
		if (latencies.size() > 0)
			latency /= latencies.size();

		synchronizer.release();
		return (int) latency;
	}

	/**
	 * Parses the leading run of decimal digits, so "23ms, rest" gives 23. Text with no leading
	 * digit makes Integer.parseInt throw, and ping catches that.
	 */
	private static int parseInt(String number) {
        int i;
        for (i=0;
        i < number.length() &&
        	    Character.isDigit(number.charAt(i)) &&
        	    number.charAt(i) != '-'; i++) {
        }

        return Integer.parseInt(number.substring(0, i));
	}

	private int ping(String host, int packetSize) throws IOException, InterruptedException
	{
		// Sizes from 0 to 65535 inclusive are accepted.
		if(packetSize > 65535 || packetSize < 0)
			throw new IllegalArgumentException("Ping Packet Size must be between 0 and 64Kbytes");

		Process process;
		BufferedReader in;
		ProcessBuilder pingProcess	= null;

		// ping the host once with the given packet size
		pingProcess = new ProcessBuilder( new String[] {
			    "ping", host, "-n",	"1", "-l", ""+packetSize
		});

		// Stays -1 when no output line yields a number.
		int ret = -1;
		Vector<String> vec = new Vector<>();

		process = pingProcess.start();
		try {
			// Waits for ping to exit before reading, so ready() then reports only output already
			// buffered.
			process.waitFor();

			in = new LineNumberReader (new InputStreamReader(process.getInputStream()));

			while (in.ready()) {
				vec.add(in.readLine());
			}
		} finally {
			// Closing all three pipes in finally frees them even when waitFor is interrupted.
			process.getInputStream().close();
			process.getOutputStream().close();
			process.getErrorStream().close();
		}

		// search the output backwards for a line containing ' = ' and 'ms, '
		// and parse the positive integer following ' = '
		for (int i = vec.size() - 1; i >= 0; i--) {
			String element = vec.elementAt (i).toString();
			int index = element.indexOf(" = ");
			int index2 = element.indexOf("ms, ");

			if (index >= 0 && index < element.length()) {
				if (index2 >= 0 && index2 < element.length()) {
					// Text after the first ' = ' on the line. For "Minimum = 20ms, Maximum = 25ms"
					// the value taken is 20.
					String number = element.substring(index + 3);

					try {
						ret = parseInt(number);
						break;
					} catch (Exception ex) {
						// A line whose text after ' = ' has no leading digit is skipped, and the
						// search moves to earlier lines.
						;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Demo that pings the host named by the ping.host property every 500 ms with 64-byte packets,
	 * averaging the last 10. It prints the average after each input line until "exit" is typed.
	 */
	public static void main (String[] args) {
		try {
			String hostname = System.getProperty("ping.host", "203.0.113.10");
			PingChecker checker = new PingChecker(hostname, 64, 500, 10);
			String result = "";

			while (!result.equalsIgnoreCase("exit")) {
				System.out.println ("Type <ENTER> or exit: ");

				BufferedReader in = new BufferedReader (new InputStreamReader(System.in));
				result = in.readLine();

				System.out.println ("Average ping latency: "+  checker.getAverageLatency());
			}

			System.exit(0);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The loop thread picks up the new host on its next pass.
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * While paused the loop keeps sleeping and adds no samples, so the existing window still feeds
	 * the average.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
}

package nfilter;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the OTP server replacement (stubs/server/OtpServer.java) as its own process on
 * 127.0.0.1:8445. Its output goes to otp-server.log in java.io.tmpdir.
 */
public final class StubServer {
	private static Process process = null;
	private static List<String> runningProps = null;

	static {
		// Ends the child server when the JVM exits; otherwise it keeps 8445, and the next run
		// fails at the check below.
		Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
	}

	/** Starts OtpServer with each prop ("name=value") as a system property, unless it already runs with these. */
	public static synchronized void start(String... props) {
		// The props must match in the same order, since list equality depends on order.
		if (process != null && process.isAlive() && Arrays.asList(props).equals(runningProps)) {
			return;
		}
		// Our own server is stopped first, so a server that answers afterwards belongs to another
		// process.
		stop();
		if (answers()) {
			throw new IllegalStateException("127.0.0.1:8445 is taken by a server this JVM did not start");
		}
		List<String> command = new ArrayList<String>();
		// The child runs on this JVM's java binary, classpath and library path.
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add("-Djava.library.path=" + System.getProperty("java.library.path"));
		for (String prop : props) {
			command.add("-D" + prop);
		}
		command.add("OtpServer");
		try {
			File log = new File(System.getProperty("java.io.tmpdir"), "otp-server.log");
			process = new ProcessBuilder(command).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
			runningProps = Arrays.asList(props);
			// Checks every 100 ms until the port accepts; a process that dies first throws instead
			// of waiting for ever.
			while (!answers()) {
				if (!process.isAlive()) {
					throw new IllegalStateException("OtpServer exited, see " + log);
				}
				Thread.sleep(100);
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops the server this JVM started; its port is closed once the process has ended. */
	public static synchronized void stop() {
		if (process == null) {
			return;
		}
		process.destroy();
		try {
			process.waitFor();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		process = null;
		runningProps = null;
	}

	private static boolean answers() {
		// An accepted connection means something is listening; the socket is closed at once.
		try (Socket socket = new Socket("127.0.0.1", 8445)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}

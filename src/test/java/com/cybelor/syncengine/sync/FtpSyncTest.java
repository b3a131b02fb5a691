package com.cybelor.syncengine.sync;

import static com.cybelor.syncengine.EngineTestSupport.job;
import static com.cybelor.syncengine.EngineTestSupport.local;
import static com.cybelor.syncengine.EngineTestSupport.project;
import static com.cybelor.syncengine.EngineTestSupport.read;
import static com.cybelor.syncengine.EngineTestSupport.runJob;
import static com.cybelor.syncengine.EngineTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybelor.syncengine.EngineTestSupport;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.VFSPathConfig;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * FTP: jobs to and from an FTP server (Apache FtpServer on 127.0.0.1) run through ServiceManager.
 */
public class FtpSyncTest {

	private static final List<String> messages = new CopyOnWriteArrayList<String>();

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static FtpServer server;
	private static File home;
	private static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		home = tmp.newFolder("ftp");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port; the real port is read back after the server
		// starts.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("sync");
		user.setPassword("secret");
		user.setHomeDirectory(home.getAbsolutePath());
		// WritePermission lets the user create folders and files under home, which the upload
		// needs.
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
		// Read after start, since the port the system picked is only known once the listener is
		// bound.
		port = factory.getListener("default").getPort();
		EngineTestSupport.startEngine(messages::add, true);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
		StdSchedulerFactory.getDefaultScheduler().shutdown();
	}

	/** The FTP folder as the job editor's FTP panel sets it. */
	private static VFSPathConfig ftp(String folder, String password) {
		VFSPathConfig path = new VFSPathConfig();
		path.setProtocol("ftp");
		path.setHostname("127.0.0.1");
		path.setPort(String.valueOf(port));
		// Resolved under the user's home, so "/upload" becomes home/upload.
		path.setDestinationDirectory(folder);
		path.setUsername("sync");
		path.setPlaintextPassword(password);
		return path;
	}

	private static void run(VFSPathConfig source, VFSPathConfig target) throws Exception {
		Project project = project(job("FTP", "standardJob", source, target));
		// Turned off so a failed login is reported once instead of being queued for retry.
		project.setRetryFailedConnectionsEnabled(false);
		messages.clear();
		runJob(project, "FTP");
	}

	@Test
	public void treeGoesUpAndComesBackDown() throws Exception {
		File src = tmp.newFolder("src");
		write(src, "a.txt", "alpha");
		write(src, "b.txt", "beta");
		write(src, "sub/c.txt", "gamma");
		run(local(src), ftp("/upload", "secret"));
		// The message list is the assertion's label, so a failed transfer shows what the engine
		// reported.
		assertEquals(messages.toString(), "gamma", read(new File(home, "upload"), "sub/c.txt"));
		assertEquals("alpha", read(new File(home, "upload"), "a.txt"));

		File down = tmp.newFolder("down");
		// sub/c.txt checks that the nested folder comes down as well as the top-level files.
		run(ftp("/upload", "secret"), local(down));
		assertEquals(messages.toString(), "alpha", read(down, "a.txt"));
		assertEquals("beta", read(down, "b.txt"));
		assertEquals("gamma", read(down, "sub/c.txt"));
	}

	@Test
	public void wrongPasswordIsAConnectionFailure() throws Exception {
		File src = tmp.newFolder("src2");
		write(src, "a.txt", "alpha");
		run(local(src), ftp("/refused", "wrong"));
		// The wrong password must produce this connection message.
		assertTrue(messages.toString(), messages.toString().contains("Could not connect to FTP server"));
		// Nothing may be created for the job after the refused login.
		assertFalse(new File(home, "refused").exists());
	}
}

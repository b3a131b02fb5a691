/*
 * These tests sync between local folders and an online store that is backed by a temporary folder,
 * named through the elephantdrive.store property before the engine starts. online() builds a
 * snsOnline config with the test sign-in. pick signs in through ElephantDriveSyncer, takes the
 * folder tree and signs out, then returns a config set to the named folder's guid. run wraps one
 * job in a project and runs it through runJob. The tests check where uploads land, what downloads
 * bring back, which file wins when times differ, and that online storage paired with a non-local
 * end is refused.
 */
package com.cybelor.syncengine.elephantdrive;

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
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.VFSPathConfig;

import java.io.File;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Online storage: a local folder goes up to the store, and a folder picked in the store comes back down,
 * each as a job run through ServiceManager.startJob.
 */
public class OnlineStorageSyncTest {

	/**
	 * As a class rule, the folder and the store inside it last across both tests, so each test
	 * uses its own folder names.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static File store;

	@BeforeClass
	public static void startEngine() throws Exception {
		// The store property is set before the engine starts.
		store = tmp.newFolder("store");
		System.setProperty("elephantdrive.store", store.getAbsolutePath());
		EngineTestSupport.startEngine(messages::add, false);
	}

	private static final List<String> messages = new CopyOnWriteArrayList<String>();

	@AfterClass
	public static void stopScheduler() throws Exception {
		StdSchedulerFactory.getDefaultScheduler().shutdown();
	}

	private static VFSPathConfig online() {
		VFSPathConfig path = new VFSPathConfig();
		path.setProtocol("snsOnline");
		path.setUsername("tester@mail.example");
		path.setPlaintextPassword("pw");
		return path;
	}

	private static void run(VFSPathConfig source, VFSPathConfig target) throws Exception {
		runJob(project(job("Online", "standardJob", source, target)), "Online");
	}

	/** Picks a folder of the store by name, as the online storage dialog does (sign in, its folder tree, sign out). */
	public static VFSPathConfig pick(String name) {
		// The test fails at once if the sign-in is refused.
		assertTrue(ElephantDriveSyncer.getInstance().connect("DataKeeper", "tester@mail.example", "pw", true));
		DefaultMutableTreeNode tree = ElephantDriveSyncer.getInstance().getTree();
		// The tree is kept and searched after sign-out.
		ElephantDriveSyncer.getInstance().disconnect();
		// The search runs depth-first, children before parents, and returns the first node whose
		// label equals the name.
		for (Enumeration e = tree.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (name.equals(node.getUserObject().toString())) {
				VFSPathConfig source = online();
				// The node's user object must be an ObjectKey, and its guid becomes the config's
				// trunx object id.
				source.setTrunxObjId(((ObjectKey) node.getUserObject()).getGuid());
				return source;
			}
		}
		// When no folder has the name, the test fails with the name in the message.
		throw new AssertionError(name + " is not in the store's folder tree");
	}

	@Test
	public void localFolderGoesUpAndComesBackDown() throws Exception {
		File src = tmp.newFolder("upload-src");
		write(src, "a.txt", "alpha");
		write(src, "sub/b.txt", "beta");
		run(local(src), online());

		// An upload lands at "My Computers", then the host name, then the source's absolute path.
		// For example, host pc and source /t/upload-src give store/My Computers/pc/t/upload-src.
		File remote = new File(store, "My Computers/" + SyncUtils.getHostName() + src.getAbsolutePath());
		assertEquals("alpha", read(remote, "a.txt"));
		assertEquals("beta", read(remote, "sub/b.txt"));
		// ElephantDriveSyncer must report no connection once the job has finished.
		assertFalse("signed out when the run ends", ElephantDriveSyncer.isConnected());

		// pick the uploaded folder and bring it down
		File down = new File(tmp.getRoot(), "download/target");
		run(pick(src.getName()), local(down));
		assertEquals("alpha", read(down, "a.txt"));
		assertEquals("beta", read(down, "sub/b.txt"));
	}

	@Test
	public void laterRunsMoveOnlyNewerFilesAndOtherEndsAreRefused() throws Exception {
		File src = tmp.newFolder("again-src");
		write(src, "a.txt", "alpha");
		write(src, "b.txt", "beta");
		run(local(src), online());
		File remote = new File(store, "My Computers/" + SyncUtils.getHostName() + src.getAbsolutePath());
		// t is the time remote a.txt had after the first upload.
		long t = new File(remote, "a.txt").lastModified();

		write(src, "a.txt", "alpha 2");
		// Local a.txt becomes 60000 ms newer than the remote copy, so it goes up.
		new File(src, "a.txt").setLastModified(t + 60000);
		write(remote, "b.txt", "remote beta");
		// Remote b.txt is only 3000 ms newer, so it is treated as equal time and not replaced.
		new File(remote, "b.txt").setLastModified(new File(src, "b.txt").lastModified() + 3000); // within the tolerance
		run(local(src), online());
		assertEquals("newer local file goes up", "alpha 2", read(remote, "a.txt"));
		assertEquals("equal times are left alone", "remote beta", read(remote, "b.txt"));

		File down = tmp.newFolder("again-down");
		write(down, "a.txt", "old local");
		// down/a.txt is given time t, the remote file's time before the second upload.
		new File(down, "a.txt").setLastModified(t);
		write(down, "b.txt", "local newer");
		// down/b.txt is one hour newer than t, so the download must not overwrite it.
		new File(down, "b.txt").setLastModified(t + 3600000);
		VFSPathConfig source = pick(src.getName());
		run(source, local(down));
		assertEquals("newer remote file comes down", "alpha 2", read(down, "a.txt"));
		assertEquals("newer local file is kept", "local newer", read(down, "b.txt"));

		// online storage pairs only with a local folder
		messages.clear();
		// An FTP config on localhost serves as the non-local end for the two refused pairings.
		VFSPathConfig ftp = new VFSPathConfig();
		ftp.setProtocol("ftp");
		ftp.setHostname("localhost");
		// The first run pairs an online source with an FTP target, and the second an FTP source
		// with an online target.
		run(source, ftp);
		run(ftp, online());
		String all = messages.toString();
		assertTrue(all, all.contains("The target must be a local folder when the source is online storage"));
		assertTrue(all, all.contains("The source must be a local folder when the target is online storage"));
		// No "failure" message may appear, which shows neither run tried to connect.
		assertFalse("nothing else is tried: " + all, all.contains("failure"));
	}
}

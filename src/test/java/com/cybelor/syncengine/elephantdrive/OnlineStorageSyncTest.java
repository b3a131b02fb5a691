package com.cybelor.syncengine.elephantdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.StatusManager;
import com.cybelor.syncengine.SyncUtils;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.monitor.DefaultLicenseConfig;
import com.cybelor.syncengine.service.ProgressListener;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static File store;

	@BeforeClass
	public static void startEngine() throws Exception {
		store = tmp.newFolder("store");
		System.setProperty("elephantdrive.store", store.getAbsolutePath());
		System.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		ServiceManager.getInstance().initialize(new DefaultLicenseConfig(), null, true);
		StatusManager.getInstance().setListener((ProgressListener) Proxy.newProxyInstance(
				ProgressListener.class.getClassLoader(), new Class[] { ProgressListener.class }, (proxy, method, args) -> {
					if ("reportItemStatus".equals(method.getName())) {
						messages.add((String) args[0]);
					}
					return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
				}));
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

	private static VFSPathConfig local(File folder) {
		VFSPathConfig path = new VFSPathConfig();
		path.setDestinationDirectory(folder.getAbsolutePath());
		return path;
	}

	private static void run(VFSPathConfig source, VFSPathConfig target) throws Exception {
		FileSynchronizationJob job = new FileSynchronizationJob();
		job.setFileSynchronizationJobID("online");
		job.setFileSynchronizationJobName("Online");
		job.setFileSynchronizationMode("standardJob");
		job.setSourcePath(source);
		job.addTargetPath(target);
		Project project = new Project();
		project.addFileSynchronizationJob(job);
		ServiceManager.getInstance().startJob(project, false, "Online", null);
		for (int i = 0; i < 300 && ServiceManager.getInstance().isSyncing(); i++) {
			Thread.sleep(50);
		}
		assertFalse("the run ends", ServiceManager.getInstance().isSyncing());
		synchronized (ServiceManager.getInstance()) {
			// the run ends under the manager's lock
		}
	}

	private static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Picks a folder of the store by name, as the online storage dialog does (sign in, its folder tree, sign out). */
	private static VFSPathConfig pick(String name) {
		assertTrue(ElephantDriveSyncer.getInstance().connect("DataKeeper", "tester@mail.example", "pw", true));
		DefaultMutableTreeNode tree = ElephantDriveSyncer.getInstance().getTree();
		ElephantDriveSyncer.getInstance().disconnect();
		for (Enumeration e = tree.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (name.equals(node.getUserObject().toString())) {
				VFSPathConfig source = online();
				source.setTrunxObjId(((ObjectKey) node.getUserObject()).getGuid());
				return source;
			}
		}
		throw new AssertionError(name + " is not in the store's folder tree");
	}

	@Test
	public void localFolderGoesUpAndComesBackDown() throws Exception {
		File src = tmp.newFolder("upload-src");
		write(new File(src, "a.txt"), "alpha");
		write(new File(src, "sub/b.txt"), "beta");
		run(local(src), online());

		File remote = new File(store, "My Computers/" + SyncUtils.getHostName() + src.getAbsolutePath());
		assertEquals("alpha", read(new File(remote, "a.txt")));
		assertEquals("beta", read(new File(remote, "sub/b.txt")));
		assertFalse("signed out when the run ends", ElephantDriveSyncer.isConnected());

		// pick the uploaded folder and bring it down
		File down = new File(tmp.getRoot(), "download/target");
		run(pick(src.getName()), local(down));
		assertEquals("alpha", read(new File(down, "a.txt")));
		assertEquals("beta", read(new File(down, "sub/b.txt")));
	}

	@Test
	public void laterRunsMoveOnlyNewerFilesAndOtherEndsAreRefused() throws Exception {
		File src = tmp.newFolder("again-src");
		write(new File(src, "a.txt"), "alpha");
		write(new File(src, "b.txt"), "beta");
		run(local(src), online());
		File remote = new File(store, "My Computers/" + SyncUtils.getHostName() + src.getAbsolutePath());
		long t = new File(remote, "a.txt").lastModified();

		write(new File(src, "a.txt"), "alpha 2");
		new File(src, "a.txt").setLastModified(t + 60000);
		write(new File(remote, "b.txt"), "remote beta");
		new File(remote, "b.txt").setLastModified(new File(src, "b.txt").lastModified() + 3000); // within the tolerance
		run(local(src), online());
		assertEquals("newer local file goes up", "alpha 2", read(new File(remote, "a.txt")));
		assertEquals("equal times are left alone", "remote beta", read(new File(remote, "b.txt")));

		File down = tmp.newFolder("again-down");
		write(new File(down, "a.txt"), "old local");
		new File(down, "a.txt").setLastModified(t);
		write(new File(down, "b.txt"), "local newer");
		new File(down, "b.txt").setLastModified(t + 3600000);
		VFSPathConfig source = pick(src.getName());
		run(source, local(down));
		assertEquals("newer remote file comes down", "alpha 2", read(new File(down, "a.txt")));
		assertEquals("newer local file is kept", "local newer", read(new File(down, "b.txt")));

		// online storage pairs only with a local folder
		messages.clear();
		VFSPathConfig ftp = new VFSPathConfig();
		ftp.setProtocol("ftp");
		ftp.setHostname("localhost");
		run(source, ftp);
		run(ftp, online());
		String all = messages.toString();
		assertTrue(all, all.contains("The target must be a local folder when the source is online storage"));
		assertTrue(all, all.contains("The source must be a local folder when the target is online storage"));
		assertFalse("nothing else is tried: " + all, all.contains("failure"));
	}
}

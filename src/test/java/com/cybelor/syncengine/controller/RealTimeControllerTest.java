package com.cybelor.syncengine.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.monitor.DefaultLicenseConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The real-time job: changes in a watched source folder become tasks that bring the target in step.
 */
public class RealTimeControllerTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void changesInTheWatchedFolderReachTheTarget() throws Exception {
		File source = temp.newFolder("source");
		File target = temp.newFolder("target");
		write(new File(source, "changed.txt"), "old");
		write(new File(source, "removed.txt"), "old");

		FileSynchronizationJob job = new FileSynchronizationJob();
		job.setFileSynchronizationJobID("rt");
		job.setFileSynchronizationJobName("rt");
		job.setFileSynchronizationMode("standardJobWithDeletions");
		job.setSourcePath(local(source));
		job.addTargetPath(local(target));
		Project project = new Project();
		project.addFileSynchronizationJob(job);

		ServiceManager.getInstance().initialize(new DefaultLicenseConfig(), null, false);
		ServiceManager.getInstance().startJob(project, false, "rt", null);
		await(() -> !ServiceManager.getInstance().isSyncing());
		synchronized (ServiceManager.getInstance()) {
			// the run ends under the manager's lock, resetting the real-time controller: let that finish first
		}
		assertTrue(new File(target, "removed.txt").exists());

		assertTrue(RealTimeController.getInstance().startWatching(job));
		write(new File(source, "added.txt"), "new");
		write(new File(source, "changed.txt"), "new content");
		new File(source, "folder").mkdir();
		write(new File(source, "folder/inner.txt"), "inner");
		new File(source, "removed.txt").delete();

		await(() -> new File(target, "added.txt").exists() && new File(target, "folder/inner.txt").exists()
				&& !new File(target, "removed.txt").exists());
		assertEquals("new content", new String(Files.readAllBytes(new File(target, "changed.txt").toPath()), StandardCharsets.UTF_8));
		ServiceManager.getInstance().stop();
	}

	private static VFSPathConfig local(File folder) {
		VFSPathConfig path = new VFSPathConfig();
		path.setProtocol("file");
		path.setDestinationDirectory(folder.getAbsolutePath());
		return path;
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}

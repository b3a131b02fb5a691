package com.cybelor.syncengine;

import static org.junit.Assert.assertTrue;

import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.monitor.DefaultLicenseConfig;
import com.cybelor.syncengine.service.ProgressListener;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What the engine tests share: the engine started as the program starts it (no licence), jobs of local folders
 * run now, and files.
 */
public final class EngineTestSupport {

	private EngineTestSupport() {
	}

	/**
	 * Starts the engine with DefaultLicenseConfig and hands the listener each item status it reports (and each
	 * message, if messagesToo).
	 */
	public static void startEngine(final Consumer<String> listener, final boolean messagesToo) {
		// Quartz would otherwise check for updates when it starts.
		System.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		ServiceManager.getInstance().initialize(new DefaultLicenseConfig(), null, true);
		// A proxy stands in for the whole ProgressListener. Only the two methods named below are
		// passed on, and every other call is dropped.
		StatusManager.getInstance().setListener((ProgressListener) Proxy.newProxyInstance(
				ProgressListener.class.getClassLoader(), new Class[] { ProgressListener.class }, (proxy, method, args) -> {
					if ("reportItemStatus".equals(method.getName()) || messagesToo && "reportMessage".equals(method.getName())) {
						// The first argument of these methods is taken as the text. If it were not
						// a String, this cast would throw.
						listener.accept((String) args[0]);
					}
					// boolean methods answer false and all others answer null. A method returning
					// any other primitive would fail here, because null cannot be unboxed.
					return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
				}));
	}

	public static VFSPathConfig local(File folder) {
		VFSPathConfig path = new VFSPathConfig();
		// The same kind of path serves as source or target: a local folder, given by its absolute
		// path.
		path.setDestinationDirectory(folder.getAbsolutePath());
		return path;
	}

	/** A job of that name (and ID) from source to target. */
	public static FileSynchronizationJob job(String name, String mode, VFSPathConfig source, VFSPathConfig target) {
		FileSynchronizationJob job = new FileSynchronizationJob();
		// The ID and the name are the same, so runJob and startJob can find the job by its name.
		job.setFileSynchronizationJobID(name);
		job.setFileSynchronizationJobName(name);
		job.setFileSynchronizationMode(mode);
		job.setSourcePath(source);
		job.addTargetPath(target);
		return job;
	}

	public static Project project(FileSynchronizationJob... jobs) {
		Project project = new Project();
		for (FileSynchronizationJob job : jobs) {
			project.addFileSynchronizationJob(job);
		}
		return project;
	}

	/** Runs one job now, as "run selected job" does, until the run ends. */
	public static void runJob(Project project, String jobName) throws Exception {
		ServiceManager.getInstance().startJob(project, false, jobName, null);
		await("the run ends", () -> !ServiceManager.getInstance().isSyncing());
		// isSyncing can turn false before the run's last steps, done under this lock, have
		// finished. Taking the lock once waits for them.
		synchronized (ServiceManager.getInstance()) {
			// the run ends under the manager's lock
		}
	}

	public static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// This waits at most 600 × 50 ms = 30 s. The final check decides the result, so a
		// condition met at the very end still passes.
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	public static File write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		// mkdirs lets names with folders, such as "sub/inner.txt", be written.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	public static String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}
}

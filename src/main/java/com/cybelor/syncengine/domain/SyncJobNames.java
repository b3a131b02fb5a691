package com.cybelor.syncengine.domain;

import com.cybelor.syncengine.ServiceManager;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.support.SystemInfo;

import java.util.Iterator;
import java.util.List;

public final class SyncJobNames {

  /**
   * Returns the base name, or the base name followed by " (n)" if it is already
   * used by a job other than the one at the given index.
   */
  public static String uniqueJobName(String baseName, int index, Project project) {
    int count = 1;
    String newName = baseName;
    boolean taken = isJobNameFree(baseName, index, project);
    // Tries numbered suffixes until one is free. With "Backup" and "Backup (1)" used by other
    // jobs, this returns "Backup (2)". The job at index is skipped, so a job can keep its own
    // name.
    while (!taken) {
      newName = baseName + " (" + count + ")";
      taken = isJobNameFree(newName, index, project);
      count++;
    }
    return newName;
  }

  /**
   * Returns the lower-case job name prefix followed by the number of jobs whose ID
   * starts with the selected prefix.
   */
  public static String nextJobName(boolean cl, Project project) {
    // Counts job IDs that start with the lower-cased prefix. Two matches produce the prefix
    // followed by 2.
    int cnt = 0;
    for (Iterator iterator = project.getFileSynchronizationJobs().iterator(); iterator.hasNext();) {
      FileSynchronizationJob job = (FileSynchronizationJob) iterator.next();
      if (cl) {
        if (job.getFileSynchronizationJobID().startsWith(ServiceManager.getClJobName().toLowerCase()))
          cnt++;
      } else {
        if (job.getFileSynchronizationJobID().startsWith(ServiceManager.getJobName().toLowerCase()))
          cnt++;
      }
    }
    return (ServiceManager.getJobName().toLowerCase() + cnt);
  }

  private static boolean isJobNameFree(String jobName, int index, Project project) {
    boolean free = true;
    List jobs = project.getFileSynchronizationJobs();
    for (int loop = 0; loop <= jobs.size() - 1; loop++) {
      FileSynchronizationJob job = (FileSynchronizationJob) jobs.get(loop);
      // The comparison is case-sensitive and uses display names, not job IDs. An index outside the
      // list excludes no job.
      if (loop != index && jobName.equals(job.getFileSynchronizationJobName())) {
        free = false;
        break;
      }
    }
    return free;

  }

  /**
   * Returns whether the given platform name matches the current operating system.
   */
  public static boolean isPlatformSupported(String Platform) {
    try {
      if ((Platform.contains("Linux")) && SystemInfo.isLinux()) {
        return true;
      } else if ((Platform.contains("Mac")) && SystemInfo.isMac()) {
        return true;
      } else if ((Platform.contains("Windows")) && SystemInfo.isWindows()) {
        return true;
      }
    } catch (NullPointerException e) {
      // A null platform name lands here and is treated as supported.
      return true;
    }
    return false;
  }
}

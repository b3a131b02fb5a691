/*
 * Contract for running synchronization between a source and a destination directory, resolved
 * through a Commons VFS FileSystemManager, either as a whole job or as a single task.
 */
package com.cybelor.syncengine.service;

import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;
import com.cybelor.syncengine.domain.tasks.FileSystemTask;

import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemManager;

public interface SyncExecutor {
    void executeJob(FileSystemManager fsManager, FileObject sourceDirectory, FileObject destinationDirectory, FileSynchronizationJob job);
    void executeTask(FileSystemManager fsManager, FileObject sourceDirectory, FileObject destinationDirectory, FileSystemTask task);
}

package com.cybelor.syncengine.controller;

/**
 * Runs the file tasks (copies, deletions, renames) on a thread pool of its own.
 */
public class TaskController extends JobController {

	private static TaskController instance = new TaskController();

	private TaskController() {
	}

	public static TaskController getInstance() {
		return instance;
	}
}

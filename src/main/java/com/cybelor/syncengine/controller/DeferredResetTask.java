/*
 * Runnable whose run calls runPendingVssTasks on the RetryController passed to its constructor.
 */
package com.cybelor.syncengine.controller;

final class DeferredResetTask implements Runnable
{
 private String       name = "";

 private RetryController controller;

 public DeferredResetTask(RetryController controller, String name)
 {
  this.controller = controller;

  this.name = name;
 }

 public final void run()
 {
  this.controller.runPendingVssTasks();
 }
}

/*
 * Cleans the workspace on confirm by building a WorkspaceCleanTask on the AboutFragment's activity
 * and executing it; the fragment is used only to reach that activity.
 */
package net.selnedex.zensabex.settings;

import com.valrovia.framework.dialog.ConfirmCallback;

import net.selnedex.theme.WorkspaceCleanTask;

class ClearConfirmCallback extends ConfirmCallback {
	final AboutFragment owner;

	ClearConfirmCallback(AboutFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		// A new clean task is built on every confirmation, so no task instance is executed twice.
		WorkspaceCleanTask cleanTask = new WorkspaceCleanTask(owner.activity);
		cleanTask.execute();
	}
}

package net.selnedex.zensabex.settings;

import com.valrovia.framework.dialog.ConfirmCallback;

import net.selnedex.theme.WorkspaceCleanTask;

class UpgradeConfirmCallback extends ConfirmCallback {
	final AboutFragment owner;

	UpgradeConfirmCallback(AboutFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		// A new clean task is built on every confirmation, so no task instance is executed twice.
		WorkspaceCleanTask upgradeTask = new WorkspaceCleanTask(owner.activity);
		upgradeTask.execute();
	}
}

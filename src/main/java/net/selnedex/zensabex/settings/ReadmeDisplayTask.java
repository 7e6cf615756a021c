/*
 * Reads the readme.txt asset and shows it in a text dialog with an icon, using AboutFragment's
 * activity as the Context; AboutFragment posts it through runOnUiThread.
 */
package net.selnedex.zensabex.settings;

import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.util.AssetUtils;

import net.selnedex.ZensaBex.R$drawable;

class ReadmeDisplayTask implements Runnable {

	final AboutFragment owner;

	ReadmeDisplayTask(AboutFragment owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		String readme = AssetUtils.readAsset(owner.activity, "readme.txt");
		DialogUtils.text(owner.activity, readme, R$drawable.liyujiang);
	}

}

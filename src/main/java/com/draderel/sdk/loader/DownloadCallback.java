/*
 * Completes a network update. When the downloaded file's MD5 matches the one in the reply, it
 * unpacks the file as the plugin, records its version and deletes the temporary file.
 */
package com.draderel.sdk.loader;

import com.draderel.sdk.loader.utils.Md5Utils;

import java.io.File;

class DownloadCallback implements NetCallback {
	final UpdateManager manager;
	private final String savePath;

	DownloadCallback(UpdateManager manager, String savePath) {
		this.manager = manager;
		this.savePath = savePath;
	}

	@Override
	public void onResponse(UpdateInfo info) {
		if (info != null) {
			File coreTemp = new File(savePath);
			String strFileMd5 = Md5Utils.md5(coreTemp);
			// md5 stays unset when the download broke off early
			if (info.md5 != null && info.md5.equalsIgnoreCase(strFileMd5)) {
				if (PlugStore.installPlug(manager.appContext, coreTemp)) {
					PlugStore.setPlugVersion(manager.appContext,info.versionCode);
				}
				coreTemp.delete();
			} 
		}
		// Reports success even when nothing was installed; finishUpdate turns this into failure
		// only when no plugin jar exists on disk.
		manager.postResult(true);
	}
}

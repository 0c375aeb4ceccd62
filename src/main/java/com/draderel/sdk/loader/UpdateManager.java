/*
 * Coordinates getting a plugin in place. start2 shows a progress dialog and starts an
 * UpdateThread, which first installs the bundled asset package when no jar exists or the asset is
 * newer, and then asks the server for an update. Every outcome reaches finishUpdate on the main
 * looper through postResult; finishUpdate closes the dialog, marks the manager ready and loads the
 * dex when a jar exists, then informs the listener. Once the manager is ready, later start2 calls
 * skip both steps and report success at once.
 */
package com.draderel.sdk.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draderel.sdk.loader.utils.FileUtils;
import com.draderel.sdk.loader.utils.JsonUtils;
import com.draderel.sdk.loader.utils.Md5Utils;
import com.draderel.sdk.loader.utils.ProgressDialogHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager {

	Context appContext;
	private Handler mainHandler;

	private ProgressDialogHelper loadingDialog;
	private UpdateListener listener;
	private boolean ready = false;

	public static final UpdateManager getInstance() {
		return UpdateManagerHolder.INSTANCE;
	}
	
	final void postResult(boolean success){
		mainHandler.post(new ApplyUpdateRunnable(this, success));
	}
	
	/**
	 * The asset holds a 4-byte version, 16 MD5 bytes and then the package, and the copied package
	 * must match that MD5 before it is installed. A successful install posts nothing here; the
	 * network step that follows posts the result.
	 */
	final void checkAndUpdate() {
		// read current and assets version
		File jar = new File(PlugStore.getPlugJarPath(appContext));
		int assets = PlugStore.readAssetVersion(appContext);
		if (!jar.exists() || assets > PlugStore.getPlugVersion(appContext)) {
			InputStream in = null;
			File temp = null;
			//read assets core file and write to temp
			try {
				in = appContext.getAssets().open(PlugStore.getCoreBinPath());
				// read plugin version code
				byte[] bver = new byte[4];
				in.read(bver);
				int version = JsonUtils.bytesToInt(bver);
				//read core md5
				byte[] md5 = new byte[16];
				in.read(md5);
				String strAssetMd5 = Md5Utils.md5(md5);
				// read core file and save
				FileUtils.copyStreamToFile(in, PlugStore.getCoreTmpPath(appContext));
				temp = new File(PlugStore.getCoreTmpPath(appContext));
				//check md5 and copy to bin dir
				if (temp.exists()) {
					String strFileMd5 = Md5Utils.md5(temp);
					if (strAssetMd5.equalsIgnoreCase(strFileMd5) && PlugStore.installPlug(appContext, temp)) {
						PlugStore.setPlugVersion(appContext, version);
					} else {
						postResult(false);
					}
				} else {
					postResult(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				postResult(false);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Runs on every path, so the temporary copy never outlives this check.
				if (temp != null && temp.exists()) {
					temp.delete();
				}
			}
		}
	}
	
	/**
	 * Success also requires the jar to exist on disk, so a true result with nothing installed
	 * becomes false. The listener is cleared after one call, so any later posted result only
	 * closes the dialog and may set ready.
	 */
	final void finishUpdate(boolean success){
		dismissLoading();
		File plugJar = new File(PlugStore.getPlugJarPath(appContext));
		if (!plugJar.exists()) {
			success = false;
		}
		if (success) {
			ready = true;
			LoaderHelper.getInstance(appContext);
		}
		if (listener != null) {
			listener.onFinish(success);
			listener = null;
		}
	}
	
	final void requestUpdateInfo() {
		Map params = new HashMap();
		params.put("tag", "1107");
		String coreTempPath = PlugStore.getCoreTmpPath(appContext);
		NetRequest.request(appContext, mainHandler, params, coreTempPath,
				new DownloadCallback(this, coreTempPath));
	}

	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismissProgress();
			loadingDialog = null;
		}
	}

	/**
	 * context must be an Activity, because the progress dialog is built from it and the cast fails
	 * otherwise.
	 */
	public void start2(Context context, UpdateListener listener) {
		this.appContext = context.getApplicationContext();
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.loadingDialog = new ProgressDialogHelper((Activity) context);
		this.listener = listener;
		if (!ready) {
			loadingDialog.showProgressMessage("正在加载, 请稍候");
			UpdateThread thread = new UpdateThread(this);
			thread.start();
		} else {
			postResult(true);
		}
	}
}

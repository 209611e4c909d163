/*
 * Downloads an update APK in the background and drives the activity's progress dialog.
 * onPreExecute shows the dialog. downloadUpdate streams the body to UpdateActivity.apkPath and
 * publishes a percentage about once a second. onPostExecute dismisses the dialog, broadcasts
 * completion, and either installs the APK or shows an error toast; the activity is finished either
 * way.
 */
package com.braletia.cryptolalia.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.broadcast.BroadcastSender;
import com.braletia.cryptolalia.res.UpdateResult;
import com.braletia.cryptolalia.util.ElapsedTimer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class UpdateDownloadTask extends AsyncTask {
	final UpdateActivity activity;
	private UpdateResult result;

	public UpdateDownloadTask(final UpdateActivity act,
			final UpdateResult updateResult) {
		super();
		activity = act;
		result = updateResult;
	}

	private Boolean downloadUpdate(String... params) {
		boolean success = false;
		String imageUrl = params[0].trim();
		HttpParams httpParams = new BasicHttpParams();
		// Connect and read timeouts are both 30 s, so a stalled server throws inside the try and
		// the task reports failure.
		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);

		HttpClient client = new DefaultHttpClient(httpParams);
		HttpResponse response = null;
		try {
			response = client.execute(new HttpGet(imageUrl));

			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				long total = response.getEntity().getContentLength();
				final InputStream input = response.getEntity().getContent();
				final int downloaded = UpdateActivity.checkDownloadState(
						activity, result.verInt);
				// A state of 0 downloads the file, 1 counts as success without writing, and 2
				// counts as failure; any other value leaves success false.
				switch (downloaded) {
				case 0:
					ElapsedTimer timer = new ElapsedTimer();
					FileOutputStream output = new FileOutputStream(
							UpdateActivity.apkPath);
					try {

					byte buffer[] = new byte[512];
					int len;
					long progress = 0;
					timer.reset();
					
					while ((len = input.read(buffer)) != -1) {
			            // Cancellation stops the writing, but the partial file is still flushed
			            // and closed; AsyncTask then calls onCancelled instead of onPostExecute.
			            if (isCancelled()){
			            	break;
			            }							            
						output.write(buffer, 0, len);
						progress += len;
						timer.tick();

						// A percentage is published once more than 1000 ms have passed since the
						// last report; total is negative when the server sends no length.
						if (timer.elapsed() > 1000) {
							publishProgress(new Integer[] { UpdateActivity.calcPercent(total, progress) });
							timer.reset();
						}
					}
					output.flush();
					} finally {
						output.close();
					}
				  	success = true;
					break;
				case 1:
					success = true;
					break;
				case 2:
					success = false;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cleanup releases the response stream and the connection manager; an IO or state
			// error during cleanup is only logged.
			if (response != null) {
				try {
					response.getEntity().getContent().close();
					response.getEntity().consumeContent();
					client.getConnectionManager().shutdown();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// execute(url) hands the URL over in an Object array.
		return downloadUpdate((String) params[0]);
	}
	
	@Override
	protected void onCancelled(){
		super.onCancelled();
		activity.finish();
	}	

	@Override
	protected final void onPostExecute(Object param) {
		Boolean result = (Boolean) param;
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		// The completion broadcast always carries true, whatever the download result.
		BroadcastSender.sendUpdateDownloadComplete(true);
		if (result) {
			activity.finish();		
			UpdateActivity.installApk(activity);
		} else {
			Toast.makeText(activity.activity, R.string.toast_download_error,
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		UpdateActivity.showProgress(activity);
	}
	@Override
	protected final void onProgressUpdate(Object... params) {
		// Receives the Integer[] published by the download loop on the UI thread; its first entry
		// is the percentage set on the dialog.
		Integer[] progresses = (Integer[]) params;
		super.onProgressUpdate(progresses);
		final int progress = progresses[0];
		activity.progressDialog.setProgress(progress);
	}
}

package com.braletia.cryptolalia.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.braletia.cryptolalia.res.ConfigInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Determines which action to use and downloads the appropriate image.
 * 
 **/
final class CoverDownloadTask extends AsyncTask {
	final SplashActivity activity;

	CoverDownloadTask(final SplashActivity act) {
		super();
		activity = act;
	}

	/**
	 * If a cover URL is set, the cover is downloaded to the app's files dir.
	 * Otherwise, if the cover action is 2, the stored cover is deleted.
	 */
	private ConfigInfo downloadCover(ConfigInfo... config) {
		ConfigInfo info = config[0];

		// Download cover if instructed.
		if (info != null && !TextUtils.isEmpty(info.logoUrl)) {
			// Ensure we have a cover path
			File coverPath = activity.getFileStreamPath("cover");

			String imageUrl = info.logoUrl;
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(imageUrl);
			HttpResponse response = null;
			try {
				response = client.execute(request);
				final int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					final InputStream input = response.getEntity().getContent();
					try {
						FileOutputStream output = new FileOutputStream(coverPath);
						boolean complete = false;
						try {
							byte buffer[] = new byte[512];
							int len;
							while ((len = input.read(buffer)) != -1) {
								output.write(buffer, 0, len);
							}
							output.flush();
							output.close();
							complete = true;
						} finally {
							if (!complete) {
								coverPath.delete();
								output.close();
							}
						}
					} finally {
						input.close();
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (response != null) {
					try {
						response.getEntity().consumeContent();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				client.getConnectionManager().shutdown();
			}
		}
		// Delete cover if instructed.
		else if (info != null && info.logoSet == 2) {
			// Delete the cached cover image
			activity.deleteFile("cover");
		}
		return info;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return downloadCover((ConfigInfo[]) params);
	}
}

/*
 * Callback contract for a download delivered as a File: the finished file with its save location,
 * failure details, and byte progress.
 */
package com.bribetor.tjsnPub.interfaces;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public interface BinaryFileDownload {
	public void handleBinaryFile(File binaryFile, String savePath, String fileName);
	public void handleError(int statusCode, Header[] headers, File file, Throwable error);
	public void showDownloadProcess(long bytesWritten, long totalSize);
}

/*
 * Callback contract for a download delivered as a byte array: the result with its save location,
 * failure details, and byte progress.
 */
package com.bribetor.tjsnPub.interfaces;

import cz.msebera.android.httpclient.Header;

public interface BinaryDatasDownload {
	public void handleBinaryDatas(byte[] binaryDatas, String savePath, String fileName);
	public void handleError(int statusCode, Header[] headers, byte[] binaryDatas, Throwable error);
	public void showDownloadProcess(long bytesWritten, long totalSize);
}

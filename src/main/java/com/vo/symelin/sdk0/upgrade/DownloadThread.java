/*
 * Downloads one byte range of a URL into a local file on its own thread, resuming from nStartPos
 * with HTTP Range requests and writing through a FileAccessI already seeked to that offset. run
 * reconnects until nStartPos reaches nEndPos or bStop is set. About once a second it reports to
 * FileDownloader through getDownLoadedFileSize and showDownloadingSize, and it passes failures to
 * responseError with a stack-trace string. stopSelf ends the loop from outside and closes the
 * file.
 */
package com.vo.symelin.sdk0.upgrade;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownloadThread extends Thread {
	String sURL;
	/**
	 * Advances by each write, so it is both the progress marker and the resume offset for the next
	 * connection.
	 */
	long nStartPos;
	long nEndPos;
	int nThreadID;
	boolean bDownOver = false;
	boolean bStop = false;
	FileAccessI fileAccessI = null;
	private int tmpDownloadSize = 0;
	private FileDownloader fileDownloader;

	public DownloadThread(String sURL, String server, long nStart, long nEnd,
			int id, FileDownloader fileDownloader) throws IOException {
		this.sURL = sURL;
		this.nStartPos = nStart;
		this.nEndPos = nEnd;
		this.nThreadID = id;
		this.fileDownloader = fileDownloader;
		fileAccessI = new FileAccessI(server, this.nStartPos);
	}

	public void run() {
		if (nStartPos < nEndPos && !bStop) {
			HttpURLConnection httpConnection = null;
			while (nStartPos < nEndPos && !bStop) {
				try {
					long startTime = System.currentTimeMillis();
					URL url = new URL(sURL);
					httpConnection = (HttpURLConnection) url.openConnection();
					httpConnection.setConnectTimeout(10000);
					httpConnection.setReadTimeout(10000);
					httpConnection.setRequestProperty("User-Agent", "NetFox");
					// The range is open-ended, for example nStartPos 4096 gives "bytes=4096-", so
					// the inner loop, not the server, stops at nEndPos.
					String sProperty = "bytes=" + this.nStartPos + "-";
					httpConnection.setRequestProperty("Range", sProperty);
					Utility.log(sProperty);
					InputStream inputStream = httpConnection.getInputStream();
					byte[] b = new byte[2048];
					int nRead = 0;
					while ((nRead = inputStream.read(b, 0, 2048)) > 0
							&& nStartPos < nEndPos && !bStop) {
						nStartPos += fileAccessI.write(b, 0, nRead);
						if (System.currentTimeMillis() - startTime > 1000) {
							int downloadedSize = fileDownloader.getDownLoadedFileSize();
							// Speed is the growth of the downloader's reported total since this
							// thread's last report. For example, going from 300000 to 1324000
							// gives 1024000/1024 = 1000 KB/s. Because tmpDownloadSize starts at 0,
							// the first report counts everything downloaded before it.
							int downloadSpeed = (downloadedSize - tmpDownloadSize) / 1024;
							Utility.log("yun -->> downloadSpeed :"
									+ downloadSpeed + "KB/s");
							tmpDownloadSize = downloadedSize;
							fileDownloader
									.showDownloadingSize(tmpDownloadSize);
							startTime = System.currentTimeMillis();
						}
						// Sleeping 2 ms per 2048-byte buffer limits this thread to roughly 1000
						// KB/s. An interrupt lands in the generic Exception handler.
						Thread.sleep(2);
					}
					Utility.log("yun -->>Thread " + this.nThreadID
							+ " is over!");
					inputStream.close();
					disConnect(httpConnection);
					// Set whenever a connection ends without an exception, even if the stream ran
					// out before nEndPos and the outer loop reconnects.
					bDownOver = true;
				} catch (SocketTimeoutException e) {
					// Only a timeout sets bStop, so only a timeout ends the thread. The other
					// handlers leave bStop false, and the loop reconnects from nStartPos.
					this.stopSelf();
					disConnect(httpConnection);
					this.fileAccessI.closeRandomAccessFile();
					fileDownloader.responseError("DownloadThread1",
							getExceptionInfo(e), null, true);
					e.printStackTrace();
				} catch (MalformedURLException e) {
					disConnect(httpConnection);
					this.fileAccessI.closeRandomAccessFile();
					fileDownloader.responseError("DownloadThread2",
							getExceptionInfo(e), null, false);
					e.printStackTrace();
				} catch (IOException e) {
					disConnect(httpConnection);
					this.fileAccessI.closeRandomAccessFile();
					fileDownloader.responseError("DownloadThread3",
							getExceptionInfo(e), null, false);
					e.printStackTrace();
				} catch (Exception e) {
					disConnect(httpConnection);
					this.fileAccessI.closeRandomAccessFile();
					fileDownloader.responseError("DownloadThread4",
							getExceptionInfo(e), null, false);
					e.printStackTrace();
				}
			}
		} else {
			Utility.log("don't need download");
			bDownOver = true;
		}
	}

	private void disConnect(HttpURLConnection httpConnection) {
		try {
			if (null != httpConnection)
				httpConnection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void logResponseHead(HttpURLConnection httpConnection) {
		// Index 0 is the status line, whose key is null, so reading starts at 1 and stops at the
		// first missing key.
		int nPos = 1;
		String sKey;
		while ((sKey = httpConnection.getHeaderFieldKey(nPos)) != null) {
			Utility.log(sKey + " : " + httpConnection.getHeaderField(sKey));
			nPos++;
		}
	}

	protected void stopSelf() {
		bStop = true;
		fileAccessI.closeRandomAccessFile();
	}
	
	private  String getExceptionInfo(Exception e){
		String error = "";
		Writer writer = null;
        PrintWriter pw= null;
	    try {
	        writer = new StringWriter();
	        pw = new PrintWriter(writer);
	        e.printStackTrace(pw);
	        Throwable cause = e.getCause();
	        while (cause != null) {
	            cause.printStackTrace(pw);
	            cause = cause.getCause();
	        }
	        pw.close();
	        error = writer.toString();
	        writer.close();
	    } catch (Exception exception) {
	    }
	    return error;
	}
}

/*
 * Provides HTTP helpers and a client for a binary request/response protocol over TCP. The static
 * HTTP methods open a new HttpURLConnection for each attempt and treat only status 200 as success.
 * On success they either copy the body into a caller's StringBuffer or hand back the open
 * InputStream. The instance methods doTcp and doLogTcp write a big-endian header into a ByteBuffer
 * and send it, with inline bytes or whole files, over a SocketChannel. They then collect the reply
 * until its length prefix is satisfied and decode it into a QCResponse. Each TCP call starts a
 * connect watchdog thread and, after sending, a read watchdog; both share the volatile flags with
 * the calling thread and close the channel if their deadline passes first.
 */
package com.vo.symelin.sdk0.util;

import android.util.Log;

import com.vo.symelin.sdk0.log.YunLogUtil;
import com.vo.symelin.sdk0.model.QCBody;
import com.vo.symelin.sdk0.model.QCModel;
import com.vo.symelin.sdk0.model.QCResponse;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 网络操作工具类
 */
public class NetUtil {
	/**
	 * 重试间隔时间 毫秒
	 */
	private static final int RETRY_TIME = 1000;
	/**
	 * Only the connect watchdog thread raises this flag, when it starts. The TCP call's finally
	 * block lowers it, which ends the watchdog loop on its next pass.
	 */
	private volatile boolean isRun = false;
	/**
	 * Written by the calling thread once finishConnect succeeds and read by the connect watchdog
	 * every 50 ms; volatile so the other thread sees the change without locking. These flags
	 * belong to the instance, so overlapping doTcp or doLogTcp calls on one NetUtil would share
	 * them.
	 */
	private volatile boolean isConnected = false;// 是否连接上了
	
	/**
	 * Read-side counterpart of isRun: the read watchdog loops while it is true, and the TCP call's
	 * finally block clears it.
	 */
	private volatile boolean isReadRun = false;
	/**
	 * Set by the calling thread after the receive loop exits, so the read watchdog stops without
	 * closing the channel.
	 */
	private volatile boolean isReaded = false;// 是否读取数据完成了

	/**
	 * http get方式
	 * 
	 * @param url
	 * @param data
	 *            存储返回字串
	 * @param maxCount
	 *            总共请求及重试次数
	 * @param connectTimeout
	 *            连接超时时间 秒
	 * @param readTimeout
	 *            读取超时时间 秒
	 * @return 是否成功
	 */
	public static boolean connectServer(String url, StringBuffer data, int maxCount, int connectTimeout, int readTimeout) {
		// Each pass of the loop is one full attempt with its own connection. count grows only when
		// an attempt ends without returning, so maxCount 3 means at most three requests, and a
		// maxCount of 0 or less returns false without sending any request.
		int count = 0;
		HttpURLConnection conn = null;

		long startTime = 0;
		while (count < maxCount) {
			try {
				YunLogUtil.d("NetUtil", "NetUtil--->connectServer--->start------->"+url);
				URL rUrl = new URL(url);
				YunLogUtil.d("NetUtil", "NetUtil--->connectServer--->openConnection---->start");
				URLConnection urlConn = rUrl.openConnection();
				YunLogUtil.d("NetUtil", "NetUtil--->connectServer--->openConnection---->end");
				// Timeouts arrive in seconds and URLConnection expects milliseconds, e.g. 6
				// becomes 6000.
				urlConn.setConnectTimeout(connectTimeout * 1000);
				urlConn.setReadTimeout(readTimeout * 1000);
				conn = (HttpURLConnection) urlConn;
				// Marks when this attempt began, so the exception log can report how many
				// milliseconds the failed attempt ran.
				startTime = System.currentTimeMillis();
				YunLogUtil.d("NetUtil", "NetUtil--->connectServer--->getResponseCode-->start");
				int resultCode = conn.getResponseCode();
				YunLogUtil.d("NetUtil", "NetUtil--->connectServer--->getResponseCode-->end");
				// A non-200 status raises nothing here, so the attempt falls through to count++
				// and the next attempt starts at once without any pause.
				if (resultCode == 200) {
					InputStream is = conn.getInputStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(is));
					String line = "";
					// Lines are appended with their line breaks dropped, so a multi-line body
					// arrives in data as one joined string.
					while ((line = br.readLine()) != null) {
						data.append(line);
					}
					YunLogUtil.d("NetUtil", "NetUtil--->connectServer--->end");
					// The finally block still runs before this return and disconnects, which is
					// why the whole body is copied into data first.
					return true;
				}
			} catch (Exception e) {
				Log.e(NetUtil.class.getName(), "Exception", e);
				YunLogUtil.e("connect--->" + (System.currentTimeMillis() - startTime), e);
				// Only the last allowed attempt turns an exception into false; earlier ones fall
				// through to count++ and retry.
				if (count >= maxCount - 1) {
					return false;
				}
			} finally {
				// Runs after every attempt, success or not. Resetting conn means a failure in the
				// next attempt's setup doesn't disconnect this old connection a second time.
				if (conn != null) {
					conn.disconnect();
					conn = null;
				}
			}
			count++;
		}
		return false;
	}

	/**
	 * http get方式连接 读取超时默认10秒
	 * 
	 * @see NetUtil#connectServer(String, StringBuffer, int, int, int)
	 * @param url
	 * @param data
	 * @param maxCount
	 * @param connectTimeout
	 * @return 是否成功
	 */
	public static boolean connectServer(String url, StringBuffer data, int maxCount, int connectTimeout) {
		return connectServer(url, data, maxCount, connectTimeout, 10);
	}

	/**
	 * http get方式 默认请求5次 连接超时6秒
	 * 
	 * @see NetUtil#connectServer(String, StringBuffer, int, int)
	 * @param url
	 * @param data
	 * @return 是否成功
	 */
	public static boolean connectServer(String url, StringBuffer data) {
		// Chains to the four-argument form, which adds the 10 s read timeout, so the defaults come
		// to 5 attempts, 6 s connect and 10 s read.
		return connectServer(url, data, 5, 6);
	}

	/**
	 * http get方式连接 HttpURLConnection
	 * 
	 * @param url
	 *            请求地址
	 * @param maxCount
	 *            最多总共请求的次数
	 * @param connectTimeout
	 *            连接超时时间秒
	 * @param readTimeout
	 *            读取超时时间秒
	 * @return InputStream 成功返回 非null值
	 */
	public static InputStream connectServer(String url, int maxCount, int connectTimeout, int readTimeout) {
		// Unlike the StringBuffer variant, this one never disconnects, because the returned stream
		// still needs the live connection; the caller owns that stream and has to close it.
		int count = 0;
		HttpURLConnection conn = null;
		// 异常重试时间 间隔 递增
		int retryTime = RETRY_TIME;
		while (count < maxCount) {
			try {
				URL rUrl = new URL(url);
				URLConnection urlConn = rUrl.openConnection();
				urlConn.setConnectTimeout(connectTimeout * 1000);
				urlConn.setReadTimeout(readTimeout * 1000);
				conn = (HttpURLConnection) urlConn;
				// A non-200 reply is neither logged nor followed by a pause; the loop goes
				// straight to the next attempt.
				if (conn.getResponseCode() == 200) {
					return conn.getInputStream();
				}
			} catch (Exception e) {
				YunLogUtil.e("NetUtil--->connectServer--> exception-->" + e.toString(), e);
				try {
					// The pause grows by RETRY_TIME after each failure. With maxCount 5 and every
					// attempt throwing, the sleeps are 1, 2, 3, 4 and 5 seconds, 15 s in all,
					// because the sleep runs before the last-attempt check.
					Thread.sleep(retryTime);
					retryTime += RETRY_TIME;
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				if (count >= maxCount - 1) {
					// 超过最大重试次数，直接退出整套流程
					return null;
				}
			}
			count++;
		}
		return null;
	}

	/**
	 * 默认读取时间 20秒
	 * 
	 * @see NetUtil#connectServer(String, int, int, int)
	 * @param url
	 * @param maxCount
	 * @param connectTimeout
	 * @return InputStream 成功返回 非null值
	 */
	public static InputStream connectServer(String url, int maxCount, int connectTimeout) {
		return connectServer(url, maxCount, connectTimeout, 20);
	}

	/**
	 * 默认最多5次请求 连接超时6秒 读取超时20秒
	 * 
	 * @see NetUtil#connectServer(String, int, int, int)
	 * @param url
	 * @return InputStream 成功返回 非null值
	 */
	public static InputStream connectServer(String url) {
		// Supplies 5 attempts and a 6 s connect timeout, then the three-argument form adds the 20
		// s read timeout.
		return connectServer(url, 5, 6);
	}

	/**
	 * @param url
	 * @param maxCount
	 *            总共请求次数
	 * @param connectTimeout
	 *            连接超时 秒
	 * @param readTimeout
	 *            读取超时 秒
	 * @return 是否成功
	 */
	public static boolean doGet(String url, int maxCount, float connectTimeout, float readTimeout) {
		// Same retry loop as connectServer, but it only checks for status 200 and never reads the
		// body, so success means only that the server answered 200.
		int count = 0;
		HttpURLConnection conn = null;
		long startTime = 0;
		while (count < maxCount) {
			try {
				URL rUrl = new URL(url);
				URLConnection urlConn = rUrl.openConnection();
				// Float seconds allow fractions: 1.5 becomes 1500 ms. The cast truncates, so
				// 0.0005 becomes 0, which URLConnection treats as no timeout.
				urlConn.setConnectTimeout((int) (connectTimeout * 1000));
				urlConn.setReadTimeout((int) (readTimeout * 1000));
				conn = (HttpURLConnection) urlConn;
				startTime = System.currentTimeMillis();
				int resultCode = conn.getResponseCode();
				if (resultCode == 200) {
					return true;
				}
			} catch (Exception e) {
				Log.e(NetUtil.class.getName(), "Exception", e);
				YunLogUtil.d("NetUtil", "doGet--->" + (System.currentTimeMillis() - startTime));
				if (count >= maxCount - 1) {
					return false;
				}
			} finally {
				if (conn != null) {
					conn.disconnect();
					conn = null;
				}
			}
			count++;
		}
		return false;
	}

	/**
	 * Post提交数据 params为key1=value1&key2=value2...这样的post string
	 * 
	 * @param urlName
	 * @param params
	 * @param respondData
	 *            返回字串
	 * @param maxCount
	 *            总共请求次数
	 * @param connectTimeout
	 *            连接超时 秒
	 * @param readTimeout
	 *            读取超时 秒
	 * @return 请求是否成功
	 */
	public static boolean doPost(String urlName, String params, StringBuffer respondData, int maxCount, int connectTimeout, int readTimeout) {
		YunLogUtil.i("NetUtil--->doPost--->url::" + urlName + ",params:" + params);

		HttpURLConnection conn = null;
		OutputStream out = null;
		int count = 0;
		while (count < maxCount) {
			try {
				byte[] data = params.getBytes("utf-8");
				URL url = new URL(urlName);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(connectTimeout * 1000);
				conn.setReadTimeout(readTimeout * 1000);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				// The length header uses the encoded byte count, not the character count: two
				// Chinese characters make 6 bytes in UTF-8.
				conn.setRequestProperty("Content-length", String.valueOf(data.length));
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Charset", "UTF-8");
				// Request headers have to be set before getOutputStream, which starts the request.
				// The body is written and the stream closed before the status is asked for.
				out = conn.getOutputStream();
				out.write(data);
				out.flush();
				out.close();
				if (conn.getResponseCode() == 200) {
					InputStream is = conn.getInputStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(is));
					String line = "";
					while ((line = br.readLine()) != null) {
						// Unlike connectServer, each line keeps a trailing \n, so a reply with
						// lines a and b becomes a\nb\n.
						respondData.append(line + "\n");
					}
					return true;
				}
			} catch (Exception e) {
				YunLogUtil.e("doPost--> exception-->" + e.toString(), e);
				// As in connectServer, an exception before the last attempt leads to an immediate
				// retry, and non-200 replies are retried too.
				if (count >= maxCount - 1) {
					// 超过最大重试次数，直接退出整套流程
					return false;
				}
			}
			count++;
		}
		return false;
	}

	/**
	 * Post 提交json数据 params为json字串
	 * 
	 * @param urlName
	 *            路径
	 * @param json
	 *            json数据字串
	 * @param respondData
	 *            返回字串
	 * @param maxCount
	 *            总请求次数
	 * @param connectTimeout
	 *            连接超时 秒
	 * @param readTimeout
	 *            读取超时 秒
	 * @return 请求是否成功
	 */
	public static boolean doPostJson(String urlName, String json, StringBuffer respondData, int maxCount, int connectTimeout, int readTimeout) {
		YunLogUtil.i("NetUtil--->doPostJson--->url::" + urlName + ",json:" + json);
		HttpURLConnection conn = null;
		OutputStream out = null;
		int count = 0;
		while (count < maxCount) {
			try {
				URL url = new URL(urlName);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(connectTimeout * 1000);
				conn.setReadTimeout(readTimeout * 1000);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				// No Content-length header is set here; the body is the UTF-8 bytes of json.
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty("Accept", "application/json");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Charset", "UTF-8");
				out = conn.getOutputStream();
				// The DataOutputStream only wraps out, and closing it closes the request body
				// stream too, before the status is read.
				DataOutputStream dos = new DataOutputStream(out);
				dos.write(json.getBytes("utf-8"));
				dos.flush();
				dos.close();
				if (conn.getResponseCode() == 200) {
					InputStream is = conn.getInputStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(is));
					String line = "";
					while ((line = br.readLine()) != null) {
						// Lines keep a trailing \n, as in doPost.
						respondData.append(line + "\n");
					}
					return true;
				}
			} catch (Exception e) {
				YunLogUtil.e("doPost--> exception-->" + e.toString(), e);
				if (count >= maxCount - 1) {
					// 超过最大重试次数，直接退出整套流程
					return false;
				}
			}
			count++;
		}
		return false;
	}

	/**
	 * Makes a single multipart/form-data POST with 10 s timeouts and returns the reply body. It
	 * returns an empty string if the status isn't 200 or anything throws, and it never retries.
	 */
	public static String formUpload(String urlStr, Map<String,String> textParams, Map<String,String> fileparams, String conentType) {
		String respone = "";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			// 设置连接超时为10秒
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// 设置请求方式
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			// 设置请求类型为Post类型
			conn.setRequestMethod("POST");

			// 设置维持长连接
			conn.setRequestProperty("Connection", "Keep-Alive");
			// 发送表单的类型为 二进制大数据
			conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
			// The boundary is a fixed string. Every part opens with CRLF, two dashes and this
			// boundary, and the body ends with the same marker followed by two more dashes.
			String BOUNDARY = "---------------------------" + "123821742118716";
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			// All parts go into this one stream in order: text fields first, then files, then the
			// closing boundary.
			OutputStream out = new DataOutputStream(conn.getOutputStream());

			if (textParams != null) {
				StringBuffer strBuf = new StringBuffer();

				Iterator<Entry<String, String>> iter = textParams.entrySet().iterator();
				while (iter.hasNext()) {
					Entry<String, String> entry = iter.next();
					String inputName = entry.getKey();
					String inputValue = entry.getValue();
					// Entries with null values are skipped entirely, so no empty part is sent for
					// them.
					if (inputValue == null) {
						continue;
					}
					// Each text part is CRLF--boundary CRLF, a Content-Disposition header naming
					// the field, a blank line, then the raw value. The value's end is marked only
					// by the next boundary.
					strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
					strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"\r\n\r\n");
					strBuf.append(inputValue);
				}
				// getBytes() without a charset uses the platform default, which is UTF-8 on
				// Android.
				out.write(strBuf.toString().getBytes());
				YunLogUtil.i("NetUtil--->formUpload--->strBuf--->" + strBuf.toString());
			}

			if (fileparams != null) {
				
				Iterator<Entry<String, String>> it = fileparams.entrySet().iterator();
				while (it.hasNext()) {
					Entry<String, String> entry = it.next();
					String inputName = entry.getKey();
					String filePath = entry.getValue();

					// Null paths are skipped like null text values. A path naming a missing file
					// makes FileInputStream throw, which sends the whole upload into the catch
					// block.
					if (filePath == null) {
						continue;
					}

					File file = new File(filePath);
					// Only the last path segment is sent as the filename, e.g. /data/x/a.txt is
					// sent as a.txt.
					String filename = file.getName();

					StringBuffer contentBody = new StringBuffer();
					
					contentBody.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
					contentBody.append("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + filename+"\"\r\n");
					// Every file part gets the same conentType, and there is no space after the
					// colon in this header.
					contentBody.append("Content-Type:" + conentType + "\r\n\r\n");
					out.write(contentBody.toString().getBytes());
					YunLogUtil.i("NetUtil--->formUpload--->file--->" + contentBody.toString());
					// 文件正文部分
					// 把文件已流文件的方式,推入到url中
					DataInputStream in = new DataInputStream(new FileInputStream(file));

					int bytes = 0;
					byte[] bufferOut = new byte[1024];
					// Copies the file in 1024-byte chunks, writing only the bytes each read
					// returned, so the last, shorter chunk isn't padded.
					while ((bytes = in.read(bufferOut)) != -1) {
						out.write(bufferOut, 0, bytes);
					}
					in.close();
				}
			}

			StringBuilder sb = new StringBuilder();

			// The closing delimiter adds -- after the boundary; without it the server has no
			// marker for the end of the multipart body.
			sb.append("\r\n").append("--").append(BOUNDARY).append("--\r\n");
			out.write(sb.toString().getBytes());

			out.flush();
			out.close();

			// 读取返回数据
			if (conn.getResponseCode() == 200) {
				StringBuffer succStrBuf = new StringBuffer();

				BufferedReader responeReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String strLine = null;
				while ((strLine = responeReader.readLine()) != null) {
					succStrBuf.append(strLine).append("\n");
				}

				respone = succStrBuf.toString();
				responeReader.close();
			}

		} catch (Exception e) {
			YunLogUtil.e("NetUtil--->formUpload--->Exception--->"+e,e);
            e.printStackTrace();
        }finally {
			if (conn != null) {
				// The disconnect happens only after the reply has been copied into respone.
				conn.disconnect();
			}
		}
		// Returns "" both on failure and on a non-200 status, so callers cannot tell those cases
		// apart from an empty 200 body.
		return respone;
	}

	/**
	 * Makes one octet-stream POST with fixed 10 s connect and 30 s read timeouts and no retry. It
	 * returns the open reply stream on status 200 and null otherwise, including after any
	 * exception.
	 */
	public static InputStream doPost(String urlName, String params, int maxCount, int connectTimeout, int readTimeout) {
		try {
			HttpURLConnection conn = null;
			OutputStream out = null;
			byte[] data = params.getBytes("utf-8");
			URL url = new URL(urlName);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-length", String.valueOf(data.length));
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Connection", "Keep-Alive");
			out = conn.getOutputStream();
			out.write(data);
			out.flush();
			out.close();
			if (conn.getResponseCode() == 200) {
				// The connection is left open because the returned stream reads from it; the
				// caller must close that stream.
				return conn.getInputStream();
			}
		} catch (Exception e) {
			YunLogUtil.i("doPost--> exception-->" + e.toString());
		}
		return null;
	}
	
	/**
	 * With post null the request stays a GET; otherwise the UTF-8 bytes go out as an octet-stream
	 * POST. It makes one attempt, lets IOException reach the caller, and returns null for any
	 * status other than 200.
	 */
	public static InputStream getInputStream(String url, String post) throws IOException {
        URL myURL = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(10 * 1000);
        if (post != null) {
            byte[] data = post.getBytes("UTF-8");
            conn.setRequestProperty("Content-length", String.valueOf(data.length));
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.getOutputStream().write(data);
            conn.getOutputStream().flush();
            conn.getOutputStream().close();
        }

        if (conn.getResponseCode() == 200) {
        	return conn.getInputStream();
        }else{
        	return null;
        }
    }

	/**
	 * 上报日志
	 * 
	 * @param ip
	 * @param port
	 * @param timeout
	 *            连接超时时间 秒
	 * @param qcModel
	 * @return
	 */
	public QCResponse doLogTcp(String ip, int port, int timeout, QCModel qcModel) {
		// Sends one header and then, for each QCBody, a prefix of length, version and stamp
		// followed by that body's file contents, then waits up to 30 s for a reply. The result is
		// null when no reply of at least nine bytes arrived, and may be only partly filled when
		// decoding stopped on an exception.
		YunLogUtil.i("NetUtil--->doLogTcp--->ip::" + ip + ",port::" + port);
		// 计算头数据长度
		int header_len = 68;
		// The fixed part of the header is 68 bytes, plus one byte for the compression type when
		// compress_mode is nonzero, plus token_len bytes for the token. E.g. compress_mode 1 and
		// token_len 16 give 68 + 1 + 16 = 85.
		if (qcModel.getCompress_mode() != 0) {
			header_len += 1;
		}
		if (qcModel.getToken_len() != 0) {
			header_len += qcModel.getToken_len();
		}
		// The header size is stored before the bodies are added, so the model keeps it while the
		// local variable goes on to become the total.
		qcModel.setHeader_len(header_len);// qcModel length
		// 计算body长度
		List<QCBody> listBodys = qcModel.getListBodys();
		// Each body's getLength() is added to reach the total. With the 85-byte header and bodies
		// of 100 and 200, length is 385. A null list means a header-only message.
		if (listBodys != null) {
			for (QCBody qcBody : listBodys) {
				header_len += qcBody.getLength();
			}
		}
		// 此时header_len 为总长度
		qcModel.setLength(header_len);
		YunLogUtil.i("NetUtil--->doLogTcp--->QCModel::" + qcModel);
		// The same 256-byte buffer holds the header, then each body's prefix, then each chunk read
		// from the socket. The header fields written below must fit in 256 bytes, or put throws
		// BufferOverflowException.
		ByteBuffer allocate = ByteBuffer.allocate(256);
		allocate.clear();
		// Fields go in this fixed order, with ints and shorts big-endian. The optional
		// compression-type and token fields appear only when their counts are nonzero, matching
		// the length computed above.
		allocate.put(ByteConvert._Int2Bytes_BE(qcModel.getLength()));// 总长度
		allocate.put(ByteConvert._Int2Bytes_BE(qcModel.getHeader_len()));// 头部长度
		allocate.put(qcModel.getMsgtype());
		allocate.put(qcModel.getModule());
		allocate.put(qcModel.getHid());
		allocate.put(ByteConvert._Int2Bytes_BE(qcModel.getOemid()));
		allocate.put(qcModel.getSid());
		// 压缩类型、0 未压缩，1 压缩，使用 gzip
		allocate.put(qcModel.getCompress_mode());
		// 压缩字段(可选)
		if (qcModel.getCompress_mode() != 0) {
			allocate.put(qcModel.getCompress_type());
		}
		allocate.put(qcModel.getToken_len());// 令牌字节长度
		if (qcModel.getToken_len() != 0) {
			allocate.put(qcModel.getExt());// 令牌字节

		}
		allocate.put(ByteConvert._Short2Bytes_BE(qcModel.getAcv()));
		allocate.put(qcModel.getCount());
		// send
		SocketChannel socketChannel = null;
		QCResponse qcResponse = null;
		try {
			socketChannel = SocketChannel.open();
			// The watchdog starts before connect, so that closing the channel from that thread can
			// abort a blocking connect that takes longer than timeout seconds; the connect then
			// throws into the catch block.
			startTimer(socketChannel, timeout);
			socketChannel.connect(new InetSocketAddress(ip, port));
			// finishConnect is polled every 10 ms until it reports the connection complete.
			while (!socketChannel.finishConnect()) {
				YunLogUtil.i("NetUtil--->doLogTcp--->等待非阻塞连接建立....");
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Once this is set, the connect watchdog's next 50 ms poll ends it without closing the
			// channel.
			isConnected = true;// 标识下，计时器超过这时间，被强制关闭连接
			// send info
			allocate.flip();
			YunLogUtil.i("NetUtil--->doLogTcp--->开始写入头数据");
			// write may send fewer bytes than remain, so it is called until the buffer is drained.
			while (allocate.hasRemaining()) {
				socketChannel.write(allocate);
			}
			allocate.flip();
			allocate.clear();
			YunLogUtil.i("NetUtil--->doLogTcp--->写入头数据完成");
			// 请求body protocol和proto 数据
			YunLogUtil.i("NetUtil--->doLogTcp--->开始写入body数据");
			if (listBodys != null) {
				for (QCBody qcBody : listBodys) {
					// 第一次发送 body 协议数据 和pb数据
					allocate.put(ByteConvert._Int2Bytes_BE(qcBody.getLength()));// 内容长度
					allocate.put(qcBody.getVersion());// 版本号
					allocate.put(ByteConvert._Int2Bytes_BE(qcBody.getStamp()));// 时间戳
					allocate.flip();// 反转此缓冲区
					socketChannel.write(allocate);
					// 第二次，发送pb 序列化数据 直接写入文件
					sendFile(socketChannel, qcBody.getFile());
					allocate.flip();// 反转此缓冲区
					allocate.clear();// 此方法用于重置缓冲区，一遍写入其他数据
				}

			}
			YunLogUtil.i("NetUtil--->doLogTcp--->写入body数据完成");
			// recv
			List<Byte> dataList = new ArrayList<Byte>();
			int readBytes = 0;
			YunLogUtil.i("NetUtil--->doLogTcp--->开始读取数据");
			// The read watchdog starts only now, so its 30 s counts from the end of sending, not
			// from connect.
			startReadTimer(socketChannel, 30);// 30为读取超时时间 秒
			// read returns -1 once the peer closes its side, which also ends the loop. A read that
			// returns 0 just pauses 1 ms and tries again.
			while ((readBytes = socketChannel.read(allocate)) != -1) {
				YunLogUtil.i("NetUtil--->doLogTcp--->接收到数据：" + readBytes);
				if (readBytes == 0) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					// Everything read this round is drained into dataList, then the buffer is
					// cleared for the next read.
					allocate.flip();// 反转此缓冲区
					while (allocate.hasRemaining()) {
						byte b = allocate.get();
						dataList.add(b);
					}
					allocate.flip();
					allocate.clear();
					// 接收数据了
					if(dataList.size()> 8){
						
						if (qcResponse == null) {
							// 表示第一次接收数据
							// 初始数据长度和数据头长度
							byte[] len_byte = new byte[] { dataList.get(0),dataList.get(1),dataList.get(2),dataList.get(3) };
							byte[] len_head_byte = new byte[] { dataList.get(4),dataList.get(5),dataList.get(6),dataList.get(7) };
							int len = ByteConvert._Bytes2Int_BE(len_byte);
							int len_head = ByteConvert._Bytes2Int_BE(len_head_byte);
							qcResponse = new QCResponse();
							qcResponse.setLength(len);
							qcResponse.setHeader_len(len_head);
						}
					}
					// 头部未收全时继续读取
					if (qcResponse != null && qcResponse.getLength() <= dataList.size()) {
						break;// 数据接收完成，结束接收循环
					}
				}
			}

			// If the read watchdog closed the channel, read throws instead, and control skips to
			// catch and finally without reaching this line.
			isReaded = true;// 标识下，计时器超过这时间，被强制关闭连接
			YunLogUtil.i("NetUtil--->doLogTcp--->接收数据完成");
			// 开始解析返回值
			YunLogUtil.i("NetUtil--->doLogTcp--->开始解析返回数据");
			if (dataList.size() > 0 && qcResponse != null) {
				// Decoding starts header_len bytes into the reply, so the fields follow a header
				// whose size the reply itself announced.
				int startIndex = qcResponse.getHeader_len();// 数据体开始位置
				// pb 数据长度
				byte[] pb_len_byte = new byte[] { dataList.get(startIndex),dataList.get(startIndex + 1) };
				// Two big-endian shorts come first: pb_length at offsets 0-1 and protocol_length
				// at 2-3, relative to startIndex. code and policy_change are single bytes at 4 and
				// 5.
				qcResponse.setPb_length(ByteConvert._Bytes2Short_BE(pb_len_byte));
				// 版本号长度
				byte[] proto_len_byte = new byte[] { dataList.get(startIndex + 2),dataList.get(startIndex + 3) };
				qcResponse.setProtocol_length(ByteConvert._Bytes2Short_BE(proto_len_byte));
				// protocol 字段（包括以下所有字段）
				// 应答错误码 0 表示成功，非零表示操作错误
				byte code = dataList.get(startIndex + 4);
				qcResponse.setCode(code);
				// 测速策略改变标志 0 无更新，1 更新
				byte policyChange = dataList.get(startIndex + 5);
				qcResponse.setPolicy_change(policyChange);
				// The policy fields are read only when policy_change is exactly 1; for any other
				// value they stay unset and only the body is extracted.
				if (policyChange == 1) {
					qcResponse.setAcv(ByteConvert._Bytes2Short_BE(new byte[] { dataList.get(startIndex + 6),dataList.get(startIndex + 7) }));
					qcResponse.setAccess_switch(dataList.get(startIndex + 8));
					qcResponse.setNo_access_vp(ByteConvert._Bytes2Int_BE(new byte[] { dataList.get(startIndex + 9),
																						dataList.get(startIndex + 10),
																						dataList.get(startIndex + 11),
																						dataList.get(startIndex + 12) }));
					qcResponse.setMats(ByteConvert._Bytes2Int_BE(new byte[] { dataList.get(startIndex + 13),
																				dataList.get(startIndex + 14),
																				dataList.get(startIndex + 15),
																				dataList.get(startIndex + 16) }));
					qcResponse.setMat(ByteConvert._Bytes2Short_BE(new byte[] { dataList.get(startIndex + 17),
																				dataList.get(startIndex + 18)}));
					// domain_len_vd sizes a variable-length domain field at offset 20, and every
					// later field shifts by it. With domain_len_vd 5, the domain is at 20-24,
					// local_max_num at 25-28, is_time_out at 29 and time_out at 30-31.
					byte domain_len_vd = dataList.get(startIndex + 19);
					qcResponse.setDomain_len_vd(domain_len_vd);
					// A zero length leaves new_domain unset, and local_max_num then starts right
					// at offset 20.
					if (domain_len_vd > 0) {
						byte[] domainByte = new byte[domain_len_vd];
						for (int i = 0; i < domain_len_vd; i++) {
							byte b = dataList.get(startIndex + 20 + i);
							domainByte[i] = b;
						}
						qcResponse.setNew_domain(domainByte);
					}
					qcResponse.setLocal_max_num(ByteConvert._Bytes2Int_BE(new byte[] { dataList.get(startIndex + 20 + domain_len_vd),
																						dataList.get(startIndex + 21 + domain_len_vd),
																						dataList.get(startIndex + 22 + domain_len_vd),
																						dataList.get(startIndex + 23 + domain_len_vd) }));
					qcResponse.setIs_time_out(dataList.get(startIndex + 24 + domain_len_vd));
					qcResponse.setTime_out(ByteConvert._Bytes2Short_BE(new byte[] { dataList.get(startIndex + 25 + domain_len_vd),
																					dataList.get(startIndex + 26 + domain_len_vd)}));
				}else{
					YunLogUtil.i("NetUtil--->doLogTcp--->没有更新测略"+"::policy_change:"+policyChange );
				}
				// 返回数据体
				int body_len = qcResponse.getPb_length() - qcResponse.getProtocol_length();
				YunLogUtil.i("NetUtil--->doLogTcp--->body_len::" + body_len);
				if (body_len > 0) {
					byte[] bodys = new byte[body_len];
					// 数据起始位置到proto
					// 内容为响应值，包信息值
					startIndex = startIndex + qcResponse.getProtocol_length();
					int i = 0;
					// The copy stops early at the end of dataList, leaving the rest of bodys as
					// zeros instead of throwing.
					while (i < bodys.length && startIndex >= 0 && startIndex < dataList.size()) {
						byte b = dataList.get(startIndex);
						bodys[i] = b;
						i++;
						startIndex++;
					}
					qcResponse.setBody(bodys);
				}
				YunLogUtil.i("NetUtil--->doLogTcp--->返回数据::" + qcResponse);
			}else{
				YunLogUtil.i("NetUtil--->doLogTcp--->汇报失败::没有返回数据");
			}

		} catch (Exception e) {
			YunLogUtil.e("NetUtil--->doLogTcp--->Exception::" + e,e);
		}finally {
			try {
				// The flags are reset only when a channel was opened, so the next call on this
				// instance starts with all four false. Closing here also covers the normal path,
				// where no watchdog closed the channel.
				if (socketChannel != null) {
					isConnected = false;
					isRun = false;
					
					isReaded = false;
					isReadRun = false;
					socketChannel.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 任何异常都返回已解析的结果
			return qcResponse;
		}
	}
	
	
	/**
	 * 直接读取文件写入给定通道
	 * @param socketChannel
	 * @param file
	 * @throws IOException 
	 */
	private void sendFile(SocketChannel socketChannel, File file) throws IOException {
		// Reads the file into a buffer sized to its full length and writes what it read to the
		// socket. An empty file gives a zero-capacity buffer; read then returns 0 and nothing is
		// sent. Close errors are ignored, while read or write IOExceptions reach the caller.
		FileInputStream fileInputStream = null;
		FileChannel inChannel = null;
		try {
		    fileInputStream = new FileInputStream(file);
			inChannel = fileInputStream.getChannel();
			ByteBuffer bb = ByteBuffer.allocate((int)file.length());
	        while (true) {
	            int i = inChannel.read(bb);
	            // read returns -1 at end of file and 0 when the buffer has no room left; either
	            // ends the loop.
	            if (i <= 0) {
	                break;
	            } else {
	                // rewind sets the position to 0 and limit(i) keeps only the bytes just read,
	                // so the write covers exactly those; clear then readies the buffer for another
	                // read.
	                bb.rewind();
	                bb.limit(i);
	                socketChannel.write(bb);
	                bb.clear();
	            }
	        }
		}finally{
			try {
				if(inChannel != null){
					inChannel.close();
				}
			} catch (Exception e) {
			}
			try {
				if(fileInputStream != null){
					fileInputStream.close();
				}
			} catch (Exception e) {
			}
		}
        
	}

	/**
	 * 请求
	 * 
	 * @param ip
	 * @param port
	 * @param timeout
	 *            连接超时时间 秒
	 * @param qcModel
	 * @return
	 */
	public QCResponse doTcp(String ip, int port, int timeout, QCModel qcModel) {
		// Same exchange as doLogTcp, except the body is the byte array from getBodys(), sent
		// inline right after the header in one buffer, and the read watchdog allows 20 s instead
		// of 30.
		YunLogUtil.i("NetUtil--->doTcp--->ip::" + ip + ",port::" + port);
		// 计算头数据长度
		int header_len = 68;
		if (qcModel.getCompress_mode() != 0) {
			header_len += 1;
		}
		if (qcModel.getToken_len() != 0) {
			header_len += qcModel.getToken_len();
		}
		qcModel.setHeader_len(header_len);// qcModel length
		// 计算body长度
		byte[] bodys_byte = qcModel.getBodys();
		// getBodys() must not be null. Its length is added to the header size: an 85-byte header
		// and 40 body bytes give 125.
		header_len += bodys_byte.length;

		qcModel.setLength(header_len);
		YunLogUtil.i("NetUtil--->doTcp--->QCModel::" + qcModel);
		// header_len is already the total here, so the buffer holds header and body in one put
		// with 192 bytes to spare, and the reply reads reuse the same space.
		ByteBuffer allocate = ByteBuffer.allocate(header_len + 64 * 3);
		allocate.clear();
		allocate.put(ByteConvert._Int2Bytes_BE(qcModel.getLength()));// 总长度
		allocate.put(ByteConvert._Int2Bytes_BE(qcModel.getHeader_len()));// 头部长度
		allocate.put(qcModel.getMsgtype());
		allocate.put(qcModel.getModule());
		allocate.put(qcModel.getHid());
		allocate.put(ByteConvert._Int2Bytes_BE(qcModel.getOemid()));
		allocate.put(qcModel.getSid());
		// 压缩类型、0 未压缩，1 压缩，使用 gzip
		allocate.put(qcModel.getCompress_mode());
		// 压缩字段(可选)
		if (qcModel.getCompress_mode() != 0) {
			allocate.put(qcModel.getCompress_type());
		}
		allocate.put(qcModel.getToken_len());// 令牌字节长度
		if (qcModel.getToken_len() != 0) {
			allocate.put(qcModel.getExt());// 令牌字节

		}
		allocate.put(ByteConvert._Short2Bytes_BE(qcModel.getAcv()));
		allocate.put(qcModel.getCount());
		// 请求property数据信息
		allocate.put(bodys_byte);
		// send
		SocketChannel socketChannel = null;
		QCResponse qcResponse = null;
		try {
			socketChannel = SocketChannel.open();
			// As in doLogTcp, the watchdog is started before connect so that it can close a
			// channel that hasn't connected within timeout seconds.
			startTimer(socketChannel, timeout);
			socketChannel.connect(new InetSocketAddress(ip, port));
			while (!socketChannel.finishConnect()) {
				YunLogUtil.i("NetUtil--->doTcp--->等待非阻塞连接建立....");
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			isConnected = true;// 标识下，计时器超过这时间，被强制关闭连接
			// send
			allocate.flip();
			YunLogUtil.i("NetUtil--->doTcp--->开始写入数据");
			// A single drain loop sends header and body together.
			while (allocate.hasRemaining()) {
				socketChannel.write(allocate);
			}
			YunLogUtil.i("NetUtil--->doTcp--->写入数据完成");
			allocate.flip();// 反转此缓冲区
			allocate.clear();// 此方法用于重置缓冲区，一遍写入其他数据
			// recv
			List<Byte> dataList = new ArrayList<Byte>();
			int readBytes = 0;
			YunLogUtil.i("NetUtil--->doTcp--->开始读取数据");
			// The read watchdog starts after sending, with a 20 s limit.
			startReadTimer(socketChannel, 20);
			while ((readBytes = socketChannel.read(allocate)) != -1) {
				YunLogUtil.i("NetUtil--->doTcp--->接收到数据：" + readBytes);
				if (readBytes == 0) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					allocate.flip();// 反转此缓冲区
					while (allocate.hasRemaining()) {
						byte b = allocate.get();
						dataList.add(b);
					}
					allocate.flip();
					allocate.clear();
					// 接收数据了
					if(dataList.size()> 8){
						

						if (qcResponse == null) {
							// 表示第一次接收数据
							// 初始数据长度和数据头长度
							byte[] len_byte = new byte[] { dataList.get(0),dataList.get(1),dataList.get(2),dataList.get(3) };
							byte[] len_head_byte = new byte[] { dataList.get(4),dataList.get(5),dataList.get(6),dataList.get(7) };
							int len = ByteConvert._Bytes2Int_BE(len_byte);
							int len_head = ByteConvert._Bytes2Int_BE(len_head_byte);
							qcResponse = new QCResponse();
							qcResponse.setLength(len);
							qcResponse.setHeader_len(len_head);
							YunLogUtil.i("NetUtil--->doTcp--->length长度："
									+ qcResponse.getLength());
						}
						YunLogUtil.i("NetUtil--->doTcp--->实际收数据长度："
								+ dataList.size());
					}
					// 头部未收全时继续读取
					if (qcResponse != null && qcResponse.getLength() <= dataList.size()) {
						break;// 数据接收完成，结束接收循环
					}
				}
			}

			isReaded = true;// 标识下，计时器超过这时间，被强制关闭连接
			YunLogUtil.i("NetUtil--->doTcp--->接收数据完成");
			// 开始解析返回值
			YunLogUtil.i("NetUtil--->doTcp--->开始解析返回数据");
			// Decoding below uses the same offsets and the same policy and domain rules as
			// doLogTcp.
			if (dataList.size() > 0 && qcResponse != null) {
				int startIndex = qcResponse.getHeader_len();// 数据体开始位置
				// pb 数据长度
				byte[] pb_len_byte = new byte[] { dataList.get(startIndex),dataList.get(startIndex + 1) };
				qcResponse.setPb_length(ByteConvert._Bytes2Short_BE(pb_len_byte));
				// 版本号长度
				byte[] proto_len_byte = new byte[] { dataList.get(startIndex + 2),dataList.get(startIndex + 3) };
				qcResponse.setProtocol_length(ByteConvert._Bytes2Short_BE(proto_len_byte));
				// protocol 字段（包括以下所有字段）
				// 应答错误码 0 表示成功，非零表示操作错误
				byte code = dataList.get(startIndex + 4);
				qcResponse.setCode(code);
				// 测速策略改变标志 0 无更新，1 更新
				byte policyChange = dataList.get(startIndex + 5);
				qcResponse.setPolicy_change(policyChange);
				if (policyChange == 1) {
					qcResponse.setAcv(ByteConvert._Bytes2Short_BE(new byte[] { dataList.get(startIndex + 6),dataList.get(startIndex + 7) }));
					qcResponse.setAccess_switch(dataList.get(startIndex + 8));
					qcResponse.setNo_access_vp(ByteConvert._Bytes2Int_BE(new byte[] {dataList.get(startIndex + 9),
																						dataList.get(startIndex + 10),
																						dataList.get(startIndex + 11),
																						dataList.get(startIndex + 12)}));
					qcResponse.setMats(ByteConvert._Bytes2Int_BE(new byte[] { dataList.get(startIndex + 13),
																				dataList.get(startIndex + 14),
																				dataList.get(startIndex + 15),
																				dataList.get(startIndex + 16) }));
					qcResponse.setMat(ByteConvert._Bytes2Short_BE(new byte[] { dataList.get(startIndex + 17),
																				dataList.get(startIndex + 18) }));
					byte domain_len_vd = dataList.get(startIndex + 19);
					qcResponse.setDomain_len_vd(domain_len_vd);
					if (domain_len_vd > 0) {
						byte[] domainByte = new byte[domain_len_vd];
						for (int i = 0; i < domain_len_vd; i++) {
							byte b = dataList.get(startIndex + 20 + i);
							domainByte[i] = b;
						}
						qcResponse.setNew_domain(domainByte);
					}
					qcResponse.setLocal_max_num(ByteConvert._Bytes2Int_BE(new byte[] { dataList.get(startIndex + 20 + domain_len_vd),
																						dataList.get(startIndex + 21 + domain_len_vd),
																						dataList.get(startIndex + 22 + domain_len_vd),
																						dataList.get(startIndex + 23 + domain_len_vd) }));
					qcResponse.setIs_time_out(dataList.get(startIndex + 24 + domain_len_vd));
					qcResponse.setTime_out(ByteConvert._Bytes2Short_BE(new byte[] { dataList.get(startIndex + 25 + domain_len_vd),
																					dataList.get(startIndex + 26 + domain_len_vd) }));
				}else{
					YunLogUtil.i("NetUtil--->doTcp--->没有更新测略"+"::policy_change:"+policyChange );
				}
				// 返回数据体
				int body_len = qcResponse.getPb_length() - qcResponse.getProtocol_length();
				YunLogUtil.i("NetUtil--->doTcp--->body_len::" + body_len);
				if (body_len > 0) {
					byte[] bodys = new byte[body_len];
					// 数据起始位置到proto
					// 内容为响应值，包信息值
					startIndex = startIndex + qcResponse.getProtocol_length();
					int i = 0;
					while (i < bodys.length && startIndex >= 0 && startIndex < dataList.size()) {
						byte b = dataList.get(startIndex);
						bodys[i] = b;
						i++;
						startIndex++;
					}
					qcResponse.setBody(bodys);
				}
				YunLogUtil.i("NetUtil--->doTcp--->返回数据::" + qcResponse);
			}else{
				YunLogUtil.i("NetUtil--->doTcp--->汇报失败::没有返回数据");
			}

		} catch (Exception e) {
			YunLogUtil.e("NetUtil--->doTcp--->Exception::" + e,e);
		}finally {
			try {
				if (socketChannel != null) {
					isConnected = false;
					isRun = false;
					
					isReaded = false;
					isReadRun = false;
					
					socketChannel.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 任何异常都返回已解析的结果
			return qcResponse;
		}
	}
	
	
	 /**
	  * Starts a background thread that polls every 50 ms. It ends quietly once isConnected is
	  * true, and otherwise closes the channel after connectTimeout seconds, e.g. 5 gives a 5000 ms
	  * limit. startTime is taken when the Runnable is built, so the limit counts from this call,
	  * not from when the thread gets scheduled.
	  */
	 private void startTimer(final SocketChannel socketChannel, final int connectTimeout){
	        Runnable connectRun = new Runnable() {
	            
	            // 开始时间
	            private long startTime = System.currentTimeMillis();
	         // 超过连接时间
	            private long enableTime;
	            
	            @Override
	            public void run() {
	                isRun = true;
	                YunLogUtil.i("计时器线程 run start..isRun:" +  isRun);
	                while (isRun) {
	                    // 计算已经运行时间
	                    enableTime = System.currentTimeMillis() - startTime;
	                    
	                    // An established connection ends the thread without a close; otherwise,
	                    // reaching the deadline triggers a close that makes the caller's blocking
	                    // connect fail.
	                    if (isConnected || enableTime >= connectTimeout * 1000) {
	                        YunLogUtil.i("计时器线程result str:" +  (isConnected?"已经建立连接了":"连接时间延迟太长了强制关闭") );
	                        isRun = false;
	                        
	                        // Closes only when the connection never came up, so a slow connect is
	                        // aborted but a live channel is left to the caller.
	                        if(!isConnected && socketChannel != null){
	                            try {
	                            
	                                socketChannel.close();
	                            } catch (IOException e) {
	                                e.printStackTrace();
	                                YunLogUtil.e("NetUtil--->startTimer--->"+e, e);
	                            }
	                        }
	                        break;
	                    }else {
	                        try {
	                            Thread.sleep(50);
	                        } catch (Exception e) {
	                            YunLogUtil.i("计时器线程 sleep ex:" +  e.toString());
	                        }
	                    }
	                }
	                YunLogUtil.i("计时器线程"+ "run..end time:" + enableTime);
	            }
	        };
	        // No reference to the thread is kept; it ends on its own through the flags or the
	        // deadline.
	        Thread timerThread = new Thread(connectRun);
	        timerThread.start();
	    }
	 
	 /**
	  * Read-side twin of startTimer. It polls every 50 ms and stops quietly when isReaded is set;
	  * otherwise it closes the channel after readTimeout seconds, which makes the caller's blocked
	  * read throw and ends the receive loop.
	  */
	 private void startReadTimer(final SocketChannel socketChannel, final int readTimeout){
	        Runnable readRun = new Runnable() {
	            
	            // 开始时间
	            private long startTime = System.currentTimeMillis();
	         // 超过读取时间
	            private long enableTime;
	            
	            @Override
	            public void run() {
	                isReadRun = true;
	                YunLogUtil.i("startReadTimer run start..isReadRun:" +  isReadRun);
	                while (isReadRun) {
	                    // 计算已经运行时间
	                    enableTime = System.currentTimeMillis() - startTime;
	                    
	                    if (isReaded || enableTime >= readTimeout * 1000) {
	                        YunLogUtil.i("startReadTimer  str:" +  (isReaded?"已经读取完成了":"读取时间延迟太长了强制关闭") );
	                        isReadRun = false;
	                        
	                        // Closes only when the receive loop hasn't finished, so a channel
	                        // whose reply was fully read is left for the caller's finally block to
	                        // close.
	                        if(!isReaded && socketChannel != null){
	                            try {
	                            
	                                socketChannel.close();
	                            } catch (IOException e) {
	                                e.printStackTrace();
	                                YunLogUtil.e("NetUtil--->startReadTimer--->"+e, e);
	                            }
	                        }
	                        break;
	                    }else {
	                        try {
	                            Thread.sleep(50);
	                        } catch (Exception e) {
	                            YunLogUtil.i("startReadTimer sleep ex:" +  e.toString());
	                        }
	                    }
	                }
	                YunLogUtil.i("startReadTimer"+ "..end time:" + enableTime);
	            }
	        };
	        Thread timerThread = new Thread(readRun);
	        timerThread.start();
	    }

}

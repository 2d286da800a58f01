/*
 * Reads an XML response into a DataResult, either from an HTTP GET (ParseUrl, ParseUrlByPull) or
 * from a caller's stream (ParseInputStreamByPull). Both paths hand a UTF-8 pull parser to
 * ParseByPull. Parse failures give null instead of an exception.
 */
package com.symelin.upgradelibrary.upgrade;

import android.util.Xml;

import com.vo.symelin.sdk0.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataResultParser extends CommonParser {

	public DataResult ParseUrl(String url) {
		return ParseUrlByPull(url);
	}

	public DataResult ParseUrlByPull(String url) {
		InputStream is = null;
		DataResult dataResult = null;
		HttpUtil httpUtil = new HttpUtil();
		try {
			is = httpUtil.doGet(url, null, -1, -1, null);
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(is, "utf-8");
			dataResult = ParseByPull(pullParser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {

			httpUtil.closeInputStream(is);
		}

		return dataResult;
	}

	public DataResult ParseInputStreamByPull(InputStream is) {
		DataResult dataResult = null;
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(is, "utf-8");
			dataResult = ParseByPull(pullParser);
			// The caller's stream is closed by this method, so it cannot be reused afterwards.
			is.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		return dataResult;
	}

	/**
	 * Walks the events until END_DOCUMENT. A DataResult element replaces the working object with
	 * whatever parseDataResultByPull returns. A later ResultText element sets text on that
	 * replacement. Any exception makes the method return null, never a partial result. A document
	 * with neither element returns a fresh, empty DataResult.
	 */
	public DataResult ParseByPull(XmlPullParser pullParser) {
		DataResult dataResult = new DataResult();
		try {
			int eventType = pullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = pullParser.getName();
					if ("DataResult".equals(tagName)) {
						dataResult = parseDataResultByPull(pullParser);
					} else if ("ResultText".equals(tagName)) {
						// nextText reads up to the matching end tag, so the next event follows the
						// ResultText element.
						dataResult.resultText = pullParser.nextText();
					}

					break;
				case XmlPullParser.END_TAG:
					pullParser.getName();
					break;
				}

				eventType = pullParser.next();

			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			dataResult = null;
		} catch (IOException e) {
			e.printStackTrace();
			dataResult = null;
		} catch (Exception e) {
			e.printStackTrace();
			dataResult = null;
		}

		return dataResult;
	}
}

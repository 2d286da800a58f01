/*
 * Turns an XML response into a DataResult using an XmlPullParser. ParseUrl and ParseUrlByPull
 * fetch the XML with an HTTP GET through HttpUtil, while ParseInputStreamByPull takes a stream the
 * caller opened. Both hand the parser to ParseByPull, which reports failures by printing them and
 * returning null.
 */
package com.vo.symelin.sdk0.upgrade;

import android.util.Xml;

import com.vo.symelin.sdk0.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataResultParser extends CommonParser {
	
	public DataResult ParseUrl(String url){
		return ParseUrlByPull(url);
	}

	public DataResult ParseUrlByPull(String url) {
		HttpUtil httpUtil = new HttpUtil();
		InputStream is = null;
		try {
			is = httpUtil.doGet(url, null, -1, -1, null);

			XmlPullParser crunchifyParser = Xml.newPullParser();
			crunchifyParser.setInput(is, "utf-8");
			// The finally clause passes the stream to closeInputStream after parsing completes.
			// Only XmlPullParserException is caught here, so anything else propagates after that
			// clause runs.
			return ParseByPull(crunchifyParser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			httpUtil.closeInputStream(is);

		}
		return null;
	}

	public DataResult ParseInputStreamByPull(InputStream is) {
		try {
			XmlPullParser crunchifyParser = Xml.newPullParser();
			crunchifyParser.setInput(is, "utf-8");
			DataResult result = ParseByPull(crunchifyParser);
			is.close();
			is = null;
			return result;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != is)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return null;
	}

	public DataResult ParseByPull(XmlPullParser parser) {
		// A document holding only ResultText still yields this default object. A later DataResult
		// element replaces it, so a ResultText read before DataResult is lost, while one read
		// after it lands on the replacement.
		DataResult dataResult = new DataResult();
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT: {
					break;
				}
				case XmlPullParser.START_TAG: {
					String tagName = parser.getName();
					if ("DataResult".equals(tagName)) {
						dataResult = parseDataResultByPull(parser);
					} else if ("ResultText".equals(tagName)) {
						dataResult.resultText = parser.nextText();
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					String tagName = parser.getName();

					break;
				}
				}
				eventType = parser.next();
			}
			return dataResult;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}

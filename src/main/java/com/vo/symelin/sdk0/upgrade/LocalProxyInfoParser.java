/*
 * Fetches XML from a URL through HttpUtil and fills a LocalProxyInfo from the child elements of a
 * root "info" element. ParseUrl delegates to ParseUrlByPull, which passes the stream to
 * closeInputStream and returns null on any exception. ParseByPull returns null when the root is
 * not "info" or when parsing fails.
 */
package com.vo.symelin.sdk0.upgrade;

import android.util.Xml;

import com.vo.symelin.sdk0.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocalProxyInfoParser extends CommonParser {
	
	public LocalProxyInfo ParseUrl(String url){
		return ParseUrlByPull(url);
	}

	public  LocalProxyInfo ParseUrlByPull(String url) {
		HttpUtil httpUtil = new HttpUtil();
		InputStream is = null;
		try {
			is = httpUtil.doGet(url, null, 2000, 5000, null);
			XmlPullParser crunchifyParser = Xml.newPullParser();
			crunchifyParser.setInput(is, "utf-8");
			return ParseByPull(crunchifyParser);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpUtil.closeInputStream(is);
		}
		return null;
	}

	private LocalProxyInfo ParseByPull(XmlPullParser parser) {
		LocalProxyInfo localProxyInfo = null;

		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT: {
					break;
				}
				case XmlPullParser.START_TAG: {
					String tagName = parser.getName();
					// Depth 1 is the root element, so a response like "<error>...</error>" returns
					// null before any field is set.
					if (!"info".equals(tagName) && 1==parser.getDepth()) {//没有本地代理服务,返回空
						return null;
					}
					if ("info".equals(tagName)) {
						// A nested "info" element would start a fresh object and drop the fields
						// read so far.
						localProxyInfo = new LocalProxyInfo();
					} else if ("version".equals(tagName)) {
						localProxyInfo.setVersion(parser.nextText());
					} else if ("build_time".equals(tagName)) {
						localProxyInfo.setBuildVersion(parser.nextText());
					} else if ("vlive_version".equals(tagName)) {
						localProxyInfo.setVliveVersion(parser.nextText());
					} else if ("bufratio".equals(tagName)) {
						localProxyInfo.setBufratio(parser.nextText());
					} else if ("downspeed".equals(tagName)) {
						localProxyInfo.setDownspeed(parser.nextText());
					} else if ("vooletv_version".equals(tagName)) {
						localProxyInfo.setVooletvVersion(parser.nextText());
					} else if ("agent_version".equals(tagName)) {
						localProxyInfo.setAgentVersion(parser.nextText());
					} else if ("realtime_speed".equals(tagName)) {
						localProxyInfo.setRealtimeSpeed(parser.nextText());
					} else if ("average_speed".equals(tagName)) {
						// Other element names are skipped. Each value is stored as the raw text
						// from nextText, which leaves the parser on the end tag for next() to move
						// past.
						localProxyInfo.setAverageSpeed(parser.nextText());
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
			// Stays null for a document with no elements.
			return localProxyInfo;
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

/*
 * Downloads an upgrade-description XML document over HTTP and turns it into an UpdateInfo with its
 * DataResult attached. ParseUrl delegates to ParseUrlByPull, which opens the stream and hands a
 * UTF-8 pull parser to ParseByPull. That loop fills an UpdateInfo from the UpdateInfo element's
 * attributes and from the url and Introduction text, and builds a DataResult with the inherited
 * parseDataResultByPull. Any failure is logged and yields null, so callers must treat null as "no
 * usable answer".
 */
package com.vo.symelin.sdk0.upgrade;

import android.util.Xml;

import com.vo.symelin.sdk0.log.YunLogUtil;
import com.vo.symelin.sdk0.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateInfoParser extends CommonParser {
	
	public UpdateInfo ParseUrl(String url){
		return ParseUrlByPull(url);
	}

	/**
	 * The stream is closed in finally whether parsing succeeds or throws; a network or parse error
	 * ends in the null return after the try.
	 */
	private UpdateInfo ParseUrlByPull(String url) {

			HttpUtil httpUtil = new HttpUtil();

			YunLogUtil.d("yun start parsepull  UpdateInfo ");
			InputStream is = null;

			try {

				is = httpUtil.doGet(url, null,UpgradeManager.httpConnTimeOut, UpgradeManager.httpReadTimeOut,null);
				
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "utf-8");
				YunLogUtil.d("yun start parsepull  parser  in "+parser.getColumnNumber());
					
				return ParseByPull(parser);
			
			} catch (Exception e) {
				YunLogUtil.d("yun ParseUrlByPull  Exception " + e.getMessage());
				e.printStackTrace();
			} finally {
				httpUtil.closeInputStream(is);
			}
			return null;

		}
	/**
	 * Walks pull events once, from the parser's current position to END_DOCUMENT; returns null if
	 * no UpdateInfo element appears or any exception is thrown.
	 */
	private UpdateInfo ParseByPull(XmlPullParser parser) {
		YunLogUtil.d("yun ParseByPull     start   开始解析》》》》》》》》 ");

		String text = null;
		int eventType = 0;
		try {
			eventType = parser.getEventType();
			YunLogUtil.d("eventType ");
			UpdateInfo updateInfo = null;
			DataResult dataResult = null;

			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = null;// 节点名

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// 文档开头
					YunLogUtil.d("yun START_DOCUMENT ");
					break;
				case XmlPullParser.START_TAG:
					YunLogUtil.d("yun START_TAG ");
					tagName = parser.getName();
					YunLogUtil.d("tagName 　名字 " + tagName);

					if ("DataResult".equals(tagName)) {
						dataResult = parseDataResultByPull(parser);
						
					} else if ("ResultText".equals(tagName)) {
						// nextText leaves the parser on the matching END_TAG, so the next() at the
						// end of the loop moves past the element instead of reading it again.
						text = parser.nextText();
						dataResult.resultText = text;
						
					}else if ("UpdateInfo".equals(tagName)) {	
						updateInfo = parseUpdateInfoAttributes(parser);
					} else if ("url".equals(tagName)) {	
						text = parser.nextText();
						updateInfo.setDownloadUrl(text);
						
						
					}else if ("Introduction".equals(tagName)) {
						text = parser.nextText();
						updateInfo.setIntroduction(text);
					}
					break;

				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					YunLogUtil.d("yun END_TAG------》tagName 　名字 " + tagName);

					// The DataResult is attached only when its closing tag is reached and an
					// UpdateInfo already exists, so an UpdateInfo element that starts after
					// DataResult closes ends up without one.
					if ("DataResult".equals(tagName)) {
						if (updateInfo != null)
							updateInfo.setDataResult(dataResult);
					}
					break;
				}
				eventType = parser.next();
			}
			return updateInfo;

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			YunLogUtil.d("yun XmlPullParserException "+ e.getMessage());
		} catch (IOException e) {
			YunLogUtil.d("yun IOException "+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			YunLogUtil.d("yun Exception "+e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Copies each recognised attribute of the current UpdateInfo start tag into a new UpdateInfo;
	 * names are compared exactly and case-sensitively as spelled here, unknown names are skipped,
	 * and absent ones leave that field unset.
	 */
	private UpdateInfo parseUpdateInfoAttributes(XmlPullParser parser) {
		UpdateInfo temp = new UpdateInfo();
		
		int size = parser.getAttributeCount();
		for (int i = 0; i < size; i++) {
			
			String name = parser.getAttributeName(i);
			
			if (name.equals("updateAvailabe")) {
				
				temp.setUpdateAvailabe(parser.getAttributeValue(i));
			} else if (name.equals("currentVersion")) {
				temp.setCurrentVersion(parser.getAttributeValue(i));
			} else if (name.equals("updateStyle")) {
				temp.setUpdateStyle(parser.getAttributeValue(i));
			} else if (name.equals("fid")) {
				temp.setFid(parser.getAttributeValue(i));
			} else if (name.equals("updateTime")) {
				temp.setUpdateTime(parser.getAttributeValue(i));
			} else if (name.equals("appSize")) {
				temp.setAppSize(parser.getAttributeValue(i));
			} else if (name.equals("sendtime")) {
				temp.setSendtime(parser.getAttributeValue(i));
			} else if (name.equals("appid")) {
				temp.setAppid(parser.getAttributeValue(i));
			} else if (name.equals("appname")) {
				temp.setAppname(parser.getAttributeValue(i));
			} else if (name.equals("packagename")) {
				temp.setPackagename(parser.getAttributeValue(i));
			} else if (name.equals("sysType")) {
				temp.setSysType(parser.getAttributeValue(i));
			} else if (name.equals("sysVersion")) {
				temp.setSysVersion(parser.getAttributeValue(i));
			}
		}
		
		return temp;

	}
}

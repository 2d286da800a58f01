/*
 * Fetches the version-check URL with an HTTP GET and reads the XML reply into an UpdateInfo with a
 * pull parser. ParseUrlByPull opens the stream, ParseByPull walks the events and fills one
 * UpdateInfo and one DataResult, and parseUpdateInfoAttributes copies the attributes of the
 * UpdateInfo element. Any failure, from the network to parsing, ends in null, which
 * SDKUpgradeManager treats as a failed check.
 */
package com.symelin.upgradelibrary.upgrade;

import android.util.Xml;

import com.vo.symelin.sdk0.log.YunLogUtil;
import com.vo.symelin.sdk0.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateInfoParser extends CommonParser {

	public UpdateInfo ParseUrl(String url) {

		return ParseUrlByPull(url);

	}

	private UpdateInfo ParseUrlByPull(String url) {
		HttpUtil _httpUtil = new HttpUtil();
		YunLogUtil.d("yun start parsepull  UpdateInfo ");
		InputStream in = null;
		try {
			in = _httpUtil.doGet(url, null, SDKUpgradeManager.httpConnTimeOut, SDKUpgradeManager.httpReadTimeOut,
					null);
			
			// The stream comes from HttpUtil.doGet with the manager's timeouts, and it is closed
			// in finally whether or not parsing succeeds.
			XmlPullParser parser = Xml.newPullParser();// 由android.util.Xml创建一个XmlPullParser实例
			parser.setInput(in, "utf-8");// 设置输入流 并指明编码方式
			YunLogUtil.d("yun start parsepull  parser  in "+ parser.getColumnNumber());
			return ParseByPull(parser);
		} catch (Exception ex) {
			YunLogUtil.e("yun ParseUrlByPull  Exception " + ex.getMessage(), ex);
		} finally {
			_httpUtil.closeInputStream(in);
		}
		// Reached only after an exception, so the caller gets null.
		return null;
	}

	private UpdateInfo ParseByPull(XmlPullParser xmlPullParser) {

		// Both stay null until their start tags are seen; the result is null unless an UpdateInfo
		// element appears.
		UpdateInfo resultUpdateInfo = null;
		DataResult tmpDataResult = null;

		YunLogUtil.d("yun ParseByPull     start   开始解析》》》》》》》》 ");
		try {
			int eventType = xmlPullParser.getEventType();

			YunLogUtil.d("eventType ");
			// XML文档还没有结束
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:// 文档开始事件
					YunLogUtil.d("yun START_DOCUMENT ");
					break;
				case XmlPullParser.START_TAG:// 开始元素事件
					YunLogUtil.d("yun START_TAG ");
					String tagName = xmlPullParser.getName();
					YunLogUtil.d("tagName 　名字 " + tagName);
					if ("DataResult".equals(tagName)) {
						// ResultText sets text on this object, so a ResultText before any
						// DataResult dereferences null, and the generic catch then returns null
						// for the whole reply.
						tmpDataResult = parseDataResultByPull(xmlPullParser);
					} else if ("ResultText".equals(tagName)) {
						tmpDataResult.resultText = xmlPullParser.nextText();
					} else if ("UpdateInfo".equals(tagName)) {

						resultUpdateInfo = parseUpdateInfoAttributes(xmlPullParser);
					} else if ("url".equals(tagName)) {
						// url and Introduction fill the UpdateInfo created earlier and need that
						// element first, or the same null path applies. nextText moves the parser
						// onto the end tag, which the next() below then steps past.
						resultUpdateInfo.setDownloadUrl(xmlPullParser.nextText());
					} else if ("Introduction".equals(tagName)) {
						resultUpdateInfo.setIntroduction(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:// 结束元素事件
					String tagName2 = xmlPullParser.getName();
					YunLogUtil.d("yun END_TAG------》tagName 　名字 " + tagName2);
					// The DataResult is attached at its end tag, and only if UpdateInfo has
					// already opened, so a DataResult that closes before UpdateInfo is dropped.
					if ("DataResult".equals(tagName2) && resultUpdateInfo != null) {
						resultUpdateInfo.setDataResult(tmpDataResult);
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			YunLogUtil.d("yun XmlPullParserException " + e.getMessage());
			return null;
		} catch (IOException e) {
			YunLogUtil.d("yun IOException " + e.getMessage());
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			YunLogUtil.d("yun Exception " + e.getMessage());
			e.printStackTrace();
			return null;
		}

		return resultUpdateInfo;
	}

	/**
	 * 解析updateInfo的属性
	 * 
	 * @param parser
	 * @return UpdateInfo
	 */
	private UpdateInfo parseUpdateInfoAttributes(XmlPullParser parser) {

		UpdateInfo info = new UpdateInfo();
		// 获取该元素的属性的个数
		int count = parser.getAttributeCount();
		// Names are matched case-sensitively as written, including "updateAvailabe"; unknown
		// attributes are ignored and missing ones get no setter call.
		for (int i = 0; i < count; i++) {
			String attributeName = parser.getAttributeName(i);
			if (attributeName.equals("updateAvailabe")) {
				info.setUpdateAvailabe(parser.getAttributeValue(i));
			} else if (attributeName.equals("currentVersion")) {
				info.setCurrentVersion(parser.getAttributeValue(i));
			} else if (attributeName.equals("updateStyle")) {
				info.setUpdateStyle(parser.getAttributeValue(i));
			} else if (attributeName.equals("fid")) {
				info.setFid(parser.getAttributeValue(i));
			} else if (attributeName.equals("updateTime")) {
				info.setUpdateTime(parser.getAttributeValue(i));
			} else if (attributeName.equals("appSize")) {
				info.setAppSize(parser.getAttributeValue(i));
			} else if (attributeName.equals("sendtime")) {
				info.setSendtime(parser.getAttributeValue(i));
			} else if (attributeName.equals("appid")) {
				info.setAppid(parser.getAttributeValue(i));
			} else if (attributeName.equals("appname")) {
				info.setAppname(parser.getAttributeValue(i));
			} else if (attributeName.equals("packagename")) {
				info.setPackagename(parser.getAttributeValue(i));
			} else if (attributeName.equals("sysType")) {
				info.setSysType(parser.getAttributeValue(i));
			} else if (attributeName.equals("sysVersion")) {
				info.setSysVersion(parser.getAttributeValue(i));
			} else if (attributeName.equals("sign")) {
				info.setSign(parser.getAttributeValue(i));
			} else if (attributeName.equals("versionstate")) {
				info.setVersionstate(parser.getAttributeValue(i));
			} else if (attributeName.equals("issave")) {
				info.setIssave(parser.getAttributeValue(i));
			} else if (attributeName.equals("agentVersion")) {
				info.setAgentVersion(parser.getAttributeValue(i));
			} else if (attributeName.equals("p2pVersion")) {
				info.setP2pVersion(parser.getAttributeValue(i));
			}
		}

		return info;

	}

}

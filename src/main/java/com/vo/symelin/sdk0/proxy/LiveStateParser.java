/*
 * Fetches or receives an XML stream and copies the text of its name and statecode elements into a
 * LiveState. setUrl opens a stream through NetUtil and, when one comes back, hands it to
 * setInputStream. setInputStream builds a namespace-aware pull parser reading UTF-8, runs parse,
 * and closes the stream even if parsing throws. parse walks the events, remembers the latest
 * start-tag name, and routes each text event to the matching setter.
 */
package com.vo.symelin.sdk0.proxy;

import com.vo.symelin.sdk0.util.NetUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析直播状态信息（XML）
 * 
 */
public class LiveStateParser {
	private LiveState liveState;
	private InputStream stream = null;

	public LiveState getLiveState() {
		return liveState;
	}

	public void setUrl(String url) throws Exception {
		// 获取这流
		stream = NetUtil.connectServer(url, 2, 5, 20);
		if (stream != null) {
			setInputStream(stream);
		}
	}

	public void setInputStream(InputStream stream) throws Exception {
		if (stream != null) {
			// 创建xml解析，将这个流转换成UTF-8的格式的
			XmlPullParserFactory factory = XmlPullParserFactory
					.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xmlpullparser = factory.newPullParser();
			xmlpullparser.setInput(stream, "UTF-8");
			try {
				parse(xmlpullparser);
			} finally {
				stream.close();
			}
		}
	}

	public void parse(XmlPullParser xmlparser) throws Exception {
		int event = xmlparser.getEventType();
		String tagName = "";
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// A new LiveState is created only at the document start, so getLiveState returns
				// null until a parse has run, and each parse replaces the previous result.
				liveState = new LiveState();
				break;
			case XmlPullParser.START_TAG:// 读取后获取到当前标签名
				tagName = xmlparser.getName();
				break;
			case XmlPullParser.TEXT:// 取标签内容
				if (!"action".equals(tagName)) {
					if ("name".equals(tagName)) {
						liveState.setName(xmlparser.getText());
					} else if ("statecode".equals(tagName)) {
						liveState.setStatecode(xmlparser.getText());
					}
				}
				break;
			}
			event = xmlparser.next();

		}
	}

}

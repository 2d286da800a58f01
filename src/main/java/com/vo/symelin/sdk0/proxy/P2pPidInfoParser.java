/*
 * Fetches or receives an XML stream and keeps the text of its pid element. setUrl connects through
 * NetUtil and, when a stream comes back, passes it to setInputStream. setInputStream sets up a
 * namespace-aware UTF-8 pull parser, runs parse, and then closes the stream. parse tracks the most
 * recent start-tag name and stores the text that follows a pid tag.
 */
package com.vo.symelin.sdk0.proxy;

import com.vo.symelin.sdk0.util.NetUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析P2P的pid信息（XML）
 * 
 */
public class P2pPidInfoParser {
	private String pid = null;
	private InputStream stream = null;

	public String getPid() {
		return pid;
	}

	public void setUrl(String url) throws Exception {
		// 获取这流
		stream = NetUtil.connectServer(url, 1, 3, 5);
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
			parse(xmlpullparser);
			stream.close();
		}
	}

	public void parse(XmlPullParser xmlparser) throws Exception {
		int event = xmlparser.getEventType();
		String tagName = "";
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:// 读取后获取到当前标签名
				tagName = xmlparser.getName();
				break;
			case XmlPullParser.TEXT:// 取标签内容
				// If several text events follow pid tags, the last one wins; pid stays null when
				// none appears.
				if ("pid".equals(tagName)) {
					pid = xmlparser.getText();
				}
				break;
			}
			event = xmlparser.next();

		}
	}

}

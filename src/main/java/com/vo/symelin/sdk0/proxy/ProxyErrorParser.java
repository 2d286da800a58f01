/*
 * Fetches or receives an XML stream and fills a ProxyError from six child elements: name, status,
 * msg, timestamp, errorcode and errorrandom. setUrl connects through NetUtil and hands any stream
 * it gets to setInputStream. setInputStream builds a namespace-aware UTF-8 pull parser, runs
 * parse, and closes the stream afterwards. parse remembers the last start-tag name and sends each
 * text event to the setter for that tag.
 */
package com.vo.symelin.sdk0.proxy;

import com.vo.symelin.sdk0.util.NetUtil;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析代理错误信息（XML）
 * 
 */
public class ProxyErrorParser {
	private ProxyError proxyError;
	private InputStream stream = null;

	public ProxyError getProxyError() {
		return proxyError;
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
				// proxyError is created fresh at the document start, so each parse discards the
				// earlier result, and getProxyError returns null before any parse.
				proxyError = new ProxyError();
				break;
			case XmlPullParser.START_TAG:// 读取后获取到当前标签名
				tagName = xmlparser.getName();
				break;
			case XmlPullParser.TEXT:// 取标签内容
				// Text under any tag outside the six listed, including action, leaves proxyError
				// unchanged.
				if (!"action".equals(tagName)) {
					if ("name".equals(tagName)) {
						proxyError.setName(xmlparser.getText());
					} else if ("status".equals(tagName)) {
						proxyError.setStatus(xmlparser.getText());
					} else if ("msg".equals(tagName)) {
						proxyError.setMsg(xmlparser.getText());
					}else if ("timestamp".equals(tagName)) {
						proxyError.setTimestamp(xmlparser.getText());
					}else if ("errorcode".equals(tagName)) {
						proxyError.setErrorCode(xmlparser.getText());
					}else if ("errorrandom".equals(tagName)) {
						proxyError.setErrorrandom(xmlparser.getText());
					}
				}
				break;
			}
			event = xmlparser.next();

		}
	}

}

/*
 * 替身: ksoap2-android 的 HttpTransportSE (原库不可获得)。
 * call() 以 HTTP POST 发送 SOAP 1.1 请求 (带 SOAPAction 头), 把回复 Body 中的第一个元素
 * 解析为 SoapObject 放入 envelope.bodyIn, 其属性为各子元素的文本。失败时抛出异常, bodyIn 不变。
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapObject out = (SoapObject) envelope.bodyOut;
		boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:v=\"").append(SoapEnvelope.ENV).append("\"><v:Body>");
		String method = dotNet ? out.getName() : "n0:" + out.getName();
		xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(out.getNamespace())).append("\">");
		for (int i = 0; i < out.getPropertyCount(); i++) {
			String name = out.getPropertyName(i);
			xml.append('<').append(name).append('>').append(escape(String.valueOf(out.getProperty(i))))
					.append("</").append(name).append('>');
		}
		xml.append("</").append(method).append("></v:Body></v:Envelope>");

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream os = connection.getOutputStream();
		os.write(xml.toString().getBytes("UTF-8"));
		os.close();
		int status = connection.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
		}
		InputStream is = connection.getInputStream();
		try {
			envelope.bodyIn = parseBody(is);
		} finally {
			is.close();
		}
	}

	private static SoapObject parseBody(InputStream is) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			doc = factory.newDocumentBuilder().parse(is);
		} catch (Exception e) {
			throw new IOException("SOAP 回复无法解析: " + e.getMessage(), e);
		}
		Node body = doc.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
		Element response = body == null ? null : firstElement(body.getFirstChild());
		if (response == null) {
			throw new IOException("SOAP 回复没有内容");
		}
		// A SOAP Fault in the reply becomes an ordinary SoapObject named Fault here; ksoap2 throws
		// SoapFault instead.
		SoapObject result = new SoapObject(response.getNamespaceURI(), response.getLocalName());
		for (Element child = firstElement(response.getFirstChild()); child != null; child = firstElement(child.getNextSibling())) {
			// Every child becomes its text as a String, nested elements included; ksoap2 gives
			// SoapPrimitive for text children and SoapObject for nested ones.
			result.addProperty(child.getLocalName(), child.getTextContent());
		}
		return result;
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}

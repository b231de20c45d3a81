/* Replacement for ksoap2's SoapEnvelope, written from this app's calls: the SOAP 1.1 envelope
 * (Envelope, empty Header, Body) around bodyOut when sending and bodyIn when receiving. */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {

	/** SOAP 1.1, the only version this app uses. */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** The body read from the reply (a SoapObject for a normal reply). */
	public Object bodyIn;

	/** The body to send. */
	public Object bodyOut;

	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** Writes the whole envelope; the body content comes from writeBody. */
	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("i", XSI);
		writer.setPrefix("d", XSD);
		writer.setPrefix("c", ENC);
		writer.setPrefix("v", ENV);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Header");
		writer.endTag(ENV, "Header");
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	protected void writeBody(XmlSerializer writer) throws IOException {
	}

	/**
	 * Reads an envelope: the Header is skipped and the first child of Body is handed to parseBody.
	 * A SOAP Fault is thrown as an XmlPullParserException carrying its faultcode and faultstring.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, "Envelope");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && "Header".equals(parser.getName())) {
			skipSubTree(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, null, "Body");
		parser.nextTag();
		bodyIn = null;
		if (parser.getEventType() == XmlPullParser.START_TAG) {
			if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
				throw new XmlPullParserException("SOAP Fault: " + readFault(parser), parser, null);
			}
			parseBody(parser);
		}
	}

	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		skipSubTree(parser);
	}

	private static String readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
		StringBuilder sb = new StringBuilder();
		int depth = parser.getDepth();
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (parser.getEventType() == XmlPullParser.START_TAG
					&& ("faultcode".equals(parser.getName()) || "faultstring".equals(parser.getName()))) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(parser.nextText());
			}
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				break;
			}
		}
		return sb.toString();
	}

	protected static void skipSubTree(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = parser.getDepth();
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
	}
}

/* Replacement for ksoap2's HttpTransportSE, written from this app's calls: the app's ConnectionTask
 * classes extend it and do their own HTTP, using only createRequestData (envelope to UTF-8 bytes)
 * and parseResponse (reply stream into envelope.bodyIn). Uses kxml2's serializer and parser. */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {

	protected String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** The envelope as UTF-8 XML without a declaration, followed by CRLF. */
	protected byte[] createRequestData(SoapEnvelope envelope) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XmlSerializer writer = new KXmlSerializer();
		writer.setOutput(bos, "UTF-8");
		envelope.write(writer);
		writer.flush();
		bos.write('\r');
		bos.write('\n');
		return bos.toByteArray();
	}

	/** Fills envelope.bodyIn; malformed XML and SOAP Faults throw XmlPullParserException. */
	protected void parseResponse(SoapEnvelope envelope, InputStream is)
			throws XmlPullParserException, IOException {
		XmlPullParser parser = new KXmlParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(is, null);
		envelope.parse(parser);
	}
}

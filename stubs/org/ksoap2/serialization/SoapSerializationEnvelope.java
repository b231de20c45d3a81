/* Replacement for ksoap2's SoapSerializationEnvelope, written from this app's calls: writes bodyOut
 * (a SoapObject) as the operation element in its namespace with unqualified property elements
 * (KvmSerializable beans field by field, in index order), and reads the reply body into a tree of
 * SoapObject (elements with children, and empty ones) and SoapPrimitive (text leaves) in bodyIn. */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Always false in this app: plain, non-.NET element names. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		if (!(bodyOut instanceof SoapObject)) {
			return;
		}
		SoapObject so = (SoapObject) bodyOut;
		String ns = so.getNamespace() == null ? "" : so.getNamespace();
		writer.startTag(ns, so.getName());
		writeChildren(writer, so);
		writer.endTag(ns, so.getName());
	}

	private void writeChildren(XmlSerializer writer, SoapObject so) throws IOException {
		for (int i = 0; i < so.getPropertyCount(); i++) {
			writeElement(writer, so.getPropertyName(i), so.getProperty(i));
		}
	}

	private void writeElement(XmlSerializer writer, String name, Object value) throws IOException {
		writer.startTag("", name);
		if (value == null) {
			writer.attribute(XSI, "null", "true");
		} else if (value instanceof SoapObject) {
			writeChildren(writer, (SoapObject) value);
		} else if (value instanceof KvmSerializable) {
			KvmSerializable bean = (KvmSerializable) value;
			writer.attribute(XSI, "type", "d:anyType");
			Hashtable<?, ?> properties = new Hashtable<Object, Object>();
			for (int i = 0; i < bean.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				bean.getPropertyInfo(i, properties, info);
				writeElement(writer, info.name, bean.getProperty(i));
			}
		} else {
			writer.attribute(XSI, "type", "d:" + xsdType(value));
			writer.text(value.toString());
		}
		writer.endTag("", name);
	}

	private static String xsdType(Object value) {
		if (value instanceof Integer) {
			return "int";
		} else if (value instanceof Long) {
			return "long";
		} else if (value instanceof Boolean) {
			return "boolean";
		} else if (value instanceof Float) {
			return "float";
		} else if (value instanceof Double) {
			return "double";
		}
		return "string";
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		bodyIn = readElement(parser, true);
	}

	/**
	 * Reads the element at the parser's START_TAG up to its END_TAG. The body element keeps its
	 * name; inner complex or empty elements are "anyType" objects; nil elements are null.
	 */
	private Object readElement(XmlPullParser parser, boolean top)
			throws IOException, XmlPullParserException {
		String ns = parser.getNamespace();
		String name = parser.getName();
		if ("true".equals(parser.getAttributeValue(XSI, "nil"))
				|| "true".equals(parser.getAttributeValue(XSI, "null"))) {
			skipSubTree(parser);
			return null;
		}
		SoapObject so = top ? new SoapObject(ns, name) : new SoapObject(XSD, "anyType");
		StringBuilder text = new StringBuilder();
		boolean hasChildren = false;
		while (true) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				String childName = parser.getName();
				so.addProperty(childName, readElement(parser, false));
				hasChildren = true;
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				break;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
		if (top || hasChildren || text.toString().trim().length() == 0) {
			return so;
		}
		return new SoapPrimitive(ns, name, text.toString());
	}
}

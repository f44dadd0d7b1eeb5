/*
 * Serializes a model to an XML string and wraps it as a UTF-8 HTTP entity. pack() sets up a
 * serializer over a StringWriter, packData frames the document, and the subclass's pack(serial,
 * obj) writes the body between start and end.
 */
package com.solronex.lvtu.packer;

import android.util.Xml;

import com.solronex.lvtu.model.BaseModel;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.xmlpull.v1.XmlSerializer;

public abstract class XmlObjectPacker<T extends BaseModel> extends
		AbsEntityPacker<T> {

	public XmlObjectPacker() {
		super();
	}

	public XmlObjectPacker(T obj) {
		super(obj);
	}

	@Override
	public HttpEntity pack() {
		try {
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			packData(obj, serializer);
			// The writer is read only after endDocument, which closes any open tags and flushes
			// output.
			return new StringEntity(writer.toString(), HTTP.UTF_8);
		} catch (IOException e) {
			// Any IOException, including an unsupported charset, is rethrown unchecked.
			throw XmlObjectPacker.<RuntimeException>sneakyThrow(e);
		}
	}

	protected final void packData(T obj, XmlSerializer serializer)
			throws IOException {
		serializer.startDocument(HTTP.UTF_8, true);
		pack(serializer, obj);
		serializer.endDocument();
	}

	public abstract void pack(XmlSerializer serial, T obj);

	// 不包装地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable e) throws E {
		throw (E) e;
	}

}

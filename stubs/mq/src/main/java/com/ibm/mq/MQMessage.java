// Stand-in for the IBM MQ client class of the same name: the bytes of a message, read from a cursor, with its descriptor fields.
package com.ibm.mq;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;

public class MQMessage {
	public int messageType = 8;
	public int report = 0;
	public int encoding = 273;
	public String userId = "";
	public String putApplicationName = "";
	public String replyToQueueName = "";
	public String replyToQueueManagerName = "";
	public String format = "        ";

	ByteArrayOutputStream data = new ByteArrayOutputStream();
	int cursor = 0;

	public void write(byte[] b, int off, int len) throws IOException {
		data.write(b, off, len);
	}

	public void readFully(byte[] b, int off, int len) throws IOException {
		if (cursor + len > data.size())
			throw new EOFException("MQMessage: " + len + " bytes asked, " + (data.size() - cursor) + " left");
		System.arraycopy(data.toByteArray(), cursor, b, off, len);
		cursor += len;
	}

	public int getMessageLength() throws IOException {
		return data.size();
	}
}

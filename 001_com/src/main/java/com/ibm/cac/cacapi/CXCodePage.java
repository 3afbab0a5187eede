package com.ibm.cac.cacapi;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

// Conversions between Java strings and the host code page.
// null = the host EBCDIC code page Cp500, "USS" = Cp1047, any other name is a Java charset name.
public class CXCodePage
{
	// set by the callers' setCodePage when the name is "USS", "Cp930"/"Cp1390" or "Cp1026"
	public static boolean ussflag = false;
	public static boolean cp930 = false;
	public static boolean cp1026 = false;

	private static String charset(String cp)
	{
		if (cp == null) return "Cp500";
		if (cp.equals("USS")) return "Cp1047";
		return cp;
	}

	private static String decode(byte[] buf, int offset, int length, String cp, int err) throws CXException
	{
		try {
			return new String(buf, offset, length, charset(cp));
		} catch (UnsupportedEncodingException e) {
			throw new CXException(CXErr.FETCHSTMT, err);
		}
	}

	private static byte[] encode(String s, String cp, int err) throws CXException
	{
		try {
			return s.getBytes(charset(cp));
		} catch (UnsupportedEncodingException e) {
			throw new CXException(CXErr.OPENSTMT, err);
		}
	}

	public static String getString(byte[] buf, int offset, int length, String cp) throws CXException
	{
		return decode(buf, offset, length, cp, CXErr.STRING_DECODING_ERROR);
	}

	// up to the first 0x00, trailing blanks removed
	public static String getString1(byte[] buf, int offset, int length, String cp) throws CXException
	{
		int n = 0;
		while (n < length && buf[offset + n] != 0) n++;
		String s = decode(buf, offset, n, cp, CXErr.STRING_DECODING_ERROR);
		n = s.length();
		while (n > 0 && s.charAt(n - 1) == ' ') n--;
		return s.substring(0, n);
	}

	// buf[start..end) without its 0x00 bytes
	public static String getErrString(byte[] buf, int start, int end, String cp) throws CXException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = start; i < end; i++)
			if (buf[i] != 0) b.write(buf[i]);
		return decode(b.toByteArray(), 0, b.size(), cp, CXErr.STRING_DECODING_ERROR);
	}

	// pure DBCS (2 bytes a character, no SO/SI): decoded as SO + data + SI
	public static String getGraphicString(byte[] buf, int offset, int length, String cp) throws CXException
	{
		byte[] b = new byte[length + 2];
		b[0] = 0x0E;
		System.arraycopy(buf, offset, b, 1, length);
		b[length + 1] = 0x0F;
		return decode(b, 0, b.length, cp, CXErr.GRAPHIC_DECODING_ERROR).replace("\u000E", "").replace("\u000F", "");
	}

	public static byte[] getBytes(String s, String cp) throws CXException
	{
		return encode(s, cp, CXErr.STRING_ENCODING_ERROR);
	}

	// pure DBCS: the shift bytes SO/SI are dropped
	public static byte[] getGraphicBytes(String s, String cp) throws CXException
	{
		byte[] b = encode(s, cp, CXErr.GRAPHIC_ENCODING_ERROR);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++)
			if (b[i] != 0x0E && b[i] != 0x0F) o.write(b[i]);
		return o.toByteArray();
	}

	// SQL text for the host parser: Cp930/Cp1390 with the lower-case Latin of Cp939,
	// Cp1026 with '"' and '#' at their invariant EBCDIC bytes 0x7F and 0x7B
	public static byte[] getModBytes(String sql, String cp) throws CXException
	{
		if ("Cp930".equals(cp) || "Cp1390".equals(cp))
			return encode(sql, "Cp939", CXErr.STRING_ENCODING_ERROR);
		byte[] b = encode(sql, cp, CXErr.STRING_ENCODING_ERROR);
		if ("Cp1026".equals(cp))
			for (int i = 0; i < b.length; i++) {
				if (b[i] == (byte)0xFC) b[i] = 0x7F;
				else if (b[i] == (byte)0xEC) b[i] = 0x7B;
			}
		return b;
	}
}

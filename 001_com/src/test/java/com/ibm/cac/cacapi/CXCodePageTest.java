package com.ibm.cac.cacapi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class CXCodePageTest {

	@Test
	void convertsWithTheHostOrTheNamedCodePage() throws CXException {
		// no code page: host EBCDIC Cp500
		byte[] host = {(byte) 0xC1, (byte) 0xF1};
		assertArrayEquals(host, CXCodePage.getBytes("A1", null));
		assertEquals("A1", CXCodePage.getString(host, 0, 2, null));
		// a named code page ("USS" is Cp1047), where '[' is 0xAD instead of Cp500's 0x4A
		byte[] uss = {(byte) 0x81, (byte) 0xAD};
		assertArrayEquals(uss, CXCodePage.getBytes("a[", "Cp1047"));
		assertArrayEquals(uss, CXCodePage.getBytes("a[", "USS"));
		assertEquals("a[", CXCodePage.getString(uss, 0, 2, "Cp1047"));
		assertEquals("\u00e9", CXCodePage.getString(new byte[] {(byte) 0xE9}, 0, 1, "ISO-8859-1"));
		// An unknown code page reaches the caller as CXException with STRING_ENCODING_ERROR, not
		// as an unchecked encoding error.
		assertEquals(CXErr.STRING_ENCODING_ERROR, assertThrows(CXException.class, () -> CXCodePage.getBytes("A", "NoSuchCodePage")).getErrorCode());
	}

	@Test
	void getString1StopsAtTheFirstNul() throws CXException {
		// "AB " 0x00 "C" padded with zeros, as MsgHdr sends its 32-byte names
		byte[] name = new byte[32];
		byte[] text = {(byte) 0xC1, (byte) 0xC2, 0x40, 0x00, (byte) 0xC3};
		System.arraycopy(text, 0, name, 0, text.length);
		// The blank (0x40 in Cp500) just before the NUL is dropped too: "AB " gives "AB".
		assertEquals("AB", CXCodePage.getString1(name, 0, 32, null));
	}
}

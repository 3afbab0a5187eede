package com.ibm.cac.cacencrypt;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Password encryption for the BIND header: DES/ECB/NoPadding under the 8-character key.
public class Encrypt
{
	public Encrypt() {}

	// returns exactly length bytes (a multiple of 8)
	public byte[] EncryptData(String key, byte[] data, short length)
	{
		try {
			Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "DES"));
			return c.doFinal(data, 0, length);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}

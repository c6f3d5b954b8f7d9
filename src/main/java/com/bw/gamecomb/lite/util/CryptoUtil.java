/*
 * Byte helpers for the business server's wire format. encrypt puts a fresh random 16-byte IV
 * before the AES/CBC/PKCS5 cipher text, and decrypt splits that IV off again. compress and
 * decompress wrap bytes in deflate. Failures of decryption and of inflation both surface as
 * GeneralSecurityException.
 */
package com.bw.gamecomb.lite.util;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wire format of the business server: AES/CBC with a random IV in front of the cipher text,
 * then deflate.
 */
public class CryptoUtil {
	private static final byte[] KEY = "bw-gamecomb-lite".getBytes();
	private static final int IV_LENGTH = 16;
	private static final SecureRandom random = new SecureRandom();

	private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	public static byte[] encrypt(byte[] data, int offset, int length) throws GeneralSecurityException {
		byte[] iv = new byte[IV_LENGTH];
		// A new IV on each call means the same plain text encrypts to different bytes each time;
		// decrypt needs nothing but the payload to recover it.
		random.nextBytes(iv);
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data, offset, length);
		// The output is the IV followed by the cipher text. For example, 20 input bytes pad to 32
		// cipher bytes, giving 16 + 32 = 48 bytes.
		byte[] out = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
		return out;
	}

	public static byte[] decrypt(byte[] data, int offset, int length) throws GeneralSecurityException {
		// Input shorter than the IV cannot hold one, so it is rejected before any copy is made.
		if (length < IV_LENGTH) {
			throw new GeneralSecurityException("payload too short");
		}
		byte[] iv = new byte[IV_LENGTH];
		System.arraycopy(data, offset, iv, 0, IV_LENGTH);
		return cipher(Cipher.DECRYPT_MODE, iv).doFinal(data, offset + IV_LENGTH, length - IV_LENGTH);
	}

	public static byte[] compress(byte[] data, int offset, int length) {
		Deflater deflater = new Deflater();
		deflater.setInput(data, offset, length);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Each deflate call fills at most one 4096-byte buffer, so the loop repeats until finish()
		// has flushed all output.
		while (!deflater.finished()) {
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return out.toByteArray();
	}

	public static byte[] decompress(byte[] data, int offset, int length) throws GeneralSecurityException {
		Inflater inflater = new Inflater();
		inflater.setInput(data, offset, length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				// A zero-byte inflate while more input or a dictionary is needed means the stream
				// ended early or can't go on; without this check the loop would never end.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new GeneralSecurityException("truncated payload");
				}
				out.write(buffer, 0, n);
			}
		} catch (DataFormatException e) {
			// Corrupt deflate data is reported as the same exception type as a decryption failure,
			// so callers catch a single type.
			throw new GeneralSecurityException("malformed payload", e);
		} finally {
			// Runs on success and on every throw, freeing the inflater's native memory.
			inflater.end();
		}
		return out.toByteArray();
	}
}

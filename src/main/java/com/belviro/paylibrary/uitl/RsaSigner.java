/*
 * Produces a Base64 SHA1withRSA signature of a string, using a PKCS#8 RSA private key supplied as
 * Base64 text.
 */
package com.belviro.paylibrary.uitl;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	/**
	 * The content is encoded with input_charset before signing, so the verifier must hash bytes in
	 * the same charset. Any exception, including from an unparseable key or an unknown charset, is
	 * printed and null is returned.
	 */
	public static String sign(String content, String privateKey, String input_charset) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					//base64解码
					Base64Codec.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			//声明算法为SHA1WithRSA   
			Signature keyPrivGestSign = Signature.getInstance("SHA1WithRSA");
			keyPrivGestSign.initSign(priKey);
			keyPrivGestSign.update(content.getBytes(input_charset));
			//base64编码

			byte[] signByte = keyPrivGestSign.sign();
			return Base64Codec.encode(signByte);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

/*
 * Computes an HMAC-SHA1 signature and returns it Base64-encoded. The message is the sorted
 * concatenation of five strings: the token's access token and secret, plus the nonce, timestamp
 * and signature arguments. The key is the access token followed by the secret, and null parts are
 * left out. A failure to obtain or run the MAC becomes an OAuthException carrying
 * COMPUTE_SIGNATURE_ERROR.
 */
package com.mirilia.tutu.net;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OAuthSigner {

	
	public static String sign(OAuthToken token, String nonce, String timestamp, String signature)
			throws OAuthException {
		String[] items = new String[5];
		Mac mac = null;
		try {
			mac = Mac.getInstance("HmacSHA1");
		} catch (NoSuchAlgorithmException e) {
			throw new OAuthException(OAuthException.COMPUTE_SIGNATURE_ERROR);
		}

		items[0] = token.getAccessToken();
		items[1] = token.getTokenSecret();
		items[2] = nonce;
		items[3] = timestamp;
		items[4] = signature;
		// Sorting fixes the order so both sides build the same string; a null item (a request
		// with no body, say) counts as empty.
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) items[i] = "";
		}
		// Natural String order by char value, so for example {"b", "A", ""} becomes "", "A", "b".
		Arrays.sort(items);

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.length; i++) {
			sb.append(items[i]);
		}
		StringBuffer newKey = new StringBuffer();
		if (token.getAccessToken() != null) {
			newKey.append(token.getAccessToken());

		}

		if (token.getTokenSecret() != null) {
			newKey.append(token.getTokenSecret());
		}
		try {
			mac.init(new SecretKeySpec(newKey.toString().getBytes(RequestSigner.UTF8), "HmacSHA1"));
			byte[] data = mac.doFinal(sb.toString().getBytes(RequestSigner.UTF8));
			return Base64Util.encode(data);
		} catch (Exception e) {
			throw new OAuthException(OAuthException.COMPUTE_SIGNATURE_ERROR);
		}
	}

}

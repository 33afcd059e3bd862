// Stand-in for the IAM security library: signs the server-to-server calls with an HMAC of the
// current minute under the shared secret "com.zoho.zfs.isc.secret"; verify() is the server side.
package com.adventnet.iam.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {

    public static String sign() {
        return sign(System.currentTimeMillis() / 60000);
    }

    public static boolean verify(String signature) {
        long minute = System.currentTimeMillis() / 60000;
        return signature != null && (signature.equals(sign(minute)) || signature.equals(sign(minute - 1)));
    }

    private static String sign(long minute) {
        try {
            String secret = System.getProperty("com.zoho.zfs.isc.secret", "stand-in-secret");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(Long.toString(minute).getBytes(StandardCharsets.UTF_8));
            return minute + "-" + Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

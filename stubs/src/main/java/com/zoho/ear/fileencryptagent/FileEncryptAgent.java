// Stand-in for the encryption agent: AES/CTR with a key derived from the KMS zid and the service's token.
package com.zoho.ear.fileencryptagent;

import com.zoho.ear.common.util.EARException;
import com.zoho.zdfs.fs.FSDataInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Stored form: one byte telling whether the plain text was GZIP-compressed, the 16-byte IV, then
 * the AES/CTR cipher text of the (compressed) plain text. The key is SHA-256 of "<kmsZid>:<token>".
 */
public class FileEncryptAgent {

    private static final int BLOCK = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static FileEncryptAgent getInstance() {
        return new FileEncryptAgent();
    }

    public OutputStream getEncryptOutputStream(Long kmsZid, OutputStream out, boolean compress, String token) throws EARException {
        try {
            byte[] iv = new byte[BLOCK];
            RANDOM.nextBytes(iv);
            out.write(compress ? 1 : 0);
            out.write(iv);
            OutputStream encrypted = new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, kmsZid, token, iv));
            return compress ? new GZIPOutputStream(encrypted) : encrypted;
        } catch (IOException | GeneralSecurityException e) {
            throw new EARException("EAR002", "Cannot start encryption: " + e.getMessage(), e);
        }
    }

    public InputStream getDecryptInputStream(Long kmsZid, InputStream in, boolean decompress, String token) throws EARException {
        return (InputStream) getDecryptInputStream(kmsZid, in, decompress, 0, token).get("inputstream");
    }

    /**
     * The "inputstream" stands at seekPosition of the content it gives (plain text, or the
     * compressed text when decompress is false). Without compression in the way the cipher text is
     * skipped and the counter set to the block; otherwise the text before it is read and dropped.
     */
    public JSONObject getDecryptInputStream(Long kmsZid, InputStream in, boolean decompress, long seekPosition, String token) throws EARException {
        try {
            int flag = in.read();
            byte[] iv = in.readNBytes(BLOCK);
            if (flag < 0 || iv.length < BLOCK) {
                throw new EARException("EAR003", "The content is not encrypted content");
            }
            boolean compressed = flag == 1;
            InputStream plain;
            if (compressed && decompress) {
                plain = new GZIPInputStream(new CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, kmsZid, token, iv)));
                skipFully(plain, seekPosition);
            } else {
                long blocks = Math.max(seekPosition, 0) / BLOCK;
                if (in instanceof FSDataInputStream) {
                    ((FSDataInputStream) in).seek(1 + BLOCK + blocks * BLOCK);
                } else {
                    skipFully(in, blocks * BLOCK);
                }
                byte[] counter = BigInteger.ONE.shiftLeft(128).add(new BigInteger(1, iv).add(BigInteger.valueOf(blocks))).toByteArray();
                byte[] start = new byte[BLOCK];
                System.arraycopy(counter, counter.length - BLOCK, start, 0, BLOCK);
                plain = new CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, kmsZid, token, start));
                skipFully(plain, Math.max(seekPosition, 0) % BLOCK);
            }
            JSONObject result = new JSONObject();
            result.put("inputstream", plain);
            return result;
        } catch (IOException | GeneralSecurityException e) {
            throw new EARException("EAR004", "Cannot start decryption: " + e.getMessage(), e);
        }
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    return;
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    private static Cipher cipher(int mode, Long kmsZid, String token, byte[] iv) throws EARException, GeneralSecurityException {
        if (token == null || token.trim().isEmpty()) {
            throw new EARException("EAR001", "No KMS token for zid " + kmsZid);
        }
        byte[] key = MessageDigest.getInstance("SHA-256").digest((kmsZid + ":" + token).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}

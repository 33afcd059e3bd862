// Stand-in for the encryption agent. Filled by the content-store work.
package com.zoho.ear.fileencryptagent;

import com.zoho.ear.common.util.EARException;

import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class FileEncryptAgent {

    public static FileEncryptAgent getInstance() {
        return new FileEncryptAgent();
    }

    public OutputStream getEncryptOutputStream(Long kmsZid, OutputStream out, boolean compress, String token) throws EARException {
        throw new UnsupportedOperationException("not yet written");
    }

    public InputStream getDecryptInputStream(Long kmsZid, InputStream in, boolean decompress, String token) throws EARException {
        throw new UnsupportedOperationException("not yet written");
    }

    public JSONObject getDecryptInputStream(Long kmsZid, InputStream in, boolean decompress, long seekPosition, String token) throws EARException {
        throw new UnsupportedOperationException("not yet written");
    }
}

// Stand-in for the IAM library's remote call encoding. Filled by the remote-invocation work.
package com.adventnet.iam;

import java.lang.reflect.Method;

public class IAMPDU {

    public static String getRequestData(Method method, Object[] args, int format) throws IAMException {
        throw new UnsupportedOperationException("not yet written");
    }

    public static Object getReturnValue(String returnTypeName, String xml, int format) throws IAMException {
        throw new UnsupportedOperationException("not yet written");
    }
}

// Stand-in for the IAM library's proxy: tells which service this process runs as, from the
// system property "service.name".
package com.adventnet.iam;

public class IAMProxy {

    private static final IAMProxy INSTANCE = new IAMProxy();

    public static IAMProxy getInstance() {
        return INSTANCE;
    }

    public String getCurrentServiceName() throws IAMException {
        String name = System.getProperty("service.name");
        if (name == null) {
            throw new IAMException("service.name is not set");
        }
        return name;
    }
}

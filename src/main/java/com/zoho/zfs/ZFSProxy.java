/*
 * Turns calls on the FileAPI, FolderAPI and other service interfaces into HTTP POSTs to a remote
 * invoker endpoint and turns the replies back into return values. getInstance builds one shared
 * handler. Its constructor loads server URLs, timeouts and feature settings from a properties file
 * under app.home. Each get...API method then wraps that handler in a dynamic proxy unless a public
 * static override is set. invoke serialises the method and arguments, sends them through
 * executeRemoteMethod, maps "ZFSError:" replies to ZFSException and parses other replies in XML
 * format. The wire format is a field on the shared instance, so getInstance(int) changes it for
 * every proxy already handed out.
 */
package com.zoho.zfs;

import com.adventnet.iam.IAMException;
import com.adventnet.iam.IAMPDU;
import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.security.SecurityUtil;
import com.zoho.conf.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZFSProxy implements InvocationHandler {

    int apiType = 0;
    static int PHOTO = 1;
    static int CONTACT = 2;
    static int EVENT = 3;
    static int ZFS = 4;
    String txProtocol = "HTTP";
    FileAPI fileAPI = null;
    FolderAPI folderAPI = null;
    PublicFileAPI publicFileAPI = null;
    TemplateAPI templateAPI = null;
    DirectFileAPI directFileAPI = null;
    ServerPropertiesAPI serverPropertiesAPI=null;
    ImageLibraryAPI imageLibraryAPI = null;
    /**
     * The shared handler, created on the first getInstance call and returned by every later one.
     */
    static ZFSProxy proxyOverHTTP = null;
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection takes them; init replaces them with
     * values from the properties file when those keys are present.
     */
    private int connectionTimeout = 5000;
    private int readTimeout = 60000;
    private static String zfsServerURL = "http://localhost:8080/zfs";
    /**
     * Requests go only to the internal URL; zfsServerURL is just stored and returned by its
     * getter.
     */
    private static String zfsInternalServerURL = zfsServerURL;
    private static boolean isZFSClient = true;
    private static String earEnabledServices = null;
    private static String earEnabledZIDs = null;
    private static String dfsNameNode = null;
    private static String dfsMigEnabledZIDS = null;
    private static boolean isCacheEnabledInClient = true;
    /**
     * When one of these public overrides is set, the matching getter returns it instead of
     * building a proxy over this handler.
     */
    public static FileAPI FILEAPI =null;
    public static FolderAPI FOLDERAPI=null;
    public static PublicFileAPI PUBLICFILEAPI=null;
    public static TemplateAPI TEMPLATEAPI=null;
    public static DirectFileAPI DIRECTFILEAPI= null;
    public static ServerPropertiesAPI sPropertiesAPI=null;
    public static ImageLibraryAPI IMAGELIBRARYAPI = null;
    /**
     * Filled once by getInstance and sent as the service field of every request.
     */
    public static String serviceName = null;
    static Logger logger = Logger.getLogger(ZFSProxy.class.getName());
    static boolean initialized = false;
    public static final int XML_FORMAT = 1;
    public static final int JSON_FORMAT = 2;

    private ZFSProxy() {
        init();
    }

    /**
     * Reads conf/zfsserver.properties under the app.home directory. Any failure is logged, and
     * fields assigned before the failing step keep their new values while later ones keep their
     * defaults. For example, a non-numeric readTimeout leaves both URLs and connectionTimeout
     * loaded, readTimeout at 60000, and the EAR and DFS strings null. Returns at once when
     * initialized is true.
     */
    void init() {
        if (initialized) {
            return;
        }
        FileInputStream fis = null;
        Properties serverprops = new Properties();
        try {
            fis = new FileInputStream(Configuration.getString("app.home") + File.separator + "conf" + File.separator + "zfsserver.properties");
            serverprops.load(fis);
           zfsServerURL = serverprops.getProperty("com.zoho.zfs.server.url", "http://zfs.example/zfs");
           zfsInternalServerURL = serverprops.getProperty("com.zoho.zfs.internal.server.url", "http://zfs.example/zfs");
            connectionTimeout = Integer.parseInt(serverprops.getProperty("com.zoho.zfs.server.connectionTimeout", connectionTimeout+""));
            readTimeout = Integer.parseInt(serverprops.getProperty("com.zoho.zfs.server.readTimeout", readTimeout+""));
	    ZFSConstants.ZOHO_DOMAIN = serverprops.getProperty("com.zoho.zfs.publishdomain","usercontent.example");
	    earEnabledServices = serverprops.getProperty("com.zoho.zfs.ear.allied_services", "");
            earEnabledZIDs = serverprops.getProperty("com.zoho.zfs.ear.enabled_zids", "");
            dfsNameNode = serverprops.getProperty("com.zoho.zfs.filestore.dfs.name_node", "");
            dfsMigEnabledZIDS = serverprops.getProperty("com.zoho.zfs.filestore.dfs.mig_enabled_zids", "");
            // Boolean.parseBoolean gives false for a missing key, so a loaded file without
            // use.rediscache.client turns the cache flag off even though its field starts as true.
            isCacheEnabledInClient =  Boolean.parseBoolean(serverprops.getProperty("use.rediscache.client"));
            logger.log(Level.INFO, "Configurations loaded from properties file");
            logger.log(Level.INFO, "ZFS Client Configurations ZFS_URL : {0}, EAR_ENABLED_SERVICES : {1} ,  IS_CACHE_ENABLED : {2}", new Object[]{zfsServerURL, earEnabledServices, isCacheEnabledInClient});
        } catch (Exception e) {
            logger.log(Level.WARNING, "", e);
        }finally{
            if(fis!=null)
                try {
                    fis.close();
                } catch (Exception e) {
                     logger.log(Level.WARNING, "", e);
                }
        }
    }

    /**
     * serviceName comes from IAMProxy on the first call only; if that lookup throws,
     * "UnknownService" is stored and never retried.
     */
    public static ZFSProxy getInstance() {
        if (serviceName == null) {
            try {
                IAMProxy proxy = IAMProxy.getInstance();
                serviceName = proxy.getCurrentServiceName();
            } catch (Exception e) {
                serviceName = "UnknownService";
            }
        }
        if (proxyOverHTTP == null) {
            proxyOverHTTP = new ZFSProxy();
        }
        return proxyOverHTTP;
    }
    int format = XML_FORMAT;

    /**
     * The format is stored on the shared instance, so it applies to every proxy from this class
     * until another call changes it.
     */
    public static ZFSProxy getInstance(int format) {
        proxyOverHTTP = getInstance();
        proxyOverHTTP.format = format;
        return proxyOverHTTP;
    }

    /**
     * Returns the FILEAPI override if set; otherwise one proxy is built on first use and cached on
     * this instance.
     */
    public FileAPI getFileAPI() {
	if (FILEAPI!=null)
	    return FILEAPI;
        if (fileAPI == null) {
            // Every handler is this instance, so the loaded timeouts, the setters and
            // getInstance(int) apply to all calls.
            fileAPI = (FileAPI) Proxy.newProxyInstance(FileAPI.class.getClassLoader(),
                    new Class[]{FileAPI.class}, this);
        }
        return fileAPI;
    }

    public FolderAPI getFolderAPI() {
	if (FOLDERAPI!=null)
	    return FOLDERAPI;
        if (folderAPI == null) {
            folderAPI = (FolderAPI) Proxy.newProxyInstance(FolderAPI.class.getClassLoader(),
                    new Class[]{FolderAPI.class}, this);
        }
        return folderAPI;
    }

    public PublicFileAPI getPublicFileAPI() {
	    if (PUBLICFILEAPI!=null)
	    return PUBLICFILEAPI;
        if (publicFileAPI == null) {
            publicFileAPI = (PublicFileAPI) Proxy.newProxyInstance(PublicFileAPI.class.getClassLoader(),
                    new Class[]{PublicFileAPI.class}, this);
        }
        return publicFileAPI;
    }

    public TemplateAPI getTemplateAPI() {
        if (TEMPLATEAPI!=null)
	    return TEMPLATEAPI;
        if (templateAPI == null) {
            templateAPI = (TemplateAPI) Proxy.newProxyInstance(TemplateAPI.class.getClassLoader(),
                    new Class[]{TemplateAPI.class}, this);
        }
        return templateAPI;
    }

    public DirectFileAPI getDirectFileAPI() {
        if (DIRECTFILEAPI!=null)
	    return DIRECTFILEAPI;
        if (directFileAPI == null) {
            directFileAPI = (DirectFileAPI) Proxy.newProxyInstance(DirectFileAPI.class.getClassLoader(),
                    new Class[]{DirectFileAPI.class}, this);
        }
        return directFileAPI;
    }
	 /**
     * Returns ImageLibraryAPI.
     * @return ImageLibraryAPI
     */
    public ImageLibraryAPI getImageLibraryAPI() {
        if(IMAGELIBRARYAPI!=null)
            return IMAGELIBRARYAPI;
        if (imageLibraryAPI == null) {
            imageLibraryAPI = (ImageLibraryAPI) Proxy.newProxyInstance(ImageLibraryAPI.class.getClassLoader(),
                    new Class[]{ImageLibraryAPI.class}, this);
        }
        return imageLibraryAPI;
    }
    
    public ServerPropertiesAPI getServerPropertiesAPI(){
        try{
        if(sPropertiesAPI!=null){
            return sPropertiesAPI; 
        }
        if(serverPropertiesAPI==null){
            // This proxy is built with the thread's context class loader, not the interface's own.
            // Any exception is logged and the cached field, null if never built, is returned.
            serverPropertiesAPI=(ServerPropertiesAPI)Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                            new Class[]{ServerPropertiesAPI.class}, this);
        }
        }catch(Exception exp){
           logger.log(Level.WARNING, ">>>>>>>>>>>>ERROR WHILE GETING VALUE", exp);
        }
        return serverPropertiesAPI;
    }
   
    
    @Override
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        try {
            // Read-only mode is read from the system property on every call. Method names starting
            // with add, update or delete are rejected with F030 before any request is sent; a
            // method named getX still goes through.
            String readOnly = System.getProperty("app.readonly.mode", "false");
            if (readOnly.equalsIgnoreCase("true") && (m.getName().startsWith("add") || m.getName().startsWith("update") || m.getName().startsWith("delete"))) {
                throw new ZFSException("F030");
            }
            // The method and arguments become request data in the current format; that string is
            // the invoker_method field of the POST.
            String reqData = IAMPDU.getRequestData(m, args, format);
            logger.log(Level.FINE, " The reqData : {0}", reqData);
            String response = executeRemoteMethod(reqData);
            logger.log(Level.FINE, " The responseData : {0}", response);

            // Errors come back as "ZFSError:<code>:<message>". The reply is split into at most
            // three parts, so "ZFSError:F001:bad:path" gives code F001 and message "bad:path". A
            // reply with no message gets the code's own description.
            if (response.startsWith("ZFSError:")) {
                String[] info = response.split(":", 3);
                throw info.length > 2 ? new ZFSException(info[1], info[2]) : new ZFSException(info[1]);
            }

            Object result = null;
            // A literal "null" reply, or any format other than XML_FORMAT, leaves the result null.
            if (!"null".equals(response) && format == XML_FORMAT)        {
               try{
                   result = IAMPDU.getReturnValue(m.getReturnType().getName(), response, format);
               }catch(IAMException xmlParseExp){
                    logger.log(Level.WARNING, "error while parsing response xml. replaced with xml-1.1 : ", xmlParseExp);
                    // replaceFirst treats the dot as any character and changes only the first
                    // match. In a reply that starts with an XML declaration, that match is its
                    // version number.
                    response = response.replaceFirst("1.0", "1.1");
                    // XML 1.1 still rejects &#0;, so it is stripped before the second parse. A
                    // second failure propagates to the caller.
                    response = escapeControlChars(response);
                    result = IAMPDU.getReturnValue(m.getReturnType().getName(), response, format);
               }        
            }
            return result;
        } catch (Exception e) {
            // Every exception, ZFSException included, is logged and rethrown unchanged to the
            // caller of the proxied method.
            logger.log(Level.WARNING, "", e);
            throw e;
        }
    }

    /**
     * Form-encodes in UTF-8, so spaces become '+'. A null input is sent as the text "null". If
     * encoding fails, the raw input is returned.
     */
    private static String encode(String input) {
        try {
            return input == null ? "null" : URLEncoder.encode(input, "UTF-8");
        } catch (Exception e) {
            logger.log(Level.WARNING, "", e);
            return input;
        }
    }
    
    /**
     * Removes every occurrence of each listed entity from the string; the list holds one entry.
     */
    private String escapeControlChars(String xmlstr){
        List<String> invalidCharset = new ArrayList<>();
        invalidCharset.add("&#0;");
        String cc = null;
        for( Iterator<String> iter = invalidCharset.iterator(); iter.hasNext(); ) {
	    cc = iter.next();
            // replaceAll takes a regex, but "&#0;" has no metacharacters, so it matches literally.
            xmlstr = xmlstr.replaceAll(cc,"");
	}
        return xmlstr;
    }

    
    /**
     * POSTs a form body to the internal URL plus "/zsecureinvoker" and returns the whole reply as
     * text. The body carries invoker_method, service and an iscsignature from SecurityUtil.sign().
     * JSON_FORMAT also adds format=2. Every failure is logged with the URL and rethrown wrapped in
     * RuntimeException.
     */
    public String executeRemoteMethod(String methodData) {

        String serverUrl = zfsInternalServerURL + "/zsecureinvoker";

        InputStream is = null;
        OutputStream os = null;
        BufferedReader br = null;

        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(serverUrl).openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(connectionTimeout);
            urlConnection.setReadTimeout(readTimeout);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            os = urlConnection.getOutputStream();
            // getBytes uses the platform charset, but URLEncoder output is plain ASCII, so the
            // bytes are the same on any platform.
            if(format==JSON_FORMAT)
                os.write(("invoker_method=" + encode(methodData) + "&format=" + encode(format+"") + "&service=" + encode(serviceName) + "&iscsignature=" + encode(SecurityUtil.sign())).getBytes());
            else
                os.write(("invoker_method=" + encode(methodData) + "&service=" + encode(serviceName) + "&iscsignature=" + encode(SecurityUtil.sign())).getBytes());
            os.flush();
            os.close();

            urlConnection.connect();
            is = urlConnection.getInputStream();

            StringBuilder sb = new StringBuilder();
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String eachLine = br.readLine();
            // The whole reply is read, its lines joined with '\n'.
            while (eachLine != null) {
                sb.append(eachLine);
                eachLine = br.readLine();
                // The separator is added only when another line follows, so a trailing line break
                // is dropped: "a\nb\n" comes back as "a\nb".
                if (eachLine != null) {
                    sb.append('\n');
                }
            }

            br.close();
            is.close();

            return sb.toString();

        } catch (SocketTimeoutException se) {
            logger.log(Level.WARNING, serverUrl, se);
            throw new RuntimeException(se);
        } catch (Exception ioException) {
            logger.log(Level.WARNING, serverUrl, ioException);
            throw new RuntimeException(ioException);
        } finally {
            // Streams already closed in the try are closed again here. Closing a closed stream has
            // no effect, and close errors are ignored so they cannot hide the exception already
            // thrown.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ioException) {
            }
            //closing the InputStream 

            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ioException) {
            }
            //closing the OutputStream 

            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ioException) {
            }
        }


    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * Changes the timeout for the next request made through any proxy of this shared instance. For
     * HttpURLConnection, zero means no timeout and a negative value throws
     * IllegalArgumentException.
     */
    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public static String getzfsServerURL() {
        return zfsServerURL;
    }

    /**
     * Call this after getInstance. When the constructor's init runs later, it replaces this value
     * with the one from the properties file.
     */
    public static void setzfsInternalServerURL(String _zfsInternalServerURL) {
        zfsInternalServerURL = _zfsInternalServerURL;
    }

    public static String getzfsInternalServerURL() {
        return zfsInternalServerURL;
    }

    /**
     * Each of these static getters logs the value at INFO on every call.
     */
    public static boolean isZFSClient() {
        logger.info("isZFSClient :: "+isZFSClient);
        return isZFSClient;
    }
    
    public static boolean isCacheEnabledInClient() {
        logger.info("isZFSClient :: "+isCacheEnabledInClient);
        return isCacheEnabledInClient;
    }

    public static void setIsZFSClient(boolean iszfsclient) {
        logger.info("iszfsclient :: "+iszfsclient);
       isZFSClient = iszfsclient;
    }
    
    /**
     * Returns null if init has not run or failed before this key. Returns an empty string when the
     * file loaded but lacked the key.
     */
    public static String getEAREnabledServices()
    {
        logger.info("earEnabledServices :: invoked. "+earEnabledServices);
        return earEnabledServices;
    }
    public static String getEAREnabledZIDs()
    {
        logger.info("earEnabledZIDs :: invoked. "+earEnabledZIDs);
        return earEnabledZIDs;
    }
    public static String getDFSNameNode(){
		logger.info("dfsNameNode :: invoked. "+dfsNameNode);
		return dfsNameNode;
    }
    public static String getDFSMigEnabledZIDs(){
         logger.info("DFSMigEnabledZIDs :: invoked. "+dfsMigEnabledZIDS);
		return dfsMigEnabledZIDS;
    }

    /**
     * Expects the internal server URL as the first argument. It is set after getInstance so init
     * does not overwrite it, then one remote call is made; with no arguments, args[0] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        ZFSProxy proxy = ZFSProxy.getInstance();
        setzfsInternalServerURL(args[0]);
        FileAPI fileAPI = proxy.getFileAPI();
        fileAPI.getMyFilesCount("2l", "DOCS");
    }
}

/*
 * Decides whether encryption at rest applies to a zid and service, and supplies the KMS token for
 * a service. On the first call to isEncryptionEnabled or getKMSOAuthToken, initEARService asks
 * ZFSProxy for the enabled services and builds one property key per service. It looks those keys
 * up in zfsear.properties, which is loaded once from the server home, and keeps the tokens it
 * finds. If any token is found, it also loads the list of enabled zids. All state is static and
 * shared: the init flags, the property map, the token map and the zid list.
 */
package com.zoho.zfs.ear;

import com.zoho.conf.Configuration;
import com.zoho.zfs.ZFSException;
import com.zoho.zfs.ZFSProxy;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ZFSEARUtils {
	private static final Logger LOGGER = Logger.getLogger(ZFSEARUtils.class.getName());
	
	/**
	 * Set true only when the token map ends up non-empty. It decides whether the zid list is
	 * loaded.
	 */
	private static boolean zfsEAREnabled = false;
	/**
	 * Set at the end of initEARService even when no token was found, so later calls skip the proxy
	 * lookups.
	 */
	private static boolean zfsEARInitStatus = false;
	private static boolean isEARPropInit = false;
	private static Map<String, String> earPropMap;
	private static Map<String, String> serviceEARToken = null;
	private static List<String> serviceEAREnabledZIDs = null;
	
	/**
	 * Builds the property key for a service in lower case. For example, "Docs" gives
	 * "zfsear.docs.kmstoken". A null service throws NullPointerException.
	 */
	private static String EAR_SERVICE_TOKEN(String service) {
		return "zfsear."+service.toLowerCase()+".kmstoken";
	}

	/**
	 * Tokens must be loaded first, because setServiceEARToken is what sets zfsEAREnabled, and that
	 * flag decides whether zids are fetched.
	 */
	private synchronized static void initEARService() {
		String earEnabledServices = ZFSProxy.getEAREnabledServices();
		setServiceEARToken(earEnabledServices);
		if (zfsEAREnabled) {
			setServiceEAREnabledZID();
		}
		zfsEARInitStatus = true;
	}

	/**
	 * A service with a token is enabled for every zid when the zid list is missing or empty.
	 * Otherwise it is enabled only for the listed zids. A service with no token is always
	 * disabled.
	 */
	public static boolean isEncryptionEnabled(String zid, String service) {
		if (!zfsEARInitStatus) {
			ZFSEARUtils.initEARService();
		}
		LOGGER.info("isEncryptionEnabled === " + zid + ", service=" + service);
		String earServiceTokenKey = EAR_SERVICE_TOKEN(service);
		if(serviceEARToken != null && serviceEARToken.containsKey(earServiceTokenKey)) {
			if(serviceEAREnabledZIDs != null && !serviceEAREnabledZIDs.isEmpty()) {
				LOGGER.info("isEncryptionEnabled, serviceEAREnabledZIDs === " + zid + ", service="+service+", status = "+serviceEAREnabledZIDs.contains(zid));
				return serviceEAREnabledZIDs.contains(zid);
			}
			return true;
		}
		LOGGER.info("isEncryptionEnabled, service disabled === " + zid + ", service="+service);
		return false;
	}

	/**
	 * With a null or blank list, or when no listed service has a token, serviceEARToken stays null
	 * and EAR stays disabled. Failures while loading properties are logged here, not thrown.
	 */
	private static void setServiceEARToken(String clientaccessservice) {
		LOGGER.info("reset callled to serviceEARToken ::: " + clientaccessservice);
		if(clientaccessservice == null || clientaccessservice.trim().isEmpty()) {
			return ;
		}
		// Entries are not trimmed, so "docs, mail" yields the keys "zfsear.docs.kmstoken" and
		// "zfsear. mail.kmstoken".
		String[] servicesArr = (clientaccessservice.indexOf(",") != -1) ? clientaccessservice.split(",") : new String[] { clientaccessservice };
		String[] zfsServiceTokenKeys = new String[servicesArr.length];
		int counter = 0;
		for(String service : servicesArr) {
			zfsServiceTokenKeys[counter] = EAR_SERVICE_TOKEN(service);
			counter++;
		}
		try {
			String earServiceTokens = getEARProperties(zfsServiceTokenKeys);
			if (earServiceTokens == null || earServiceTokens.trim().isEmpty()) {
				return;
			}
			serviceEARToken = Collections.unmodifiableMap(convertToMap(earServiceTokens));
			if(serviceEARToken != null && !serviceEARToken.isEmpty()) {
				LOGGER.info("zfsEAREnabled >>> "+zfsEAREnabled);
				zfsEAREnabled = true;
			}
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Exception while getting data for INIT_EAR_TOKEN_SERVICE", e);
		}
		
	}
	
	/**
	 * The comma-separated zids are kept as given, without trimming. A null or blank value leaves
	 * the list null, which means every zid is enabled.
	 */
	private static void setServiceEAREnabledZID() {
		String earEnabledZIDs = ZFSProxy.getEAREnabledZIDs();
		LOGGER.info("reset called for earEnabledZIDs ::: " + earEnabledZIDs);
		if(earEnabledZIDs == null || earEnabledZIDs.trim().isEmpty()) {
			return ;
		}
		String[] serviceEARZIDArr = (earEnabledZIDs.indexOf(",") != -1) ? earEnabledZIDs.split(",") : new String[] { earEnabledZIDs };
		serviceEAREnabledZIDs = Collections.unmodifiableList(Arrays.asList(serviceEARZIDArr));
		LOGGER.info("setServiceEAREnabledZID >>> "+Arrays.toString(serviceEAREnabledZIDs.toArray()));
	}

	/**
	 * earPropMap is null until getEARProperties() succeeds, so calling this earlier throws
	 * NullPointerException.
	 */
	public static String getEARServiceToken(String servicetokenkey) {
		return earPropMap.get(servicetokenkey);
	}

	/**
	 * isEARPropInit is set only after a successful load, so a failed load is logged and rethrown,
	 * and it is tried again on the next call.
	 */
	public synchronized static void getEARProperties() throws Exception {
		
		if(isEARPropInit) {
			return; 
		}
		InputStream in = null;
		try {
			Properties earProp = new Properties();
			
			//zfsear.properties
			String zfsEarPropFilePath = getServerHome() + "/conf/zfsear.properties";
			LOGGER.info("zfsear.properties file URL :: " + zfsEarPropFilePath);
			in = new FileInputStream(zfsEarPropFilePath);
			
			earProp.load(in);
			earPropMap = new HashMap<>();
			for (String name : earProp.stringPropertyNames()) {
				earPropMap.put(name, earProp.getProperty(name));
			}
			// The map is made read-only before being published, so callers of getEARServiceToken
			// cannot change it.
			earPropMap = Collections.unmodifiableMap(earPropMap);
			isEARPropInit = true;
		} catch (Exception ex) {
			LOGGER.log(Level.WARNING, "Exception while initalizing EAR Properties file", ex);
			throw ex;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {
				LOGGER.log(Level.WARNING, "Exception while closing input stream.", ex);
			}
		}
	}
	
	/**
	 * Throws ZFSException "F705" when the service has no token, including when initialization
	 * found none at all.
	 */
	public static String getKMSOAuthToken(String service) throws ZFSException {
		if (!zfsEARInitStatus) {
			ZFSEARUtils.initEARService();
		}
		String earOAuthTokenKey = EAR_SERVICE_TOKEN(service);
		String earOAuthToken = serviceEARToken != null ? serviceEARToken.get(earOAuthTokenKey) : null;
		if(earOAuthToken == null) {
			throw new ZFSException("F705");
		}
		return earOAuthToken;
	}
	
	/**
	 * Returns the zid as a number, or -1 when it does not parse. For example, "123" gives 123 and
	 * "abc" gives -1.
	 */
	public static Long getKMSZID(String zid) {
		long kmsAccessId = -1;
		try {
			kmsAccessId = Long.valueOf(zid);
		} catch(Exception e) {
			LOGGER.log(Level.INFO, "common space id::::{0}",zid);
		}
		return kmsAccessId;
	}
	
	/**
	 * Uses Configuration "app.home" when the class named by ZFSEARConstants.ZFS_PROXY_CLASS can be
	 * loaded. Otherwise it falls back to the "server.home" system property.
	 */
	public static String getServerHome() throws Exception {
		
		String zfsPropFilePath = null;
		try {
			Class<?> classObj = Class.forName(ZFSEARConstants.ZFS_PROXY_CLASS);
			zfsPropFilePath = classObj != null ? Configuration.getString("app.home") : System.getProperty("server.home");
		} catch(ClassNotFoundException  clsNotFndEx) {
			LOGGER.warning("Checking ZFS_PROXY_CLASS = com.zoho.zfs.ZFSProxy Exception : "+clsNotFndEx);
			zfsPropFilePath = System.getProperty("server.home");
		}
		return zfsPropFilePath;
	}
	
	/**
	 * Returns null for null, empty or unparseable input. A value that is not a JSON string fails
	 * the String cast, which is caught, so the whole call returns null.
	 */
	public static Map<String, String> convertToMap(String str) {

		if (str == null || "".equals(str)) {
			return null;
		}

		try {
			Map<String, String> map = new HashMap<>();

			JSONObject json = new JSONObject(str);
			Iterator<String> iter = json.keys();

			while (iter.hasNext()) {
				String key = iter.next();
				String value = (String) json.opt(key);
				map.put(key, value);
			}

			return map;

		} catch (Exception ex) {
			LOGGER.log(Level.WARNING, "Error while convert map", ex);
			return null;
		}

	}

	/**
	 * Loads the properties if needed, then returns a JSON object of each given key mapped to its
	 * non-blank token. It returns null for empty input or when no key has a token, and a load
	 * failure propagates.
	 */
	public static String getEARProperties(String[] accessservice) throws Exception {
		LOGGER.info("accessservice >>> "+accessservice);
		if(accessservice == null || accessservice.length == 0) {
			return null;
		}
		getEARProperties();
		JSONObject json = new JSONObject();
		for(String zfseartokenservicekey : accessservice) {
			LOGGER.info("zfseartokenservicekey >>> "+zfseartokenservicekey);
			String token = getEARServiceToken(zfseartokenservicekey);
			if (token != null && !token.trim().isEmpty()) {
				json.put(zfseartokenservicekey, token);
			}
		}
		if (json.length() > 0) {
			return json.toString();
		}
		return null;
	}
}

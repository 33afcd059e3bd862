/*
 * Declares an empty public interface in package com.zoho.zfs, with no methods.
 */
package com.zoho.zfs;

public interface RemoteAPI {
	
}

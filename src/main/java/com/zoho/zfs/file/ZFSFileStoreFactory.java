/*
 * Hands out file stores by numeric type. Type 1 (DFS_STORE) returns one shared ZFileStoreImpl,
 * created on the first request, and any other value returns null.
 */
package com.zoho.zfs.file;

public class ZFSFileStoreFactory {
	
	public enum StoreType {
        DFS_STORE(1)
        ;
        
        private int storeType;
        
        StoreType(int storeType) {
            this.storeType = storeType;
        }
        
        public int getValue() {
            return this.storeType;
        }
    }
	
	//store objects
	private static ZFileStore fsStore = null;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ZFileStore getStore(int storeType) throws Exception {
		if (storeType == StoreType.DFS_STORE.getValue()) {
			if (fsStore == null ) {
				fsStore = new ZFileStoreImpl();
			}
			return fsStore;
		}
		return null;
	}
	
	public static ZFileStore getDefaultStore() throws Exception {
		return getStore(StoreType.DFS_STORE.getValue());
	}
}

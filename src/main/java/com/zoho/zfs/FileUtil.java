/*
 * Holds only a class-level logger and declares no methods.
 */
package com.zoho.zfs;

import java.util.logging.Logger;

public class FileUtil 
{
	static Logger logger        = Logger.getLogger(FileUtil.class.getName());
}

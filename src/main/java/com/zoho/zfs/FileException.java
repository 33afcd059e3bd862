/*
 * Unchecked exception that carries an optional code string, which is set only by the String
 * constructor and stays null when a Throwable is wrapped.
 */
package com.zoho.zfs;

public class FileException extends RuntimeException
{
	private static final long serialVersionUID = 2241643986793784971L;
	public static String META_DATA_SIZE_EXCEEDED="META_DATA_SIZE_EXCEEDED";
	
	String code=null;
	public FileException(String code)
	{
		super(code);
		this.code=code;
	}
	
	public FileException(Throwable e)
	{
		super(e);
	}
}

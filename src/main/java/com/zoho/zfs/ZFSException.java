/*
 * Checked exception carrying an error code and a description. The description comes from the
 * ZFSErrorCode table, from the caller, or from a wrapped throwable's message.
 */
package com.zoho.zfs;

public class ZFSException extends Exception {
	private static final long serialVersionUID = 5505069019525704883L;
	private String errorCode;
	private String errorDesc;

	public ZFSException(String errorCode) {
		this.errorCode = errorCode;
		this.errorDesc = ZFSErrorCode.getErrorDescription(errorCode);
	}
	
	public ZFSException(String errorCode, String errorDesc) {
		this.errorCode = errorCode;
		this.errorDesc = errorDesc;
	}

	public ZFSException(String errorCode, Throwable e){
		super(e);
		this.errorCode = errorCode;
		this.errorDesc = e.getMessage();
	}
	
	public String getErrorCode() {
		return this.errorCode;
	}

	@Override
	public String getMessage() {
		// Formats as ZFSError:code:description, for example ZFSError:F800:ZFS:Authorization
		// Failed.
		return "ZFSError:"+this.errorCode + ":" + this.errorDesc;
	}

	public String getErrorDescription() {
		return this.errorDesc;
	}

}

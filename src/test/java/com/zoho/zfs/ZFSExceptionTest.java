/*
 * Checks that a ZFSException's message is "ZFSError:", the code and the code's description joined
 * by colons. A code with no description gets a fixed fallback text that ends with the code. F604's
 * message carries DF604, so the printed code can differ from the enum name.
 */
package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ZFSExceptionTest
{
	@Test
	void messageComesFromTheErrorCode()
	{
		assertEquals("ZFSError:F010:Error while reading file content.", new ZFSException(ZFSErrorCode.F010).getMessage());
		assertEquals("ZFSError:F710:ZFS:Invalid folder path. Folder path must end with '/'.", new ZFSException(ZFSErrorCode.F710).getMessage());
		assertEquals("ZFSError:F711:ZFS:Invalid file scope.", new ZFSException(ZFSErrorCode.F711).getMessage());
		assertEquals("ZFSError:DF604:ZFS:Folder contains large files(file size > 50MB).", new ZFSException(ZFSErrorCode.F604).getMessage());
		assertEquals("ZFSError:F999:No description Available for the specific errorCodeF999", new ZFSException("F999").getMessage());
	}
}

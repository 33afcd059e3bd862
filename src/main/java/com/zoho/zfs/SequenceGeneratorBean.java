/*
 * Supplies the next sequence id, as a boxed Long, per call.
 */
package com.zoho.zfs;

public interface SequenceGeneratorBean {

	public Long getNextSequenceID();
}

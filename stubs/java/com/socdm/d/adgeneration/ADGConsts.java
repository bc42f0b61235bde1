package com.socdm.d.adgeneration;

/** Stand-in for AdGeneration's constants: the error codes that the code names. */
public final class ADGConsts {

	public enum ADGErrorCode {
		EXCEED_LIMIT,
		NEED_CONNECTION,
		NO_AD
	}
}

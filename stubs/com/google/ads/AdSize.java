// Stand-in for the banner sizes of the old Google ads SDK, which no registry serves.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}

// Stand-in for the banner sizes of the old Google ads SDK, which no registry serves: each size
// in dp, as the banner takes it on the screen.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

// Stand-in for the ad request of the old Google ads SDK, which no registry serves: it asks for
// nothing.
package com.google.ads;

public class AdRequest {
}

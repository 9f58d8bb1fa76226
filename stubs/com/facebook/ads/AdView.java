// Stand-in for the Facebook Audience Network SDK's banner AdView; it shows nothing.
package com.facebook.ads;

public class AdView {
}

// Stand-in for Amazon's ad service, which is not rebuilt here: the properties of a loaded ad.
package com.amazon.device.ads;

public class AdProperties {
}

// Stand-in for Amazon's ad service, which is not rebuilt here: an ad that listeners are told about.
package com.amazon.device.ads;

public interface Ad {
}

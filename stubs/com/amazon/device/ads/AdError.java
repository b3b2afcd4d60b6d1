// Stand-in for Amazon's ad service, which is not rebuilt here: a load error.
package com.amazon.device.ads;

public class AdError {
}

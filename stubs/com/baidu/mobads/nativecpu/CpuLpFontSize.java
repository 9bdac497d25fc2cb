// Stand-in for the Baidu Mobads content-feed landing-page font sizes.
package com.baidu.mobads.nativecpu;

public enum CpuLpFontSize { REGULAR }

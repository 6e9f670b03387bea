/*
 * Test application that puts SoLoader into test mode before MyApplication's own startup runs.
 */
package org.vv.homemade.xc;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric 的宿主部分：测试中没有原生库目录，SoLoader 以测试模式运行
 */
public class TestMyApplication extends MyApplication {
	@Override
	public void onCreate() {
		SoLoader.setInTestMode();
		super.onCreate();
	}
}

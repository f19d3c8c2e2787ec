package net.telvitia.android.dev;

/**
 * 由宿主应用实现，接收异步获取的渠道参数
 */
public interface ConfigCallBack {
	/**
	 * @param value 参数值，没有或出错时为null
	 */
	void onConfig(String value);
}

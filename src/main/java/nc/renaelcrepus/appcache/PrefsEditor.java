/*
 * Singleton that writes a long value under one fixed key into a named store opened by
 * ContentObservers.factory.openSingleProcess; the name and key are decoded once at class load.
 */
package nc.renaelcrepus.appcache;

public final class PrefsEditor {
	
	public static final String prefsName;
	public static final String prefKey;
	public static final PrefsEditor instance;
	
	static {
		prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
		prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});
		StringDecoder.decode(new byte[]{}, new byte[]{});
		
		instance = new PrefsEditor();
	}
	
	// 将时间值写入对应的存储
	public final void saveTime(long elapsedMillis){
		ContentObservers.factory.openSingleProcess(prefsName).putLong(prefKey, elapsedMillis);
	}
	
}

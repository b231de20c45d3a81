/* Replacement for Trinea android-common's RemoveTypeLastUsedTimeFirst, written from this app's calls: when a cache is full, the entry used longest ago goes first (LRU). */
package cn.trinea.android.common.service.impl;

import java.util.Map;

public class RemoveTypeLastUsedTimeFirst<V> {

	/** Of the keys with their last-used times, the one to remove; null for an empty map. */
	<K> K pick(Map<K, Long> lastUsedTimes) {
		K oldest = null;
		long oldestTime = Long.MAX_VALUE;
		for (Map.Entry<K, Long> entry : lastUsedTimes.entrySet()) {
			if (entry.getValue() < oldestTime) {
				oldestTime = entry.getValue();
				oldest = entry.getKey();
			}
		}
		return oldest;
	}
}

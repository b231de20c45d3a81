package com.dalvelix.traffic.util;

import com.dalvelix.traffic.ui.BrandFragment;

import java.util.Comparator;

/**
 * Orders car brands by their index letter (getSortLetters: "A" to "Z", or "#" for names that do
 * not start with a letter), with the "#" group last; brands of one letter keep their order.
 */
public class PinyinComparator implements Comparator<BrandFragment.CarBrand> {

	@Override
	public int compare(BrandFragment.CarBrand o1, BrandFragment.CarBrand o2) {
		boolean other1 = isOther(o1);
		boolean other2 = isOther(o2);
		if (other1 || other2) {
			return other1 == other2 ? 0 : (other1 ? 1 : -1);
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}

	/** "#", or no letter at all (a brand without a name), goes with the last group. */
	private static boolean isOther(BrandFragment.CarBrand brand) {
		return brand.getSortLetters() == null || "#".equals(brand.getSortLetters());
	}
}

/*
 * Orders CountBean wallet entries by their numeric start_time string, largest first.
 */
package utils;

import bean.CountBean;

import java.util.Comparator;

public class SortComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		CountBean.AllInfo.Wallet_List isrhs =  (CountBean.AllInfo.Wallet_List)lhs;
		CountBean.AllInfo.Wallet_List islhs =   (CountBean.AllInfo.Wallet_List)rhs;
		// Returns rhs minus lhs: with lhs 100 and rhs 200 the result is 100, so the entry with 200
		// sorts first. A start_time that is not an integer throws NumberFormatException.
		return Integer.parseInt(islhs.start_time) - Integer.parseInt(isrhs.start_time);
	}

}

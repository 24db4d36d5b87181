// Stand-in for the Baidu Map SDK's PoiIndoorResult (not served): no indoor search is made, so none is given.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}

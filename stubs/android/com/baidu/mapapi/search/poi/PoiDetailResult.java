// Stand-in for the Baidu Map SDK's PoiDetailResult (not served): no detail search is made, so none is given.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}

// Stand-in for the Baidu Map SDK's IndoorRouteResult (not served): only driving routes are searched, so none is given.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}

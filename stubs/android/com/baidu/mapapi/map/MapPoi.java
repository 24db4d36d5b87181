// Stand-in for the Baidu Map SDK's MapPoi (not served): the plain map shows no POIs, so none is ever tapped.
package com.baidu.mapapi.map;

public class MapPoi {
}

// Stand-in for the Baidu map SDK's MapPoi: a point of interest on the base map; the stand-in map
// has none, so it is never handed out.
package com.baidu.mapapi.map;

public class MapPoi {
}

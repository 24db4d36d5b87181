// Part of the backend stand-in: the plain web pages the app opens in its WebViews.
package backend;

public class Pages {

	private static final String[][] PAGES = {
			{"Bossapiv2/Index/serviceScore", "服务评分"},
			{"Bossapiv2/Index/buyInsurance", "购买保险"},
			{"Index/carIntro", "车型释义"},
			{"Apiv/NewMember/Operating_Specifications", "操作规范"},
			{"Bossapiv2/NewMember", "帮助"},
			{"Index/getBillRule", "对账规则"},
			{"Index/Service", "服务协议"},
			{"Share", "分享"},
			{"ad", "活动"},
			{"", "首页"},
	};

	/** The page at path (its start decides), whose bridge button calls androidjs.showInfoFromJs. */
	static Backend.Handler find(String path) {
		for (String[] page : PAGES) {
			if (page[0].isEmpty() ? path.isEmpty() : path.startsWith(page[0])) {
				String title = page[1];
				return req -> "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
						+ "</h1><p>" + path + "</p><button onclick=\"window.androidjs.showInfoFromJs('" + title
						+ "')\">确定</button></body></html>";
			}
		}
		return null;
	}
}

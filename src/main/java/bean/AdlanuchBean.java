/*
 * List response with an integer total and Serializable Data rows holding img_url, url, title, size
 * and id strings.
 */
package bean;

import global.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class AdlanuchBean extends BaseEntity {

	public int total;
	public List<Data> data;

	public static class Data implements Serializable {
		public String img_url;
		public String url;
		public String title;
    public String size;

		public String id;
	}

}

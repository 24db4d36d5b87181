/*
 * Response with integer status, info text and a MyData payload carrying has_update, version text,
 * file and size fields.
 */
package bean;

public class CheckedBean {

	public int status;
	public String info;
	public MyData data;

	public static class MyData {
		public int has_update;
		public String version_content;
		public String version_file_apk;
		public String version_subject;
		/**
		 * force_update是否强制更新:1是;2否
		 */
		public String force_update;

		public String filesize;
	}
}

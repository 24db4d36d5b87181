/*
 * List response with an int total and Type rows, each a name and value string pair.
 */
package bean;

import global.BaseEntity;

import java.util.List;

public class ComTypeBean extends BaseEntity {
	
	public List<Type> data;
	public int total;
	
	public static class Type{
		public String name;
		public String value;
	}

}

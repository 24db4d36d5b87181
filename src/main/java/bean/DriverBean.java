/*
 * Response whose payload is one DriverManagerBean.DriverInfo record.
 */
package bean;

import global.BaseEntity;

public class DriverBean extends BaseEntity {
	public DriverManagerBean.DriverInfo data;
}

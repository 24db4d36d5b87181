/*
 * Response whose single payload is one CarManagerBean.CarInfo record.
 */
package bean;

import global.BaseEntity;

public class CarBean extends BaseEntity {
	public CarManagerBean.CarInfo data;
}

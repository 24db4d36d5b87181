/*
 * Response whose payload is a list of DriverData records.
 */
package bean;

import global.BaseEntity;

import java.util.List;

public class DispatchMapDriverBean extends BaseEntity {

  public List<DriverData> data;

}

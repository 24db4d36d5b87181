/*
 * Response with one DriverData payload and a separate inname string.
 */
package bean;

import global.BaseEntity;

public class DispatchMapDriverNoOrderBean extends BaseEntity {

  public DriverData data;
  public String inname;

}

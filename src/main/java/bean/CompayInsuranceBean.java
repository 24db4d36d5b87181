/*
 * Response with a CompanyInsurance payload of expiry dates, commercial insurance and status, all
 * strings.
 */
package bean;

import global.BaseEntity;

public class CompayInsuranceBean extends BaseEntity {

  public CompanyInsurance data;

  /**
   * Not static, so each instance belongs to an enclosing CompayInsuranceBean.
   */
  public class CompanyInsurance {
    public String compulsory_insurance_expiring_date;
    public String commercial_insurance_expiring_date;
    public String commercial_insurance;
    public String status;
  }

}

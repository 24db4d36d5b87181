/*
 * Result holder with an integer status and an info message, and no payload.
 */
package bean;

public class AgreeBean {

  public int status;
  public String info;
}

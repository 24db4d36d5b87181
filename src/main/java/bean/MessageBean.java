/*
 * Holds a minimal response with status and info, both kept as strings.
 */
package bean;

public class MessageBean {
    public String status;
    public String info;
}

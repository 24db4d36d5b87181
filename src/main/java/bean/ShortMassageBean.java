/*
 * Holds a status code as an int, together with an info message string.
 */
package bean;

public class ShortMassageBean {

    /**
     * status : 1
     */

    public String info;
    public int status;
}

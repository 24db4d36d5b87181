/*
 * Holds a key/value pair; the constructor takes the key first, then the value.
 */
package bean;

public class MoneyDetailsBean {
    public String value;
    public String key;

    public MoneyDetailsBean(String key, String value) {
        this.value = value;
        this.key = key;
    }
}

/*
 * Holds one mutable base address for the development API server, written without a trailing slash.
 */
package utils;

public class Config {
	public static String  BASEURL="http://dev.freight-app.example:8080/Apiv";
}

// Part of the backend stand-in: the endpoints of the company screens.
package backend;

public class Company {

	static void register(Backend b) {
	}
}

// Part of the backend stand-in: the endpoints of the money screens.
package backend;

public class Money {

	static void register(Backend b) {
	}
}

// Part of the backend stand-in: the endpoints of the rescue screens.
package backend;

public class Rescue {

	static void register(Backend b) {
	}
}

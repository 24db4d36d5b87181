// Part of the backend stand-in: the endpoints of the goods screens.
package backend;

public class Goods {

	static void register(Backend b) {
	}
}

// Stand-in for a Testin Bugout SDK internal class (not served): state that h creates and nothing reads.
package com.testin.agent.a;

public class l {
}

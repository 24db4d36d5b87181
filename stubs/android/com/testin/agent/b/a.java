// Stand-in for the Testin Bugout SDK's report record (not served): the kind, name and reason of a report.
package com.testin.agent.b;

public class a {
    private final int type;
    private final String name;
    private final String reason;
    private final long time = System.currentTimeMillis();

    public a(int type, String name, String reason) {
        this.type = type;
        this.name = name;
        this.reason = reason;
    }

    public String a() {
        return name;
    }

    public String b() {
        return reason;
    }

    public String c() {
        return String.valueOf(type);
    }

    public long d() {
        return time;
    }
}

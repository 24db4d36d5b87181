package bean;

/**
 * An EventBus message: type is one of the EventType strings, obj an optional payload.
 */
public class EventEntity {
    private String type;
    private Object obj;

    public EventEntity(String type) {
        this.type = type;
    }

    public EventEntity(String type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public String getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }
}

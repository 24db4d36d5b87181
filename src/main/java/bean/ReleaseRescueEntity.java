/*
 * Holds the result of releasing a rescue. InnerData carries a count and an id, and is a non-static
 * inner class tied to its enclosing entity.
 */
package bean;

import global.BaseEntity;

import java.io.Serializable;

public class ReleaseRescueEntity extends BaseEntity implements Serializable {

    public InnerData data;

    public class InnerData implements Serializable {
        public int num;
        public String id;
    }

}

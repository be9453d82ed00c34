package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Service extension kind 1: the group acted on one of its messages. The random id of that
 * message travels under tag 1.
 */
public class ApiServiceExGroupAct extends ApiServiceEx {

    private long where;

    public ApiServiceExGroupAct(long where) {
        this.where = where;
    }

    public ApiServiceExGroupAct() {

    }

    @Override
    public int getHeader() {
        return 1;
    }

    public long getWhere() {
        return this.where;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.where = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.where);
    }

    @Override
    public String toString() {
        String res = "struct ServiceExGroupAct{";
        res += "where=" + this.where;
        res += "}";
        return res;
    }
}

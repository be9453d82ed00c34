/*
 * Carries the pixel size of a photo document; the header 1 that buildContainer writes selects this
 * class again when ApiDocumentEx.fromBytes reads the container back.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Document extension kind 1: a photo. Tags: w 1, h 2.
 */
public class ApiDocumentExPhoto extends ApiDocumentEx {

    private int w;
    private int h;

    public ApiDocumentExPhoto(int w, int h) {
        this.w = w;
        this.h = h;
    }

    public ApiDocumentExPhoto() {

    }

    @Override
    public int getHeader() {
        // Must match case 1 in ApiDocumentEx.fromBytes, or a photo written by this app would parse
        // back as another kind or fail.
        return 1;
    }

    public int getW() {
        return this.w;
    }

    public int getH() {
        return this.h;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.w = values.getInt(1);
        this.h = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.w);
        writer.writeInt(2, this.h);
    }

    @Override
    public String toString() {
        String res = "struct DocumentExPhoto{";
        res += "w=" + this.w;
        res += ", h=" + this.h;
        res += "}";
        return res;
    }
}

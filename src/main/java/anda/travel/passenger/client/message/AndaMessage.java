/*
 * Pairs a Header with a body held as Object, so any body class such as HeartBeat or Login fits;
 * both fields are plain read-write properties with no checks or defaults.
 */
package anda.travel.passenger.client.message;

/**
 * A push-socket message: header plus body, sent as one JSON line.
 */
public class AndaMessage {
    private Header header;
    private Object body;

    public AndaMessage() {
    }

    public AndaMessage(Header header, Object body) {
        this.header = header;
        this.body = body;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}

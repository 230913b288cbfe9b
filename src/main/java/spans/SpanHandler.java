/*
 * Callback receiving a d_2 context and an f_2 element to handle.
 */
package spans;

import G1.d_2;

import d4.f_2;

public interface SpanHandler {

    void handle(d_2 context, f_2 element);
}

/*
 * Declares a provider that turns a ClientRequest into a ClientResponse and can be disposed.
 */
package session;

import request.ClientRequest;

import response.ClientResponse;

public interface ResourceProvider {

    ClientResponse create(ClientRequest request);

    void dispose();

}

// Stand-in for Cling's org.fourthline.cling.model.message.UpnpResponse, the type of an action
// failure's response. No network answers here, so failures carry none (null).
package org.fourthline.cling.model.message;

/**
 * This is empty; Cling's carries the status code and message.
 */
public class UpnpResponse {
}

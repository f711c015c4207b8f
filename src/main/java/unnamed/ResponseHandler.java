package unnamed;

/**
 * The screen that HttpFetchThread hands a finished request's answer to: text for a score post,
 * bytes for a plain request.
 */
interface ResponseHandler {
	void handleTextResponse(short code, String text);

	void handleBinaryResponse(short code, byte[] data);
}

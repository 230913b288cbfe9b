package app.fragment

/**
 * How the payment web page ended; PaymentWebFragment posts its name under KEY_PAYMENT_WEB_FLOW_STATUS.
 * UNDEFINED stands until the page reports, so a page closed by the user posts it.
 */
enum class WebFlowStatus { SUCCESS, CANCELLED, FAILED, UNDEFINED }

typealias PaymentWebStatus = WebFlowStatus

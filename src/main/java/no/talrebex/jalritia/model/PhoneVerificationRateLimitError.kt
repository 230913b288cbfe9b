/*
 * Runtime exception that tells how long to wait before trying phone verification again.
 */
package no.talrebex.jalritia.model

import kotlin.time.Duration

class PhoneVerificationRateLimitError(val timeToWait: Duration) :
    RuntimeException("Phone verification rate limited, retry in $timeToWait")

package statusutils

import app.availability.AvailabilityStatus

/** Whether the status is one of the two online ones (chat or call). */
fun AvailabilityStatus.isOnlineStatus(): Boolean =
    this == AvailabilityStatus.Online || this == AvailabilityStatus.CallOnline

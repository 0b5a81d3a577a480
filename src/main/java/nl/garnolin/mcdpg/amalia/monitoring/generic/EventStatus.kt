/*
 * Describes an event's outcome as either a fixed status or an HTTP code with a fallback status.
 */
package nl.garnolin.mcdpg.amalia.monitoring.generic

public interface EventStatus {
    public enum class Type : EventStatus {
        Ok,
        ErrorInternal,
        ErrorUnknown
    }

    public class HttpCode(public val code: Int, public val default: EventStatus = Type.ErrorUnknown) : EventStatus
}

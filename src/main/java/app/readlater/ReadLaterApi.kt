package app.readlater

/** The read-later list's service; the list itself is kept on the device, so it is asked nothing yet. */
interface ReadLaterApi

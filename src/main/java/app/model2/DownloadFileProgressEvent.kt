package app.model2

/** Firmware download progress of a device (CC2530 update), in percent. */
class DownloadFileProgressEvent(@JvmField val progress: Int)

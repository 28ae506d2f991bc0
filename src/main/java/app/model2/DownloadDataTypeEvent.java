package app.model2;

/** MainActivity's subscription for the type of gateway data being read. The event carries no data. */
public class DownloadDataTypeEvent {
}

package app.event;

/** Posted (sticky) after a backup was restored into the database, so that screens reload what they show. The event carries no data. */
public class ImportDataEvent {
}

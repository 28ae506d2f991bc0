package event

/** A green-power panel's button bindings changed in the store: the panel screen reads them again. */
class BindUpdateEvent

package app.model2

/**
 * Posted when a group's members have changed (the gateway confirmed the group, or the group was
 * edited), so that the group and area lists reload. It carries nothing.
 */
class DeviceEndReply

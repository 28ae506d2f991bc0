package app.gateway2;

/**
 * The type of the facade's validator field, which MyApplication fills with core.ControllerModule(20).
 * Nothing calls a member through it, so it declares none.
 */
public interface Validator {
}

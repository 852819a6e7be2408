// Stand-in for PermissionsDispatcher (support library API): a permission request held back while
// its rationale shows.
package permissions.dispatcher;

public interface PermissionRequest {
    /** Asks the system for the permissions again. */
    void proceed();

    /** The user declined the rationale; by default nothing more happens. */
    default void cancel() {
    }
}
